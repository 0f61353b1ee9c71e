package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;

import t.c.b.c.e;

/**
 * Click listener whose accepted clicks show the charge dialog.
 */
class FirstActionClickListener implements View.OnClickListener {
    final PostActivity activity;

    FirstActionClickListener(PostActivity activity) { this.activity = activity; }

    // Static join point describing onClick for the click aspect
    static {
        e factory = new e("PostActivity.java", FirstActionClickListener.class);
        onClickStaticPart = factory.V(
                "method-execution",
                factory.S(
                        "1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.PostActivity$29",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                2327);
    }

    private static final void openChargeDialog(FirstActionClickListener guard, View v, c joinPoint) {
        // Each accepted click calls showChargeDialog again, even while one may already be showing.
        guard.activity.showChargeDialog();
    }

    // Runs the click body for each argument that passes the click filter
    private static final void aroundClickAdvice(FirstActionClickListener guard, View v, c joinPoint, ClickAspect aspect, org.aspectj.lang.e proceedingPoint) {
        // Only View or TabItem arguments that pass the filter reach the body, once per argument.
        for (Object arg : proceedingPoint.i()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickable((View) arg))
                    openChargeDialog(guard, v, proceedingPoint);
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickable(((EZTabLayout.TabItem) arg).view))
                    openChargeDialog(guard, v, proceedingPoint);
            }
        }
    }

    private static c.b onClickStaticPart;

    @Override
    public void onClick(View v) {
        // onClick only delegates, so the click filter gates the dialog.
        c joinPoint = e.F(onClickStaticPart, this, this, v);
        aroundClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.e) joinPoint);
    }
}
