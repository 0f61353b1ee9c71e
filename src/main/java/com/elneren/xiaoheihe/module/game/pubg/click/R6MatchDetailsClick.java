/*
 * Opens a full-screen match details page when a view is clicked, but only if the match carries a
 * detail URL. The click becomes an AspectJ join point, and interceptClick forwards it to
 * performClick only if ClickFilter accepts the clicked view. performClick then reads the detail
 * URL from the stored match. If the URL is present, it launches WebActionActivity with the URL, a
 * localized title and a full-screen flag.
 */
package com.elneren.xiaoheihe.module.game.pubg.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentMatchObj;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

final class R6MatchDetailsClick implements View.OnClickListener {
    final R6ContentMatchObj match;
    final Context context;

    /**
     * The parameter order is match first, then context, so callers must pass them in that order.
     */
    R6MatchDetailsClick(R6ContentMatchObj match, Context context) {
        this.match = match;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(R6MatchDetailsClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (ProceedingJoinPoint) joinPoint
        );
    }

    private static void performClick(R6MatchDetailsClick self, View view, JoinPoint joinPoint) {
        // When StringUtils.isEmpty reports the detail URL empty, the click does nothing: no page
        // opens and no other action is taken. The URL is read at click time, so a match filled in
        // later becomes clickable without a new listener.
        if (!StringUtils.isEmpty(self.match.getDetail_url())) {
            Intent intent = new Intent(self.context, WebActionActivity.class);
            intent.putExtra("pageurl", self.match.getDetail_url());
            intent.putExtra("title", ResourceUtils.getString(R.string.match_details));
            intent.putExtra("isfullScreen", true);
            self.context.startActivity(intent);
        }
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(R6MatchDetailsClick self, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is present in the join point's arguments, giving at most one
        // launch per click. A null view is ignored.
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
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PUBGCardUtils.java", R6MatchDetailsClick.class);
        // Describes the public void onClick(View v) method execution for the join points made in
        // onClick.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$19", "android.view.View", "v", "", "void"), 1586);
    }

    static {
        // Runs once at class load, so joinPoint is ready before the first click.
        initJoinPoint();
    }
}
