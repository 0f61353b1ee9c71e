/*
 * Opens the topic chooser with the activity's current checkedTopics and expects its result under
 * request code 5. onClick builds a join point and calls the advice method. That method runs the
 * body only when ClickFilter allows the clicked View, so a rejected click never launches the
 * chooser.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class ChooseTopicsButtonListener implements View.OnClickListener {

    /**
     * Prepared once in the static block, so each click builds its join point without rebuilding
     * the signature.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    ChooseTopicsButtonListener(OldLinkEditActivity activity) {
        this.activity = activity;
    }

    final OldLinkEditActivity activity;

    private static final void onClick_aroundBody1(ChooseTopicsButtonListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // The result comes back to the activity held in context under request code 5, so that
        // activity's result handling must check for the same code.
        this$0.activity.context.startActivityForResult(ChooseTopicsActivity.createIntent(this$0.activity.context, this$0.activity.checkedTopics, 2), 5);
    }

    // Runs the click body only for clicks the filter lets through
    private static final void onClick_aroundBody3$advice(ChooseTopicsButtonListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointWithInnerAround) {
        // With a single View argument the body runs at most once, and a null view skips it.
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
        Factory factory = new Factory("OldLinkEditActivity.java", ChooseTopicsButtonListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.bbs.OldLinkEditActivity$6", "android.view.View", "v", "",
                "void"), 912);
    }

    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The advice method gets the same join point twice, once as a JoinPoint and once cast to
        // ProceedingJoinPoint, and reads the arguments from the second.
        onClick_aroundBody3$advice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
