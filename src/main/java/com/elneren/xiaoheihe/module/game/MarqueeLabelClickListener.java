/*
 * Starts a marquee scroll on a captured TextView when the bound view is clicked. The TextView is
 * held in a field and may differ from the clicked view. Each click becomes an AspectJ join point
 * around the clicked view, built from a static part prepared once at class load.
 * performFilteredClick applies the marquee only when ClickFilter.isClickAllowed accepts that view.
 * The activity reference is stored but not used by the click body.
 */
package com.elneren.xiaoheihe.module.game;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MarqueeLabelClickListener implements View.OnClickListener {
    final GameStoreOrderDetailActivity activity;
    final TextView textView;

    MarqueeLabelClickListener(GameStoreOrderDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    /**
     * Set by the static block below. It is null only during the short time before that block runs
     * at class initialisation.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", MarqueeLabelClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$14", "android.view.View", "v", "", "void"),
                925);
    }

    static {
        initJoinPoint();
    }

    private void performClick(View v) {
        // A TextView only scrolls a marquee while it is selected or focused. Setting the ellipsize
        // mode alone would leave the text truncated, so all three calls are needed.
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setFocusable(true);
        textView.setSelected(true);
    }

    // Runs the click body for each clicked view or tab that passes the click filter
    private void performFilteredClick(View v, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // The single argument is v, so the marquee setup runs at most once per click. Repeating
        // these setters on a later click has no further effect.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(v);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                performClick(v);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickAspect clickAspect = ClickAspect.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // clickAspect is obtained but not forwarded. Only ClickFilter decides whether the click
        // acts.
        performFilteredClick(v, clickAspect, (ProceedingJoinPoint) joinPoint);
    }
}
