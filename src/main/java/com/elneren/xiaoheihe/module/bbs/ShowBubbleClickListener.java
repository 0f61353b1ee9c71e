/*
 * Shows a bubble of tip items beside an anchor image and pauses the activity's rotating alert
 * while the bubble is open. The body stops vg_alert, reads the anchor's window position, logs the
 * heights it works out, and passes a point at the anchor's centre to BubbleHelper with items built
 * from the tip. On dismiss, BubbleAlertCallback restarts or stops the flipper, so the two classes
 * share vg_alert and topicPostTips. The body is reached only through the advice method's
 * ClickFilter check.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.bean.bbs.TopicPostTipObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.module.common.component.bubble.BubbleHelper;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;

import org.aspectj.runtime.reflect.Factory;

class ShowBubbleClickListener implements View.OnClickListener {

    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    ShowBubbleClickListener(OldLinkEditActivity activity, ImageView anchorView, TopicPostTipObj topicPostTip) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.topicPostTip = topicPostTip;
    }

    final OldLinkEditActivity activity;
    final ImageView anchorView;
    final TopicPostTipObj topicPostTip;

    private static final void onClick_aroundBody1(ShowBubbleClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Flipping stops before the bubble appears. BubbleAlertCallback decides on dismiss whether
        // it resumes.
        this$0.activity.vg_alert.stopFlipping();
        int[] loc = new int[2];
        // loc[0] and loc[1] receive the anchor's top-left corner in window coordinates.
        this$0.anchorView.getLocationInWindow(loc);

        int barHeight = DisplayUtils.getStatusBarHeight();
        // These lines only log. The logged height uses the full anchor height, while the bubble
        // below uses half of it.
        LogUtils.printLog("cqtest", "height: " + (loc[1] - barHeight + this$0.anchorView.getHeight()));
        LogUtils.printLog("cqtest", "barheight: " + barHeight);
        LogUtils.printLog("cqtest", "viewheight: " + this$0.anchorView.getHeight());
        LogUtils.printLog("cqtest", "locheight: " + loc[1]);

        // Integer halves of the size give the centre, moved up by the status bar height. For loc
        // (100, 300), width 40, height 41 and barHeight 60, x = 100 + 20 = 120 and y = 300 - 60 +
        // 20 = 260.
        BubbleHelper.show(this$0.activity.context, loc[0] + this$0.anchorView.getWidth() / 2, loc[1] - barHeight + this$0.anchorView.getHeight() / 2,
                new BubbleAlertCallback(this$0), BubbleHelper.buildItems(this$0.activity.context, (ArrayList) this$0.topicPostTip.getItems()));
    }

    // Runs the click body only for clicks the filter lets through
    private static final void onClick_aroundBody3$advice(ShowBubbleClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointWithInnerAround) {
        // A null view skips the body, so neither the flipper nor the bubble is touched.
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
        Factory factory = new Factory("OldLinkEditActivity.java", ShowBubbleClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.bbs.OldLinkEditActivity$38", "android.view.View", "v", "",
                "void"), 2818);
    }

    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
