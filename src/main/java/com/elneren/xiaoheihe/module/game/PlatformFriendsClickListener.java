/*
 * Opens the Xbox friend list for an account's xuid when ClickFilter accepts the tap. Unlike the
 * intent-based listeners, launchActivity calls XBoxFriendListNewActivity.start with the context
 * itself rather than calling startActivity here. onClick wraps the view in an AspectJ join point
 * from a static part built at class load, and aroundOnClick checks it before launching.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.bean.game.xbox.XboxShortAccountInfo;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.xbox.XBoxFriendListNewActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

final class PlatformFriendsClickListener implements android.view.View.OnClickListener {
    /**
     * Prepared once by the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Context context;
    /**
     * Kept by reference; a null info throws when getXuid is called on an accepted click.
     */
    final XboxShortAccountInfo info;

    static {
        ajc$preClinit();
    }

    PlatformFriendsClickListener(Context context, XboxShortAccountInfo xboxShortAccountInfo) {
        this.context = context;
        this.info = xboxShortAccountInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameUtils.java", PlatformFriendsClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameUtils$64", "android.view.View", "view", "", "void"), 5161);
    }

    private static final void launchActivity(PlatformFriendsClickListener self, View view,
                                             JoinPoint joinPoint) {
        // The null arguments to start are passed unchanged on every click; only the xuid varies.
        Context context = self.context;
        // The xuid is read when the tap happens, not at construction.
        XBoxFriendListNewActivity.start(context, null, self.info.getXuid(), null, null);
    }

    // Runs the click action only if the click filter accepts the clicked view or tab.
    private static final void aroundOnClick(PlatformFriendsClickListener self, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // The join point holds only the clicked view, so the loop runs once and launches at most
        // once.
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    launchActivity(self, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                launchActivity(self, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Building the join point here is what sends the tap through ClickFilter.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
