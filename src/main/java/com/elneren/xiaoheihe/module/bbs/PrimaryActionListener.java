/*
 * Forwards an allowed click to WritePostActivity.performPrimaryAction. The clicked view is placed
 * in a join point built from the static part created when the class loads. aroundClick asks
 * ClickFilter about it, and performClick then makes the one call on the activity; nothing is
 * stored or returned here.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrimaryActionListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;

    static {
        // Guarantees clickStaticPart is set before the first onClick reaches Factory.makeJP.
        initJoinPoints();
    }

    PrimaryActionListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", PrimaryActionListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$12", "android.view.View", "v", "", "void"), 720);
    }

    private static final void performClick(PrimaryActionListener listener, View view, JoinPoint point) {
        listener.activity.performPrimaryAction();
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(PrimaryActionListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // getArgs() holds only v, so performPrimaryAction runs once for an allowed view and not at
        // all for a rejected or null one.
        for (Object obj : joinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    performClick(listener, view, joinPoint);
                }
            } else if (obj instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                performClick(listener, view, joinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
}
