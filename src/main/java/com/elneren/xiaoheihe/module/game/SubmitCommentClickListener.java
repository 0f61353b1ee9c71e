/*
 * Submits a comment from the game compilation detail screen when the send view is clicked and the
 * click filter allows it. The click passes through an AspectJ join point into checkClickTarget,
 * which calls submitComment once the clicked view is accepted. submitComment requires a logged-in
 * user, then picks a path from the activity's mTextOnlyMode flag. Text-only posting needs
 * non-empty text, while the other path also accepts attachments alone. Either path shows a
 * progress dialog, reusing one already on screen, before handing off to the activity's post
 * method.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SubmitCommentClickListener implements View.OnClickListener {
    final GameCompilationDetailActivity activity;

    SubmitCommentClickListener(GameCompilationDetailActivity activity) {
        this.activity = activity;
    }

    static {
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory Factory = new Factory("GameCompilationDetailActivity.java", SubmitCommentClickListener.class);
        clickJoinPoint = Factory.makeSJP("method-execution", Factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameCompilationDetailActivity$6", "android.view.View", "v", "", "void"), 269);
    }

    private static final void submitComment(SubmitCommentClickListener clickListener, View v, JoinPoint joinPoint) {
        // Without a login the whole submit is skipped.
        if (UserUtils.checkLogin(clickListener.activity.mContext)) {
            if (clickListener.activity.mTextOnlyMode) {
                // Text-only mode ignores attachments, so empty text alone shows a toast and
                // returns before any dialog appears.
                if (StringUtils.isEmpty(clickListener.activity.mEditCommentEditText.getText().toString())) {
                    ToastUtils.show(R.string.content_empty_msg);
                    return;
                }
                // Only one progress dialog is kept. A new one is created when none exists or the
                // stored one is hidden, and it replaces the field's value.
                if (clickListener.activity.mLoadingDialog == null || !clickListener.activity.mLoadingDialog.isShowing()) {
                    clickListener.activity.mLoadingDialog = DialogUtils.showProgressDialog(clickListener.activity.mContext, "", clickListener.activity.getString(R.string.commiting), true);
                }
                clickListener.activity.postTextOnlyComment();
            } else if (StringUtils.isEmpty(clickListener.activity.mEditCommentEditText.getText().toString()) && (clickListener.activity.mAttachmentList == null || clickListener.activity.mAttachmentList.size() <= 0)) {
                ToastUtils.show(clickListener.activity.getString(R.string.content_empty_msg));
            } else {
                if (clickListener.activity.mAttachmentList != null) {
                    clickListener.activity.mAttachmentList.size();
                }
                if (clickListener.activity.mLoadingDialog == null || !clickListener.activity.mLoadingDialog.isShowing()) {
                    clickListener.activity.mLoadingDialog = DialogUtils.showProgressDialog(clickListener.activity.mContext, "", clickListener.activity.getString(R.string.commiting), true);
                }
                clickListener.activity.postComment();
            }
        }
    }

    // Runs the click body only for targets accepted by the click filter
    private static final void checkClickTarget(SubmitCommentClickListener _this, View v, JoinPoint joinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    submitComment(_this, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                submitComment(_this, v, proceedingJoinPoint);
            }
        }
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        checkClickTarget(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
