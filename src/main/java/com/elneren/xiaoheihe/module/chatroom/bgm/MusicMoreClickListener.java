/*
 * Handles a tap on a music row's more icon by showing a fixed toast, passing the click through
 * ClickFilter first. onClick wraps the tapped view in an AspectJ join point, built from a static
 * part that is prepared once when the class loads. aroundOnClick then checks each join-point
 * argument and calls onMoreClick only for those the filter allows.
 */
package com.elneren.xiaoheihe.module.chatroom.bgm;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MusicMoreClickListener implements View.OnClickListener {
    /**
     * Filled by ajc$preClinit during class initialization; makeJP in onClick depends on it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        // The join point's only argument is v, which aroundOnClick later reads back through
        // getArgs.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundOnClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ignores all of its arguments and shows the same message on every allowed click.
     */
    private static final void onMoreClick(MusicMoreClickListener musicMoreClickListener, View v, JoinPoint joinPoint) {
        ToastUtils.show("to do 点击bgm");
    }

    // Runs the click only for views the click filter accepts.
    private static final void aroundOnClick(MusicMoreClickListener musicMoreClickListener, View v, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // Because onClick passes only v, this loop makes at most one call here. The TabItem branch
        // filters on the item's wrapped view when the argument is a tab item.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    onMoreClick(musicMoreClickListener, v, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                onMoreClick(musicMoreClickListener, v, proceedingJoinPoint);
            }
        }
    }

    /**
     * Describes the intercepted onClick(View) execution, with its modifiers, declaring type,
     * parameter and return type, so that join points made later carry this signature.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatRoomManageLocalMuscActivity.java", MusicMoreClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.bgm.ChatRoomManageLocalMuscActivity$2$1", "android.view.View", "v", "", "void"), 121);
    }
}
