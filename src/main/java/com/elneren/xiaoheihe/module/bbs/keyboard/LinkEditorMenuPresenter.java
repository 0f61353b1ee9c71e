/*
 * Infers soft-keyboard visibility from changes in a view's height across global layout passes. The
 * first nonzero height becomes the baseline, and each later height change reports baseline minus
 * current height to the listener, with zero meaning hidden. The constructor registers with the
 * view tree observer; unregisterListener detaches it.
 */
package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public class LinkEditorMenuPresenter implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "ListenerHandler";

    public interface KeyboardListener {
        void onKeyboardChanged(boolean isVisible, int diffHeight);
    }

    private View rootView;

    private int lastHeight;

    // Height seen at the first layout pass, used as the reference for changes
    private int initialHeight;

    private KeyboardListener listener;

    /**
     * A null view leaves rootView unset and registers nothing.
     */
    public LinkEditorMenuPresenter(View contextObj) {
        if (contextObj == null) {
            Log.i(TAG, "contextObj is null");
            return;
        }
        this.rootView = contextObj;
        if (rootView != null) {
            registerListener();
        }
    }

    private void registerListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public void unregisterListener() {
        if (rootView != null) {
            // removeOnGlobalLayoutListener exists only from API 16, so on older versions the
            // listener stays attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        int currHeight = rootView.getHeight();
        // Zero heights occur before layout; recording one would make the next pass act as the
        // first again.
        if (currHeight == 0) {
            Log.i(TAG, "currHeight is 0");
            return;
        }
        boolean hasChange = false;
        if (lastHeight == 0) {
            lastHeight = currHeight;
            initialHeight = lastHeight;
            hasChange = false;
        } else {
            if (lastHeight != currHeight) {
                lastHeight = currHeight;
                hasChange = true;
            } else {
                hasChange = false;
            }
        }
        if (hasChange) {
            boolean isShow;
            // With a baseline of 1920 and a current height of 1200, 720 is reported as shown. A
            // return to 1920 gives 0, which is reported as hidden.
            int keyboardHeight = initialHeight - currHeight;
            if (keyboardHeight == 0){
                isShow = false;
            }else {
                isShow = true;
            }
            if (listener != null) {
                listener.onKeyboardChanged(isShow, keyboardHeight);
            }
        }
    }
}
