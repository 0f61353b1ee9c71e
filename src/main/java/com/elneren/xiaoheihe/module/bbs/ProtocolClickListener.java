/*
 * Opens the protocol carried by one TopicPostTipObj when its view is clicked, using LinkRouter and
 * the activity's context. Each instance is bound to a single tip at construction, so every tip
 * that is shown needs its own listener. onClick passes through the advice method, which lets the
 * body run only when ClickFilter accepts the view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.TopicPostTipObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class ProtocolClickListener implements View.OnClickListener {

    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    ProtocolClickListener(OldLinkEditActivity activity, TopicPostTipObj topicPostTip) {
        this.activity = activity;
        this.topicPostTip = topicPostTip;
    }

    final OldLinkEditActivity activity;
    /**
     * Fixed at construction. getProtocol is read on each click, not when the listener is built.
     */
    final TopicPostTipObj topicPostTip;

    private static final void onClick_aroundBody1(ProtocolClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // The protocol value is handed to LinkRouter unchanged, and this class does no checking of
        // its own.
        LinkRouter.openProtocol(this$0.activity.context, this$0.topicPostTip.getProtocol());
    }

    // Runs the click body only for clicks the filter lets through
    private static final void onClick_aroundBody3$advice(ProtocolClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointWithInnerAround) {
        // A null view matches neither branch, so no protocol is opened.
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
        Factory factory = new Factory("OldLinkEditActivity.java", ProtocolClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.bbs.OldLinkEditActivity$39", "android.view.View", "v", "",
                "void"), 2855);
    }

    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
