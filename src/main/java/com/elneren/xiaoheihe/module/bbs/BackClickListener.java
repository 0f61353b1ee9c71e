/*
 * Sends a click on the back control to the activity's onBackPressed, but only after ClickFilter
 * allows it. onClick builds a join point from the static part set up at class load and passes it
 * to the advice method, which checks the clicked View before calling the body.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {

    /**
     * Set once in ajc$preClinit during static initialization and shared by all instances.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    BackClickListener(OldLinkEditActivity activity) {
        this.activity = activity;
    }

    final OldLinkEditActivity activity;

    private static final void onClick_aroundBody1(BackClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Goes through onBackPressed, so the same path as the system back key is taken.
        this$0.activity.onBackPressed();
    }

    // Runs the click body only for clicks the filter lets through
    private static final void onClick_aroundBody3$advice(BackClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointWithInnerAround) {
        // A null view fails both instanceof checks, so the body does not run for it.
        for (Object soleArg : joinPointWithInnerAround.getArgs()) {
            if (soleArg instanceof View) {
                if (ClickFilter.isClickAllowed((View) soleArg)) {
                    onClick_aroundBody1(this$0, v, joinPointWithInnerAround);
                }
            } else if (soleArg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) soleArg).view)) {
                onClick_aroundBody1(this$0, v, joinPointWithInnerAround);
            }
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OldLinkEditActivity.java", BackClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.bbs.OldLinkEditActivity$3", "android.view.View", "v", "",
                "void"), 543);
    }

    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The join point is built on every click, and the advice alone decides whether the body
        // runs.
        onClick_aroundBody3$advice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
