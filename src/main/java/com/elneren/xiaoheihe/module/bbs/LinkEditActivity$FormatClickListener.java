/*
 * One listener shared by the five text-format icons, which maps the clicked view's id to the
 * activity's blockquote, bold, heading, ordered-list or unordered-list method. Each click first
 * becomes an AspectJ join point holding the view and must pass ClickFilter. The static part is set
 * up once at class initialization.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LinkEditActivity$FormatClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and set once by initJoinPoints.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LinkEditActivity activity;

    static {
        // Must run before onClick, which reads onClickJoinPoint.
        initJoinPoints();
    }

    LinkEditActivity$FormatClickListener(LinkEditActivity linkEditActivity) {
        this.activity = linkEditActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LinkEditActivity.java", LinkEditActivity$FormatClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkEditActivity$8", "android.view.View", "view", "",
                        "void"), 965);
    }

    private static final void handleClick(LinkEditActivity$FormatClickListener listener, View view, JoinPoint joinPoint) {
        // Dispatch uses the clicked view's id, so one instance can serve all five icons; any other
        // id falls to default and changes nothing.
        switch (view.getId()) {
            case R.id.iv_format_blockquote:
                // Each case calls exactly one activity formatting method and returns, so a click
                // applies only one format.
                listener.activity.setBlockquote();
                return;
            case R.id.iv_format_bold:
                listener.activity.setBold();
                return;
            case R.id.iv_format_heading:
                listener.activity.setHeadFormat();
                return;
            case R.id.iv_format_orderlist:
                listener.activity.setOrderedList();
                return;
            case R.id.iv_format_unorderlist:
                listener.activity.setUnorderedList();
                return;
            default:
                return;
        }
    }

    // Runs the click body only for clicks that pass the click filter.
    private static final void filterClick(LinkEditActivity$FormatClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the clicked view, so at most one formatting call runs per click,
        // and none if ClickFilter rejects the view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view becomes the join point's only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        filterClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
