/*
 * Handles taps on the award list's title-bar action by opening the post that the message points
 * to. onClick packs the tapped view into an AspectJ join point, built from the static part
 * prepared when the class loads. checkClick then lets the tap through to openPost only when
 * ClickFilter accepts the view. The link id, link tag, video flag and root comment id all come
 * from the activity's mMsgObj, so the activity must hold that message before the listener fires.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AwardPostClickListener implements View.OnClickListener {
    final UserAwardListActivity activity;

    AwardPostClickListener(UserAwardListActivity _activity) {
        this.activity = _activity;
    }


    static {
        createJoinPoints();
    }

    /**
     * Built once in the static initializer and reused for every click; onClick relies on it being
     * set already.
     */
    private static JoinPoint.StaticPart joinPoint;

    private static void createJoinPoints() {
        Factory factory = new Factory("UserAwardListActivity.java", AwardPostClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.UserAwardListActivity$1", "android.view.View", "v", "", "void"), 109);
    }

    private static final void openPost(AwardPostClickListener _this, View v, JoinPoint proceed) {
        // Always passes null as the second argument; the rest is read from the message when the
        // tap happens, not when the listener is made.
        BBSLinkHelper.openLink(_this.activity.mContext, null, _this.activity.mMsgObj.getLinkid(), _this.activity.mMsgObj.getLink_tag(), _this.activity.mMsgObj.getHas_video(), _this.activity.mMsgObj.getRoot_comment_id());
    }

    @Override
    public void onClick(View v) {
        JoinPoint proceed = Factory.makeJP(joinPoint, this, this, v);
        checkClick(this, v, proceed, ClickAspect.aspectOf(), (ProceedingJoinPoint) proceed);

    }

    // Runs the click handler only for clicks the filter accepts
    private static final void checkClick(AwardPostClickListener _this, View v, JoinPoint proceed, ClickAspect checkClickAspect, ProceedingJoinPoint joinPoint) {
        // The join point's arguments hold just the tapped view, so the post opens at most once per
        // tap, and not at all when the filter rejects it; a TabItem would be checked through its
        // own view.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openPost(_this, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    openPost(_this, v, joinPoint);
                }
            }
        }
    }
}
