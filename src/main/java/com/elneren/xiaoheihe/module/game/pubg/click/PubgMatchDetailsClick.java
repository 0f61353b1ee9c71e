/*
 * Records an analytics event and opens a full-screen match details web page when a view is
 * clicked. The click becomes an AspectJ join point, and interceptClick lets it through only if
 * ClickFilter accepts the clicked view. performClick then picks one of two URL templates,
 * depending on whether the stored match has an id. It fills the template from the match fields and
 * the play mode given at construction, and starts WebActionActivity.
 */
package com.elneren.xiaoheihe.module.game.pubg.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGMatchObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

final class PubgMatchDetailsClick implements View.OnClickListener {
    final Context context;
    final PUBGMatchObj match;
    final String playMode;

    PubgMatchDetailsClick(Context context, PUBGMatchObj match, String playMode) {
        this.context = context;
        this.match = match;
        this.playMode = playMode;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(PubgMatchDetailsClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        interceptClick(this, v, joinPoint, aspect,
                (ProceedingJoinPoint) joinPoint
        );
    }

    private static void performClick(PubgMatchDetailsClick self, View view, JoinPoint joinPoint) {
        // Tracked before the id check, so the event fires for each accepted click on both
        // branches.
        ResourceUtils.trackEvent(self.context, "pubg_onedata_click");
        // When StringUtils.isEmpty reports the match id empty, the no-id template is used instead.
        if (!StringUtils.isEmpty(self.match.getMatchId())) {
            Intent intent = new Intent(self.context, WebActionActivity.class);
            // There are six format arguments in this order: match id, region, season, play mode,
            // mode, record time. This order must match the placeholders in PUBG_MATCH_DETAIL_URL.
            // playMode comes from the constructor, while mode comes from the match.
            intent.putExtra("pageurl", String.format(UrlConstants.PUBG_MATCH_DETAIL_URL, self.match.getMatchId(),
                    self.match.getRegion(), self.match.getSeason(), self.playMode, self.match.getMode(), self.match.getRecord_time()));
            intent.putExtra("title", ResourceUtils.getString(R.string.match_details));
            intent.putExtra("isfullScreen", true);
            self.context.startActivity(intent);
        } else {
            // Same title and full-screen extras as the branch above. Only the URL differs: the id
            // is dropped and the remaining five arguments keep their order, starting from region.
            Intent intent = new Intent(self.context, WebActionActivity.class);
            intent.putExtra("pageurl", String.format(UrlConstants.PUBG_MATCH_DETAIL_NO_ID_URL,
                    self.match.getRegion(), self.match.getSeason(), self.playMode, self.match.getMode(), self.match.getRecord_time()));
            intent.putExtra("title", ResourceUtils.getString(R.string.match_details));
            intent.putExtra("isfullScreen", true);
            self.context.startActivity(intent);
        }
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(PubgMatchDetailsClick self, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The clicked view is the only argument, so at most one event is tracked and one page
        // opened per click.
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
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PUBGCardUtils.java", PubgMatchDetailsClick.class);
        // Describes the public void onClick(View v) execution that each click's join point is
        // built from.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$4", "android.view.View", "v", "", "void"), 424);
    }

    static {
        // Initializes the static join point part at class load, before any click.
        initJoinPoint();
    }
}
