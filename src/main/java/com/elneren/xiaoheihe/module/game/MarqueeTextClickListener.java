/*
 * Turns the captured TextView's text into a scrolling marquee when the bound view is clicked. It
 * acts on the stored TextView, not on the clicked view v. Clicks are wrapped in an AspectJ join
 * point carrying v, built once from a static part at class load. The marquee is applied only when
 * ClickFilter.isClickAllowed accepts the clicked view or a tab item's view. The stored activity is
 * not read in the click body.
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

class MarqueeTextClickListener implements View.OnClickListener {
    final GameStoreOrderDetailActivity activity;
    final TextView textView;

    MarqueeTextClickListener(GameStoreOrderDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    /**
     * The static block below replaces this null during class initialisation, before any onClick
     * can run.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", MarqueeTextClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$11", "android.view.View", "v", "", "void"),
                866);
    }

    static {
        initJoinPoint();
    }

    private void performClick(View v) {
        // TextView marquees animate only while the view is selected. Without the focusable and
        // selected calls, the text would stay ellipsized instead of scrolling.
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setFocusable(true);
        textView.setSelected(true);
    }

    // Runs the click body for each clicked view or tab that passes the click filter
    private void performFilteredClick(View v, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // getArgs holds just v, so an allowed click runs the setup once. A null v leaves the
        // TextView unchanged.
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
        performFilteredClick(v, clickAspect, (ProceedingJoinPoint) joinPoint);
    }
}
