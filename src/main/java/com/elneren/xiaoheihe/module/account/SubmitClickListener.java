/*
 * Submits the feedback comment when the submit button is clicked. The click passes through an
 * AspectJ join point and ClickFilter.isClickAllowed first. onClickBody then drops rapid repeat
 * taps, rejects an empty submission with a toast, shows a progress dialog if none is showing, and
 * calls the fragment's submitComment. All state lives on the fragment: lastClickTime,
 * selectedImages, loadingDialog and the comment EditText.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

/**
 * Listener for the submit button
 */
class SubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final FeedBackFragment fragment;

    static {
        initStaticPart();
    }

    SubmitClickListener(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FeedBackFragment.java",
                SubmitClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.account.FeedBackFragment$10", "android.view.View", "v", "", "void"), 607);
    }

    private static final void onClickBody(SubmitClickListener listener, View v, JoinPoint joinPoint) {
        long curTime = System.currentTimeMillis();
        // Prevents double click
        if (curTime - listener.fragment.lastClickTime > 1000) {
            listener.fragment.lastClickTime = curTime;
            // A submission counts as empty only when there is no text and no selected images; text
            // alone or images alone is enough to submit.
            if (StringUtils.isEmpty(listener.fragment.mEditCommentEditText.getText().toString()) &&
                    (listener.fragment.selectedImages == null || listener.fragment.selectedImages.size() <= 0)) {
                ToastUtils.show(listener.fragment.getString(R.string.content_empty_msg));
            } else {
                if (listener.fragment.selectedImages != null) {
                    listener.fragment.selectedImages.size();
                }
                // An existing dialog that is still showing is kept, so repeated submissions do not
                // stack dialogs; a new dialog is stored on the fragment.
                if (listener.fragment.loadingDialog == null || !listener.fragment.loadingDialog.isShowing()) {
                    listener.fragment.loadingDialog = DialogUtils.showProgressDialog(listener.fragment.activity,
                            "", listener.fragment.getString(R.string.commiting), true);
                }
                // Called after the dialog is shown, so progress is visible while the comment is
                // sent.
                listener.fragment.submitComment();
            }
        }
    }

    /**
     * Runs the body once for each argument that is a View or EZTabLayout.TabItem whose view
     * ClickFilter.isClickAllowed accepts; other arguments are skipped.
     */
    private static final void onClickAspect(SubmitClickListener listener, View v, JoinPoint
            clickJoinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // args holds only v, so the submission runs at most once per click.
        Object[] args = joinPoint.getArgs();
        for (Object param : args) {
            if (param instanceof View) {
                if (ClickFilter.isClickAllowed((View) param)) {
                    onClickBody(listener, v, joinPoint);
                }
            } else if (param instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) param).view)) {
                    onClickBody(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        SubmitClickListener.onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
