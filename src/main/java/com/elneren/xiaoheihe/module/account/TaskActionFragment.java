/*
 * Shows a loading or error view on request. If the fragment is not active when asked, the request
 * is saved in pendingAction and replayed from onViewInflated. Only the latest saved request is
 * kept, so asking for one and then three before inflation shows just the error view. A retry from
 * the error view is passed on to the ActionCallback.
 */
package com.elneren.xiaoheihe.module.account;

import android.os.Bundle;
import android.view.View;

import com.elneren.xiaoheihe.base.BaseFragment2;

public class TaskActionFragment extends BaseFragment2 {

    public static TaskActionFragment newInstance(ActionCallback callback) {
        TaskActionFragment fragment = new TaskActionFragment();
        fragment.setCallback(callback);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * -1 means nothing is pending, 1 means loading and 3 means error.
     */
    private int pendingAction = -1;
    private ActionCallback callback;

    public ActionCallback getCallback() {
        return callback;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void requestActionThree() {
        if (isActive()) {
            pendingAction = -1;
            showErrorView();
        } else {
            pendingAction = 3;
        }
    }


    public void requestActionOne() {
        if (isActive()) {
            pendingAction = -1;
            showLoadingView();
        } else {
            pendingAction = 1;
        }
    }

    @Override
    public void onViewInflated(View view) {
        // pendingAction is reset once replayed, so later inflations do not show it again.
        int action = pendingAction;
        pendingAction = -1;
        if (action == 1) {
            showLoadingView();
        } else if (action == 3){
            showErrorView();
        }
    }

    @Override
    protected void onRetry() {
        // The callback must be set first, as newInstance does.
        callback.onAction();
    }

    interface ActionCallback {
        void onAction();
    }
}
