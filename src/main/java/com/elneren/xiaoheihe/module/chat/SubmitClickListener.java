/*
 * Keeps the MemberPickerActivity it was built with and passes accepted done-button taps to its
 * submit method, which picks the API call from the activity's mode. bindListeners sets it on the
 * button.
 */
package com.elneren.xiaoheihe.module.chat;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Done-button listener in the AspectJ woven form. onClick wraps the click in a join point, and
 * onClickAdvice calls submit only when ClickFilter.isClickAllowed accepts the view.
 */
class SubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MemberPickerActivity mActivity;

    static {
        // Fills ajc$tjp_0 once when the class loads; onClick needs it set to build each join
        // point.
        ajc$preClinit();
    }

    SubmitClickListener(MemberPickerActivity activity) {
        mActivity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("MemberPickerActivity.java", SubmitClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chat.MemberPickerActivity$1", "android.view.View", "v",
                "", "void"), 107);
    }

    private static final void onClickAOP(SubmitClickListener listener, View view, JoinPoint joinPoint) {
        // There is no selection check here; each submit path returns early on its own when
        // mSelectedIds is empty.
        listener.mActivity.submit();
    }

    // 仅当点击通过检查时才执行点击逻辑
    private static final void onClickAdvice(SubmitClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the tapped view, so a tap that ClickFilter accepts calls submit
        // once, and a rejected tap does nothing.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickAOP(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickAOP(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
