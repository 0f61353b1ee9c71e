package com.elneren.xiaoheihe.module.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elneren.xiaoheihe.utils.DisplayUtils;

/**
 * Keeps one panel of RegisterOrLoginActivity clear of the keyboard: while one of the panel's
 * fields has the focus, the welcome image is hidden and the scroll target is scrolled up by the
 * offset (dp). runAfterKeyboardHidden hides the keyboard, puts both back, then runs the next step.
 */
public class PageHelper {
    /** True while a panel slides in or out; a field that gets the focus then moves nothing. */
    public static boolean animating;

    /** Told when the panel starts and ends moving for the keyboard. */
    public interface TransitionListener {
        void onTransitionStart();

        void onTransitionEnd();
    }

    /** A step that runs once the keyboard is down. */
    public interface PageCallback {
        void run();
    }

    private Activity activity;
    private View activePart;
    private View panel;
    private View previousView;
    private TransitionListener transitionListener;
    private View scrollTarget;
    private int scrollOffset;
    private View welcomeView;
    private boolean raised;

    /** activePart holds the panel's fields; a field that gets the focus raises the panel. */
    public void bind(Activity activity, View activePart, View panel, EditText... edits) {
        this.activity = activity;
        this.activePart = activePart;
        this.panel = panel;
        for (EditText edit : edits) {
            edit.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    raise();
                }
            });
        }
    }

    /** The panel this one was opened from. */
    public void setPreviousView(View view) {
        previousView = view;
    }

    public void setTransitionListener(TransitionListener listener) {
        transitionListener = listener;
    }

    /** The view scrolled up by offset dp while the keyboard is up; none when null. */
    public void setScrollTarget(View target, int offset) {
        scrollTarget = target;
        scrollOffset = offset;
    }

    /** Hidden while the keyboard is up. */
    public void setWelcomeView(View view) {
        welcomeView = view;
    }

    private void raise() {
        if (raised || animating || panel.getVisibility() != View.VISIBLE) {
            return;
        }
        raised = true;
        move(true);
    }

    private void move(boolean up) {
        if (transitionListener != null) {
            transitionListener.onTransitionStart();
        }
        if (welcomeView != null) {
            welcomeView.setVisibility(up ? View.GONE : View.VISIBLE);
        }
        if (scrollTarget != null) {
            scrollTarget.scrollTo(0, up ? DisplayUtils.dp2px(activity, scrollOffset) : 0);
        }
        if (transitionListener != null) {
            transitionListener.onTransitionEnd();
        }
    }

    /** Hides the keyboard and lowers the panel when it is raised, then runs the callback (if any). */
    public void runAfterKeyboardHidden(PageCallback callback) {
        if (raised) {
            raised = false;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(panel.getWindowToken(), 0);
            View focused = activePart.findFocus();
            if (focused != null) {
                focused.clearFocus();
            }
            move(false);
        }
        if (callback != null) {
            callback.run();
        }
    }
}
