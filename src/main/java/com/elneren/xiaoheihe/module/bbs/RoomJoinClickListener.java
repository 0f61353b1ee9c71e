/*
 * Chooses how joining a roll room starts when its join button is tapped. After ClickFilter admits
 * the tap, onRoomJoinClick checks the room in a fixed order. A password leads to the fragment's
 * password dialog, and a positive coin requirement leads to its coin dialog. Otherwise it joins
 * the room directly with a null argument.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameRollRoomObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RoomJoinClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    /**
     * Room whose password flag and coin requirement are read at tap time.
     */
    final GameRollRoomObj room;

    RoomJoinClickListener(PostDetailFragment fragment, GameRollRoomObj room) {
        this.fragment = fragment;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        // The tapped view becomes the join point's single argument.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Must run before onClick, which needs the static part.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", RoomJoinClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$151", "android.view.View", "v", "", "void"), 6253);
    }

    private static final void onRoomJoinClick(RoomJoinClickListener outerThis, final View v, JoinPoint clickJoinPoint) {
        // The password check comes first, so a room that has a password and also needs coins shows
        // only the password dialog.
        if (outerThis.room.isHas_pwd()) {
            outerThis.fragment.showPasswordDialog();
        } else if (NumberUtils.parseInt(outerThis.room.getNeed_coin()) > 0) {
            outerThis.fragment.showCoinDialog();
        } else {
            // null is passed because neither dialog was shown on this path.
            outerThis.fragment.joinRoom(null);
        }
    }

    // Runs the click handler for each argument that passes the click filter
    private static final void aroundClick(final RoomJoinClickListener outerThis, final View view, JoinPoint clickJoinPoint, final ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // With only the tapped view in args, onRoomJoinClick runs at most once per tap.
        for (Object arg: args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onRoomJoinClick(outerThis, view, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    onRoomJoinClick(outerThis, view, joinPoint);
                }
            }
        }
    }
}
