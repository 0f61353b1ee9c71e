/*
 * Opens the hero detail web page when the hero header is clicked, but only if the click filter
 * accepts the click. onClick wraps the view in a join point built from a static part that the
 * class initializer prepares once. guardedClick scans the join point's arguments for a View or a
 * tab item and asks ClickFilter whether that view may be clicked. Accepted clicks reach
 * openHeroDetail, which starts WebActionActivity from the fragment's activity, reached through the
 * adapter.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.ac.DACHeroObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class HeroDetailClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoints in the static block and shared by every listener; onClick relies
     * on it being non-null.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final HeroHeaderAdapter adapter;
    final DACHeroObj heroObj;

    static {
        initJoinPoints();
    }

    /**
     * Keeps the adapter to reach its fragment's activity, and the hero whose chess id goes into
     * the URL.
     */
    HeroDetailClickListener(HeroHeaderAdapter adapter, DACHeroObj heroObj) {
        this.adapter = adapter;
        this.heroObj = heroObj;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DACMatchListFragment.java", HeroDetailClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.ac.DACMatchListFragment$2$1", "android.view.View", "v", "", "void"), 112);
    }

    private static final void openHeroDetail(HeroDetailClickListener listener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.adapter.fragment.activity, WebActionActivity.class);
        // The chess id fills the format slot of the detail URL; the page title comes from the
        // hero_detail string.
        intent.putExtra("pageurl", String.format(UrlConstants.DAC_HERO_DETAIL_URL, listener.heroObj.getChess_id()));
        intent.putExtra("title", ResourceUtils.getString(R.string.hero_detail));
        listener.adapter.fragment.activity.startActivity(intent);
    }

    // click guard woven in by the click aspect: only proceeds for accepted clicks
    private static final void guardedClick(HeroDetailClickListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // For a click, the only argument is the clicked view, so the detail page opens at most
        // once per accepted click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view_ = (View) arg;
                if (ClickFilter.isClickAllowed(view_)) {
                    openHeroDetail(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item_ = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(item_.view)) {
                    openHeroDetail(listener, v, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        guardedClick(this, view, joinPoint, clickAspect, proceedingJoinPoint);
    }
}
