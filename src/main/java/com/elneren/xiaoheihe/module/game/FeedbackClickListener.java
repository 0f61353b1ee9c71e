/*
 * Handles a tap on the store title bar's action icon. onClick wraps the tapped view in an AspectJ
 * join point and hands it to trackClick, which opens the feedback page only when ClickFilter
 * allows the click. The join point's static part is built once, when the class loads. The listener
 * keeps the owning GameStoreActivity so it can use that activity's context for routing.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FeedbackClickListener implements View.OnClickListener {
    /**
     * Owning activity; openFeedback reads its mActivity as the context for LinkRouter.
     */
    final GameStoreActivity outer;

    FeedbackClickListener(GameStoreActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // The join point is built with v as its one argument, which trackClick later reads back
        // through getArgs.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspectClick = ClickAspect.aspectOf();
        trackClick(this, v, joinPoint, aspectClick, (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        // Runs when the class loads, before any onClick, so makeJP never receives a null static
        // part.
        initJoinPoints();
    }

    /**
     * 初始化方法调用 JoinPoint
     */
    private static void initJoinPoints() {
        Factory factory=new Factory("GameStoreActivity.java",FeedbackClickListener.class);
        clickJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.elneren.xiaoheihe.module.game.GameStoreActivity$2","android.view.View","v","","void"),45);
    }

    private static final void openFeedback(FeedbackClickListener outer, View v, JoinPoint joinPoint) {
        LinkRouter.openPath(outer.outer.mActivity, "/setting/feedback");
    }

    /**
     * 点击通过过滤后才执行实际逻辑
     */
    private static final void trackClick(FeedbackClickListener outer, View v, JoinPoint joinPoint, ClickAspect aspectClick, org.aspectj.lang.ProceedingJoinPoint call) {
        // For a plain tap, args holds only v, so the loop body runs once and the action fires at
        // most once; a TabItem argument would be checked through the view it wraps.
        Object[] args = call.getArgs();
        for (Object tmpObj : args) {
            if (tmpObj instanceof View) {
                builder: {
                    View view = (View) tmpObj;
                    // Leaving the labeled block skips the action for this argument without ending
                    // the loop.
                    if (!ClickFilter.isClickAllowed(view)) break builder;
                    openFeedback(outer, v, call);
                }
            } else if (tmpObj instanceof EZTabLayout.TabItem) {
                View view = ((EZTabLayout.TabItem) tmpObj).view;
                if (!ClickFilter.isClickAllowed(view)) continue;
                openFeedback(outer, v, call);
            }
        }
    }
}
