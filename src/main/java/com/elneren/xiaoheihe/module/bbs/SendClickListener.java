/*
 * Handles the send button. After checkLogin and checkAccountState both pass, a floor reply needs
 * non-empty text and goes to sendTextComment; any other reply needs text or at least one selected
 * picture and goes to submitComment, which uploads the pictures first. An empty input shows the
 * content-empty toast instead. Each tap reaches this body only through the AspectJ join point and
 * the ClickFilter check.
 */
package com.elneren.xiaoheihe.module.bbs;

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
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SendClickListener implements View.OnClickListener {
    /**
     * Static join-point description, created once when the class loads.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    final CommentsDetailActivity activity;

    static {
        initPointcut();
    }

    SendClickListener(CommentsDetailActivity activity2) {
        this.activity = activity2;
    }

    private static void initPointcut() {
        Factory factory = new Factory("CommentsDetailActivity.java", SendClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.CommentsDetailActivity$14", "android.view.View", "v", "", "void"), 737);
    }

    private static final void onClick_aroundBody0(SendClickListener sendClickListener, View v, JoinPoint joinPoint) {
        if (UserUtils.checkLogin(sendClickListener.activity.mContext) && UserUtils.checkAccountState(sendClickListener.activity.mContext)) {
            if (sendClickListener.activity.isReplyingFloor) {
                if (!StringUtils.isEmpty(sendClickListener.activity.mEditCommentEditText.getContentText())) {
                    // The dialog is shown here before sendTextComment, which creates one only when
                    // none is showing, so only one dialog ever appears.
                    if (sendClickListener.activity.progressDialog == null || !sendClickListener.activity.progressDialog.isShowing()) {
                        CommentsDetailActivity commentsDetailActivity = sendClickListener.activity;
                        commentsDetailActivity.progressDialog = DialogUtils.showProgressDialog(commentsDetailActivity.mContext, "", sendClickListener.activity.getString(R.string.commiting), true);
                    }
                    sendClickListener.activity.sendTextComment();
                    return;
                }
                ToastUtils.show(R.string.content_empty_msg);
                return;
            } else if (!StringUtils.isEmpty(sendClickListener.activity.mEditCommentEditText.getContentText()) || (sendClickListener.activity.selectedImages != null && sendClickListener.activity.selectedImages.size() > 0)) {
                sendClickListener.activity.submitComment();
            } else {
                ToastUtils.show(sendClickListener.activity.getString(R.string.content_empty_msg));
            }
        }
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void onClick_aroundBody1$advice(SendClickListener sendClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    onClick_aroundBody0(sendClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                onClick_aroundBody0(sendClickListener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The view is the only join-point argument, so at most one send runs per accepted click.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
