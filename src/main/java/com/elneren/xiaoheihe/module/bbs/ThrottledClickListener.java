/*
 * Starts publishing the article from a click, at most once per second, and only for a logged-in
 * user whose account check passes. The body stamps lastDraftTime, then asks the activity for its
 * article info with a ThrottledActionCallback that validates and publishes. onClick builds a join
 * point, and the advice method runs the body only when ClickFilter allows the view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class ThrottledClickListener implements View.OnClickListener {

    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    ThrottledClickListener(OldLinkEditActivity activity) {
        this.activity = activity;
    }

    final OldLinkEditActivity activity;

    private static final void onClick_aroundBody1(ThrottledClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // The throttle lives in the activity's lastDraftTime, so it is shared with any other code
        // that reads or sets that field.
        long time = System.currentTimeMillis();
        //Cant do it too frequently
        if (time - this$0.activity.lastDraftTime > 1000) {
            // The stamp is taken before the login and account checks, so a click that fails them
            // still blocks the next second.
            this$0.activity.lastDraftTime = time;
            if (UserUtils.isLoggedIn()) {
                if (UserUtils.checkAccountState(this$0.activity.context)) {
                    // Nothing is published here. Validation and publishing happen later in the
                    // callback.
                    this$0.activity.getArticleInfo(new ThrottledActionCallback(this$0));
                }
            }
        }
    }

    // Runs the click body only for clicks the filter lets through
    private static final void onClick_aroundBody3$advice(ThrottledClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointWithInnerAround) {
        // The throttle is checked only after ClickFilter accepts the view, so a filtered click
        // does not update lastDraftTime.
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
        Factory factory = new Factory("OldLinkEditActivity.java", ThrottledClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.bbs.OldLinkEditActivity$5", "android.view.View", "v", "",
                "void"), 862);
    }

    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
