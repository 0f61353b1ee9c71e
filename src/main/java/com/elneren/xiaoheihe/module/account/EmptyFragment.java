/*
 * Placeholder fragment that shows a loading or error state and forwards each visibility event to a
 * callback. showLoadingState and showEmptyState apply the state at once when the fragment is
 * active. Otherwise they record it in mPendingState, which initView replays. newInstance or
 * setCallback must provide the callback before onVisible runs.
 */
package com.elneren.xiaoheihe.module.account;

import android.os.Bundle;
import android.view.View;

import com.elneren.xiaoheihe.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
    // State requested before the fragment was active: 1 = loading, 3 = error
    private int mPendingState = -1;
    private EmptyFragment.EmptyCallback mCallback;

    @Override
    public void initView(View view) {
        if (mPendingState == 1) {
            showLoading();
        } else if (mPendingState == 3) {
            showError();
        }
    }

    /**
     * Only returns the stored callback; it changes no view or state.
     */
    public EmptyFragment.EmptyCallback initViews() {
        return mCallback;
    }

    @Override
    protected void onVisible() {
        // The callback is invoked with no null check, so it must already be set.
        mCallback.onAction();
    }

    interface EmptyCallback {
        void onAction();
    }

    public void setCallback(EmptyFragment.EmptyCallback callback) {
        this.mCallback = callback;
    }

    public static EmptyFragment newInstance(EmptyFragment.EmptyCallback callback) {
        EmptyFragment fragment = new EmptyFragment();
        fragment.setCallback(callback);

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public void showLoadingState() {
        if (!isActive()) {
            mPendingState = 1;
        } else {
            showLoading();
        }
    }

    public void showEmptyState() {
        if (!isActive()) {
            // The empty state is recorded as 3 and drawn through showError, the same as the error
            // state.
            mPendingState = 3;
        } else {
            showError();
        }
    }
}
