/*
 * Appends a fixed string to the post body when tapped. onClick wraps v in a join point, and
 * onClickAdvice runs the body only if ClickFilter allows that view. onClickBody writes the
 * combined text back into the activity's content field and hides its remind view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class AppendTextClickListener implements View.OnClickListener{

    private static JoinPoint.StaticPart sClickStaticPart = null;

    final WritePostActivity mActivity;
    /**
     * Fixed at construction and appended on every allowed tap, so two taps append it twice.
     */
    final String mText;

    static {
        initStaticPart();
    }

    AppendTextClickListener(WritePostActivity activity, String text) {
        mActivity = activity;
        mText = text;
    }

    private static void initStaticPart() {
        Factory factory;
        sClickStaticPart = (factory = new Factory("WritePostActivity.java", AppendTextClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$22", "android.view.View", "v", "",
                "void"), 842);
    }

    /**
     * The new text is the old text followed by mText; for example, "abc" plus "#x" gives "abc#x".
     */
    private static final void onClickBody(AppendTextClickListener listener, View v, JoinPoint joinPoint) {
        CharSequence text = listener.mActivity.mContentEdit.getText();
        // The null check keeps text.toString() from failing; in that case the field is given mText
        // alone.
        if (text != null) {
            listener.mActivity.mContentEdit.setText(String.format("%s%s", text.toString(), listener.mText));
        } else {
            listener.mActivity.mContentEdit.setText(listener.mText);
        }
        // Hidden with GONE after every append, whether or not the field held text before.
        listener.mActivity.mRemindView.setVisibility(View.GONE);
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void onClickAdvice(AppendTextClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Only v is in getArgs, so the append happens at most once per tap.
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
