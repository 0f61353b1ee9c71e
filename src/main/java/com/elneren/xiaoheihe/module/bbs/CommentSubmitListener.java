/*
 * Handles the send button of a post page's comment box. onClick wraps the clicked view in an
 * AspectJ join point built from the static pointcut. dispatchClick runs the click only when
 * ClickFilter accepts that view. runClick then checks login and posting rights, rejects empty
 * input, and hands off to PostActivity, either to submit a reply or to upload pictures and send.
 * All state it reads and writes, such as replyMode, cyEnabled, picPaths and commitDialog, lives on
 * the shared PostActivity.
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

class CommentSubmitListener implements View.OnClickListener {
    /**
     * Built once by initPointcut from the static initializer, so it is set before any onClick can
     * pass it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final PostActivity postActivity;

    private static final void runClick(CommentSubmitListener commentSubmitListener, View v, JoinPoint joinPoint) {
        // Both checks must return true; if either fails, the click ends here with nothing else
        // done.
        if (UserUtils.checkLogin(commentSubmitListener.postActivity.context) && UserUtils.checkPostAllowed(commentSubmitListener.postActivity.context)) {
            if (commentSubmitListener.postActivity.replyMode) {
                // In reply mode only text or the cyEnabled flag counts as content; picPaths is not
                // consulted here, unlike the non-reply branch below.
                if (StringUtils.isEmpty(commentSubmitListener.postActivity.mEditCommentEditText.getContentText()) && !commentSubmitListener.postActivity.cyEnabled) {
                    ToastUtils.show(R.string.content_empty_msg);
                    return;
                }
                // A dialog that is already showing is reused, so repeated taps do not stack
                // loading dialogs; a null or dismissed one is replaced with a new one.
                if (commentSubmitListener.postActivity.commitDialog == null || !commentSubmitListener.postActivity.commitDialog.isShowing()) {
                    PostActivity postActivity = commentSubmitListener.postActivity;
                    postActivity.commitDialog = DialogUtils.showLoadingDialog(postActivity.context, "", commentSubmitListener.postActivity.getString(R.string.commiting), true);
                }
                commentSubmitListener.postActivity.submitComment();
            } else if (StringUtils.isEmpty(commentSubmitListener.postActivity.mEditCommentEditText.getContentText()) && !commentSubmitListener.postActivity.cyEnabled &&
                    (commentSubmitListener.postActivity.picPaths == null || commentSubmitListener.postActivity.picPaths.size() <= 0)) {
                // Reached only when the text is empty, cyEnabled is false and picPaths is null or
                // empty; with one picture and no text the click goes on to uploadAndSend instead.
                ToastUtils.show(commentSubmitListener.postActivity.getString(R.string.content_empty_msg));
            } else {
                commentSubmitListener.postActivity.uploadAndSend();
            }
        }
    }

    // Runs the click only for arguments that pass the click guard
    private static final void dispatchClick(CommentSubmitListener commentSubmitListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point carries v as its only argument, so runClick runs at most once per click;
        // a null v matches neither branch and the click is dropped.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClick(commentSubmitListener, v, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClick(commentSubmitListener, v, proceedingJoinPoint);
            }
        }
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("PostActivity.java", CommentSubmitListener.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostActivity$35", "android.view.View", "v", "", "void"), 2379);
    }

    CommentSubmitListener(PostActivity postActivity) {
        this.postActivity = postActivity;
    }

    @Override
    public void onClick(final View v) {
        // Passes this as both the executing object and the target, and v as the single argument
        // that dispatchClick later reads back through getArgs.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
