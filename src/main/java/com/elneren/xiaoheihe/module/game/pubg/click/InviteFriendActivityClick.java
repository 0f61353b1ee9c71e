/*
 * Opens the invite-friend web page for the signed-in user when a view is clicked. The click first
 * becomes an AspectJ join point, then passes the ClickFilter check in interceptClick before
 * performClick runs. performClick acts only when the context given at construction is an Activity.
 * In that case it formats the invite URL with the current user id and launches WebActionActivity
 * with that URL and a localized title.
 */
package com.elneren.xiaoheihe.module.game.pubg.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.config.Config;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

final class InviteFriendActivityClick implements View.OnClickListener {
    final Context context;

    InviteFriendActivityClick(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(InviteFriendActivityClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (ProceedingJoinPoint) joinPoint
        );
    }

    private static void performClick(InviteFriendActivityClick self, View view, JoinPoint joinPoint) {
        // With a context that is not an Activity, such as an application context, the accepted
        // click does nothing at all.
        if (self.context instanceof Activity) {
            Intent mIntent = new Intent(self.context, WebActionActivity.class);
            // Config.INVITE_FRIEND_URL is used as a format string, and AccountUtils.getUserId()
            // fills it when the click happens, not when the listener is built. A different
            // signed-in user therefore gets their own URL from the same listener.
            mIntent.putExtra("pageurl", String.format(Config.INVITE_FRIEND_URL, AccountUtils.getUserId()));
            mIntent.putExtra("title", ResourceUtils.getString(R.string.invite_friend));
            self.context.startActivity(mIntent);
        }
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(InviteFriendActivityClick self, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the argument array, so ClickFilter is asked once and the
        // invite page opens at most once per click.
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
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PUBGCardUtils.java", InviteFriendActivityClick.class);
        // Prepares the static description of onClick(View v) that makeJP pairs with each click.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$9", "android.view.View", "v", "", "void"), 884);
    }

    static {
        // Class loading runs this before any click, so the join point part is ready.
        initJoinPoint();
    }
}
