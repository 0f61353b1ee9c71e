/*
 * Toggles whether the user follows the shown player. An accepted tap first requires a login, then
 * updates the follow button to the opposite state and sends a follow or unfollow request. onClick
 * builds the join point, onClickAspect applies ClickFilter, and toggleFollow does the work against
 * the fragment's overview.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FollowClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("AcGameDataFragment.java",
                FollowClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$35", "android.view.View", "v", "", "void"), 1270);
    }

    final AcGameDataFragment fragment;

    FollowClickListener(AcGameDataFragment fragment) { this.fragment = fragment; }

    private static final void toggleFollow(FollowClickListener clickListener, View v, JoinPoint joinPoint) {
        // Without a login, checkLogin returns false and neither the button nor the request
        // changes.
        if (UserUtils.checkLogin(clickListener.fragment.activity)) {
            // Both lines read is_follow from overview. With is_follow true, the button is set for
            // false and the code sent is "0"; with false, the button is set for true and "1" is
            // sent.
            clickListener.fragment.updateFollowButton(!clickListener.fragment.overview.isIs_follow());
            clickListener.fragment.requestFollow(clickListener.fragment.overview.isIs_follow() ? "0" : "1");
        }
    }

    // Runs the click body only when the click filter accepts the clicked view
    private static final void onClickAspect(FollowClickListener clickListener, View v, JoinPoint joinPoint, ClickAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
        // The tapped view is the only argument, so at most one toggle happens per tap.
        for (Object arg : thisJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    toggleFollow(clickListener, v, thisJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                View view = tabItem.view;
                if (ClickFilter.isClickAllowed(view)) {
                    toggleFollow(clickListener, v, thisJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap gets its own join point built from the shared static part.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
