/*
 * Click listener that sends the order detail activity a back press once a click filter accepts the
 * click. onClick builds an AspectJ join point around the clicked view from a class-wide static
 * part. dispatchClick checks each View or tab-item argument with ClickFilter, and goBack calls
 * onBackPressed on the held activity.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * 执行返回操作的点击监听器。
 */
class BackClickListener implements View.OnClickListener {

    /**
     * The static initializer sets this when the class loads, so onClick never reads it as null.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoint();
    }

    BackClickListener(final MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        final Factory joinPointFactory = new Factory("MallOrderDetailActivity.java", BackClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$1", "android.view.View", "v", "", "void"), 448);
    }

    private static final void goBack(final BackClickListener this$0, final View view, final JoinPoint joinPoint) {
        // Delegates to the activity's own back handling, so any override of onBackPressed there
        // decides the outcome.
        this$0.activity.onBackPressed();
    }

    private static final void dispatchClick(final BackClickListener this$0, final View view, final JoinPoint joinPoint, final ClickAspect clickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // Runs goBack once for each argument that passes the filter. The join point from onClick
        // holds just the clicked view, so one click gives at most one back press, and a null view
        // gives none.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    goBack(this$0, view, proceedingJoinPoint);
                }
            }
            else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem)o).view)) {
                    goBack(this$0, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(final View view) {
        final BackClickListener backClickListener = this;
        // The same object is passed as this and target, and the view is the only argument
        // dispatchClick will inspect. The cast on the next line throws ClassCastException if the
        // object is not a ProceedingJoinPoint.
        final JoinPoint joinPoint = Factory.makeJP(BackClickListener.joinPoint, backClickListener, backClickListener, view);
        dispatchClick(backClickListener, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
