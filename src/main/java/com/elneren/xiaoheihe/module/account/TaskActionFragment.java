package com.elneren.xiaoheihe.module.account;

import android.os.Bundle;
import android.view.View;

import com.elneren.xiaoheihe.base.BaseFragment2;

public class TaskActionFragment extends BaseFragment2 {

    public static TaskActionFragment newInstance(ActionCallback callback) {
        TaskActionFragment fragment = new TaskActionFragment();
        fragment.setCallback(callback);
        Bundle args = new Bundle();
        // The callback lives in a field, not in the arguments bundle.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * -1 means no pending action. Only 1 and 3 are ever stored, and only the latest request is
     * kept.
     */
    private int pendingAction = -1;
    private ActionCallback callback;

    public ActionCallback getCallback() {
        return callback;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * While the fragment is inactive, the request is deferred and replayed when the view is
     * inflated.
     */
    public void requestActionThree() {
        if (isActive()) {
            showErrorView();
        } else {
            pendingAction = 3;
        }
    }


    public void requestActionOne() {
        if (isActive()) {
            showLoadingView();
        } else {
            pendingAction = 1;
        }
    }

    @Override
    public void onViewInflated(View view) {
        // pendingAction is never reset, so every later inflation shows the same view again.
        if (pendingAction == 1) {
            showLoadingView();
        } else if (pendingAction == 3){
            showErrorView();
        }
    }

    @Override
    protected void onRetry() {
        // callback must be set through newInstance or setCallback before a retry, or this throws
        // NullPointerException.
        callback.onAction();
    }

    interface ActionCallback {
        void onAction();
    }
}
