/*
 * Opens a user's profile through LinkRouter when a view is clicked. onClick wraps the click in an
 * AspectJ join point, and interceptClick forwards it to performClick only when ClickFilter accepts
 * the clicked view. performClick takes the user id from the stored info object and starts the
 * route with the source string given at construction. The context comes from the clicked view.
 */
package com.elneren.xiaoheihe.module.game.pubg.click;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.account.IxrilinInfoObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

final class UserProfileClick implements View.OnClickListener {
    final IxrilinInfoObj userInfo;
    final String source;

    UserProfileClick(IxrilinInfoObj userInfo, String source) {
        this.userInfo = userInfo;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(UserProfileClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (ProceedingJoinPoint) joinPoint
        );
    }

    private static void performClick(UserProfileClick self, View view, JoinPoint joinPoint) {
        // The user id is read from userInfo at click time, and source is passed through unchanged.
        // The route built by userProfile runs only when start() is called.
        LinkRouter.userProfile(view.getContext(), self.userInfo.getUserid(), self.source).start();
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(UserProfileClick self, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the clicked view as the only argument, the profile is opened at most once per
        // click. A null view matches neither branch.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(self, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(item.view)) {
                    performClick(self, v, joinPoint);
                }
            }
        }
    }

    // AspectJ join point metadata for onClick
    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PUBGCardUtils.java", UserProfileClick.class);
        // Describes a public void onClick taking one View named v, so each click's join point
        // carries that signature.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$11", "android.view.View", "v", "", "void"), 923);
    }

    static {
        // Class initialization runs this before any onClick can use joinPoint.
        initJoinPoint();
    }
}
