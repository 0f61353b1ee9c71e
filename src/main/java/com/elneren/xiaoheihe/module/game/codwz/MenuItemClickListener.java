/*
 * Handles a click on one menu cell. It first clears the new-content tip and records its time, then
 * opens a target chosen from the entry's enable, type and key fields. onClick wraps the View in an
 * AspectJ join point from the class-wide static part, checkClickAndRun filters it through
 * ClickFilter, and handleMenuClick does the work using the adapter's fragment for context. The tip
 * fields are snapshots that MenuAdapter took when it bound the cell.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.module.game.PlayerLeaderboardsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    /**
     * The entry's parsed tips_time, compared against shownTime to decide whether the tip is still
     * pending.
     */
    final long tipsTime;
    /**
     * The time that was stored under tipsKey when the cell was bound.
     */
    final long shownTime;
    final String tipsKey;
    final ImageView tipsView;
    final AcContentMenuObj menuObj;

    MenuItemClickListener(MenuAdapter adapter, long tipsTime, long shownTime, String tipsKey, ImageView tipsView, AcContentMenuObj menuObj) {
        this.adapter = adapter;
        this.tipsTime = tipsTime;
        this.shownTime = shownTime;
        this.tipsKey = tipsKey;
        this.tipsView = tipsView;
        this.menuObj = menuObj;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZGameDataFragment.java", MenuItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$9$1", "android.view.View", "v", "", "void"), 408);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        checkClickAndRun(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleMenuClick(MenuItemClickListener listener, View v, JoinPoint joinPoint) {
        // Stores tipsTime so the next bind finds it not newer and hides the tip. Example: tipsTime
        // 200 over shownTime 100 writes "200". If tipsTime is equal or older, nothing is written.
        if (listener.tipsTime > listener.shownTime) {
            PrefsUtils.putString(listener.tipsKey, String.valueOf(listener.tipsTime));
            listener.tipsView.setVisibility(View.INVISIBLE);
        }

        // Branches are tried in order and each needs enable "1". Because the h5 type is checked
        // first, an h5 entry whose key is leaderboards still opens its URL. Anything else,
        // including a disabled entry, shows the fixed toast.
        if ("1".equals(listener.menuObj.getEnable()) && "h5".equals(listener.menuObj.getType())) {
            // Values starting with "http" (https included) open in WebActionActivity with the
            // description as the title. Any other value goes to LinkRouter as a protocol link.
            if (listener.menuObj.getContent_url().startsWith("http")) {
                Intent intent = new Intent(listener.adapter.fragment.getContext(), WebActionActivity.class);
                intent.putExtra("pageurl", listener.menuObj.getContent_url());
                intent.putExtra("title", listener.menuObj.getDesc());
                listener.adapter.fragment.startActivity(intent);
            } else {
                LinkRouter.openProtocol(listener.adapter.fragment.activity, listener.menuObj.getContent_url());
            }
        } else if ("1".equals(listener.menuObj.getEnable()) && "leaderboards".equals(listener.menuObj.getKey())) {
            // The leaderboard screen always opens with the fixed id "cod16", whatever the entry
            // holds.
            listener.adapter.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(listener.adapter.fragment.activity, "cod16"));
        } else if ("1".equals(listener.menuObj.getEnable()) && "search".equals(listener.menuObj.getKey())) {
            // Search opens only when UserUtils.checkLogin returns true. Otherwise the click ends
            // after the tip update.
            if (UserUtils.checkLogin(listener.adapter.fragment.activity)) {
                LinkRouter.buildSearch(listener.adapter.fragment.activity, 22).start();
            }
        } else {
            ToastUtils.show("敬请期待");
        }
    }

    // Runs the click only for arguments that pass the click filter
    private static final void checkClickAndRun(MenuItemClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // getArgs holds only v, so handleMenuClick runs at most once per click.
        for (Object o : pjp.getArgs()) {
            if (o instanceof View) {
                View target = (View) o;
                if (ClickFilter.isClickAllowed(target)) {
                    handleMenuClick(listener, v, pjp);
                }
                continue;
            }
            if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                handleMenuClick(listener, v, pjp);
            }
        }
    }
}
