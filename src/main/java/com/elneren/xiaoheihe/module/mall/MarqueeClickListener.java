/*
 * Switches a TextView to scrolling marquee text when clicked, if ClickFilter allows the click.
 * onClick wraps the view in a new AspectJ join point from a static part shared by all instances.
 * checkClickAspect then calls enableMarquee for each allowed argument. The TextView being changed
 * is fixed at construction and need not be the view that was clicked.
 */
package com.elneren.xiaoheihe.module.mall;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class MarqueeClickListener implements View.OnClickListener {
    final MallOrderDetailActivity activity;
    /**
     * The view whose ellipsizing is changed; it may differ from the clicked view passed to
     * onClick.
     */
    final TextView textView;

    MarqueeClickListener(MallOrderDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    // <editor-fold defaultstate="collapsed" desc="jp">
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MallOrderDetailActivity.java", MarqueeClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$32", "android.view.View", "v", "", "void"),
                1601);
    }

    private static final void enableMarquee(MarqueeClickListener listener, View v, JoinPoint point) {
        // Setting the ellipsize mode alone does not start scrolling; the text also has to be
        // focusable and selected.
        listener.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        listener.textView.setFocusable(true);
        // Selection is what lets the marquee animate; repeated clicks simply reapply the same
        // three settings.
        listener.textView.setSelected(true);
    }

    // Runs the handler once for every clicked view or tab that passes the click filter.
    private static final void checkClickAspect(MarqueeClickListener listener, View v, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Holds just v, so enableMarquee runs at most once per click.
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                View target = (View) arg;
                if (ClickFilter.isClickAllowed(target)) {
                    enableMarquee(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem target = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(target.view)) {
                    enableMarquee(listener, v, joinPoint);
                }
            }
        }
    }
    // </editor-fold>

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(MarqueeClickListener.joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        checkClickAspect(this, v, joinPoint, clickAspect, point);
    }
}
