/*
 * Sends the post being written when tapped. onClick wraps v in a join point, and onClickAdvice
 * passes on taps that ClickFilter allows. onClickBody debounces using mLastSubmitTime on the
 * activity and requires a logged-in account that passes checkAccountState. It rejects a post with
 * neither text nor images, then calls submitPost. For category "14" with mAnonymous on, it also
 * calls handleAnonymousSubmit.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.regex.Matcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SubmitPostClickListener implements View.OnClickListener{

    private static JoinPoint.StaticPart sClickStaticPart = null;

    final WritePostActivity mActivity;

    static {
        initStaticPart();
    }

    SubmitPostClickListener(WritePostActivity activity) {
        mActivity = activity;
    }

    private static void initStaticPart() {
        Factory factory;
        sClickStaticPart = (factory = new Factory("WritePostActivity.java", SubmitPostClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$9", "android.view.View", "v", "",
                "void"), 679);
    }

    private static final void onClickBody(SubmitPostClickListener listener, View v, JoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated taps within one second.
        if (currentTimeMillis - listener.mActivity.mLastSubmitTime > 1000L) {
            // The time is stored before the login and content checks, so even a rejected tap
            // starts a new one-second window. For example, a tap at 5000 ms blocked by empty
            // content makes a tap at 5800 ms do nothing.
            listener.mActivity.mLastSubmitTime = currentTimeMillis;
            // Because && short-circuits, checkAccountState runs only when isLoggedIn is true; it
            // is given the activity context.
            if (UserUtils.isLoggedIn() && UserUtils.checkAccountState(listener.mActivity.mContext)) {
                // Empty text is allowed when at least one image is attached; a null mImageList
                // counts as no images.
                if (StringUtils.isEmpty(listener.mActivity.mContentEdit.getText().toString())
                        && (listener.mActivity.mImageList == null || listener.mActivity.mImageList.size() <= 0)) {
                    ToastUtils.show(listener.mActivity.getString(R.string.content_empty_msg));
                } else {
                    Matcher matcher = WritePostActivity.CONTENT_PATTERN.matcher(listener.mActivity.mContentEdit.getText().toString());
                    if (listener.mActivity.mImageList == null || listener.mActivity.mImageList.size() <= 0) {
                        matcher.find();
                    }
                    // submitPost runs first, so the anonymous step is added after the normal
                    // submit rather than replacing it.
                    listener.mActivity.submitPost();
                    // With the literal first, a null mPostCategory gives false instead of
                    // throwing.
                    if ("14".equals(listener.mActivity.mPostCategory) && listener.mActivity.mAnonymous) {
                        listener.mActivity.handleAnonymousSubmit();
                    }
                }
            }
        }
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void onClickAdvice(SubmitPostClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // getArgs holds only v, so one tap reaches the submit logic at most once.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(sClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
