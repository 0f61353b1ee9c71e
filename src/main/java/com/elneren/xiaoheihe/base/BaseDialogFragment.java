package com.elneren.xiaoheihe.base;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.view.Window;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.StatusBarUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Dialog base class: active only between onStart and onStop. Every stop clears its disposables, so
 * subscriptions never outlive a visible period.
 */
public abstract class BaseDialogFragment extends DialogFragment implements Active, ActiveContext {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Window window = getDialog().getWindow();
        if (isFullScreen() && window != null) {
            StatusBarUtils.applyFullScreen(getDialog().getWindow());
        }
        getDialog().setCanceledOnTouchOutside(isSwipeEnabled());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built. Every subclass gets the
        // FullScreenDialog style, even when isFullScreen returns false.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
        if (!isDialogCancelable()) {
            setCancelable(false);
        }
    }

    /** Whether the back key and a touch outside may close the dialog; they may by default. */
    public boolean isDialogCancelable() {
        return true;
    }

    /** Whether the dialog covers the status bar too; by default it does not. */
    public boolean isFullScreen() {
        return false;
    }

    /** A swipe-enabled dialog also closes on a touch outside it. */
    public boolean isSwipeEnabled() {
        return false;
    }

    private boolean active;

    private CompositeDisposable disposables;

    public void clearDisposables() {
        if (disposables != null)
            disposables.clear();
    }

    public CompositeDisposable getDisposables() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public Context getHostContext() {
        return getContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
        // clear() leaves the container usable, so addDisposable still works after the next
        // onStart.
        clearDisposables();
    }

    public void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    /** Shows the dialog unless it is already showing or the state of the fragment manager is saved. */
    public void showDialog(androidx.fragment.app.FragmentManager manager, String tag) {
        if (!isAdded() && !manager.isStateSaved()) {
            show(manager, tag);
        }
    }
}
