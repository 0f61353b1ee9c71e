/*
 * Sends the user to the invite-friend web page, built for the account signed in at click time.
 * Each click becomes an AspectJ join point. interceptClick lets performClick run only if
 * ClickFilter accepts the clicked view. performClick further requires the stored context to be an
 * Activity, then fills Config.INVITE_FRIEND_URL with the user id and starts WebActionActivity with
 * that page and a localized invite title.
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

final class InviteFriendClick implements View.OnClickListener {
    final Context context;

    InviteFriendClick(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(InviteFriendClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (ProceedingJoinPoint) joinPoint
        );
    }

    private static void performClick(InviteFriendClick self, View view, JoinPoint joinPoint) {
        // The Activity check guards the launch: a non-Activity context skips it silently, and no
        // Intent is built.
        if (self.context instanceof Activity) {
            Intent mIntent = new Intent(self.context, WebActionActivity.class);
            // The user id is looked up on each click, so the URL follows whichever account is
            // signed in at that moment.
            mIntent.putExtra("pageurl", String.format(Config.INVITE_FRIEND_URL, AccountUtils.getUserId()));
            mIntent.putExtra("title", ResourceUtils.getString(R.string.invite_friend));
            self.context.startActivity(mIntent);
        }
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(InviteFriendClick self, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Because makeJP received only the clicked view, this loop has a single argument to check.
        // A null view fails both instanceof tests and nothing runs.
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
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PUBGCardUtils.java", InviteFriendClick.class);
        // Records onClick as a public, void, single-View method execution for the join points
        // built in onClick.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$34", "android.view.View", "v", "", "void"), 2841);
    }

    static {
        // Executed once on class initialization, ahead of every onClick call.
        initJoinPoint();
    }
}
