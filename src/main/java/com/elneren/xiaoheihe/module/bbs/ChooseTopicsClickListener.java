/*
 * Launches ChooseTopicsActivity with the topics already checked in the activity and expects the
 * selection back under request code 5. The path runs from onClick through the advice method to the
 * body. The body is reached only when ClickFilter accepts the clicked View.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class ChooseTopicsClickListener implements View.OnClickListener {

    /**
     * Assigned by ajc$preClinit while the class initializes, before any instance can be clicked.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    ChooseTopicsClickListener(OldLinkEditActivity activity) {
        this.activity = activity;
    }

    final OldLinkEditActivity activity;

    private static final void onClick_aroundBody1(ChooseTopicsClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // The values 2 and 5 pass straight through to createIntent and startActivityForResult, and
        // the result goes to the activity held in context.
        this$0.activity.context.startActivityForResult(ChooseTopicsActivity.createIntent(this$0.activity.context, this$0.activity.checkedTopics, 2), 5);
    }

    // Runs the click body only for clicks the filter lets through
    private static final void onClick_aroundBody3$advice(ChooseTopicsClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointWithInnerAround) {
        // Only the clicked view is in the argument array, so the chooser opens at most once per
        // click.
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
        Factory factory = new Factory("OldLinkEditActivity.java", ChooseTopicsClickListener.class);
        // The declaring type recorded here, OldLinkEditActivity$34, is what the join point reports
        // to any code that reads its signature.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.bbs.OldLinkEditActivity$34", "android.view.View", "v", "",
                "void"), 2517);
    }

    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
