/*
 * Rescans local music when the scan button is tapped, passing the click through ClickFilter first.
 * It keeps the activity given to its constructor and calls that activity's loadLocalMusic. onClick
 * builds an AspectJ join point around the tapped view, using a static part set up once at class
 * load. aroundOnClick then calls loadMusic for each argument the filter allows.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScanLocalClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Set once in the constructor; the listener holds the activity reference for as long as the
     * button keeps this listener.
     */
    final ChatRoomManageLocalMuscActivity activity;

    static {
        ajc$preClinit();
    }

    ScanLocalClickListener(ChatRoomManageLocalMuscActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The join point's only argument is v, so the filter in aroundOnClick sees exactly the
        // tapped view.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundOnClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void loadMusic(ScanLocalClickListener scanLocalClickListener, View v, JoinPoint joinPoint) {
        // Runs the content resolver query and list rebuild on the thread that delivered the click.
        scanLocalClickListener.activity.loadLocalMusic();
    }

    // Runs the click only for views the click filter accepts.
    private static final void aroundOnClick(ScanLocalClickListener scanLocalClickListener, View v, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // Because onClick passes only v, this loop triggers at most one rescan per tap. A TabItem
        // argument is filtered through its wrapped view.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    loadMusic(scanLocalClickListener, v, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                loadMusic(scanLocalClickListener, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Prepares the static part for the onClick(View) method execution once, so each click only has
     * to build the per-call join point.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatRoomManageLocalMuscActivity.java", ScanLocalClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.bgm.ChatRoomManageLocalMuscActivity$1", "android.view.View", "v", "", "void"), 91);
    }
}
