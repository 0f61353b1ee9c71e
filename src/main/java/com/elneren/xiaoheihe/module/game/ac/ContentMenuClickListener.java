/*
 * Handles a tap on one content-menu entry. onClick wraps the tap in an AspectJ join point, and
 * onClickAspect runs handleContentClick only when ClickFilter accepts the tapped view.
 * handleContentClick reaches the fragment through the adapter. It first clears the entry's badge
 * if a newer value exists, then routes by the entry's enable flag, type and key to a web page, a
 * protocol link, leaderboards, search or the follow list, and otherwise shows a toast.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.PlayerLeaderboardsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ContentMenuClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and filled once by the static initializer, so it is set before any
     * onClick builds a per-click join point from it.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("AcGameDataFragment.java",
                ContentMenuClickListener.class);
        // The signature describes a public void onClick(View v); the click logic below only
        // carries this metadata along and reads nothing from it.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$6$1", "android.view.View", "v", "", "void"), 355);
    }

    final ContentMenuAdapter adapter;
    /**
     * Compared with threshold on each tap: with value 5 and threshold 3, the string "5" is saved
     * under prefKey and the badge hides; with value 3 and threshold 3, nothing is saved and the
     * badge stays.
     */
    final long value;
    final long threshold;
    final String prefKey;
    final ImageView badge;
    final AcContentMenuObj menuObj;

    ContentMenuClickListener(ContentMenuAdapter adapter, long value, long threshold,
                             String prefKey, ImageView badge, AcContentMenuObj menuObj) {
        this.adapter = adapter;
        this.value = value;
        this.threshold = threshold;
        this.prefKey = prefKey;
        this.badge = badge;
        this.menuObj = menuObj;
    }

    private static final void handleContentClick(ContentMenuClickListener clickListener, View v, JoinPoint joinPoint) {
        // Stops before any preference write or navigation when the fragment's context is no longer
        // usable, so a late tap has no effect.
        if (ResourceUtils.isInvalidContext(clickListener.adapter.fragment.getContext())) return;

        // Store the newer value and hide the badge
        if (clickListener.value > clickListener.threshold) {
            // INVISIBLE rather than GONE keeps the badge's layout space, so the row does not shift
            // when it disappears.
            PrefsUtils.putString(clickListener.prefKey, String.valueOf(clickListener.value));
            clickListener.badge.setVisibility(View.INVISIBLE);
        }

        // Branches are tried in order and each requires enable "1". The "h5" branch matches on
        // type while the others match on key, so an h5 entry is opened as a link whatever its key.
        // Disabled entries and unknown keys fall through to the toast.
        if ("1".equals(clickListener.menuObj.getEnable()) && "h5".equals(clickListener.menuObj.getType())) {
            // Anything starting with "http", https included, opens the in-app web page with desc
            // as its title. Any other string is handed to LinkRouter as a protocol link; a null
            // URL would throw here.
            if (clickListener.menuObj.getContent_url().startsWith("http")) {
                Intent intent = new Intent(clickListener.adapter.fragment.getContext(), WebActionActivity.class);
                intent.putExtra("pageurl", clickListener.menuObj.getContent_url());
                intent.putExtra("title", clickListener.menuObj.getDesc());
                clickListener.adapter.fragment.startActivity(intent);
            } else {
                LinkRouter.openProtocol(clickListener.adapter.fragment.activity, clickListener.menuObj.getContent_url());
            }
        } else if ("1".equals(clickListener.menuObj.getEnable()) && "leaderboards".equals(clickListener.menuObj.getKey())) {
            clickListener.adapter.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(clickListener.adapter.fragment.activity, "dac"));
        } else if ("1".equals(clickListener.menuObj.getEnable()) && "search".equals(clickListener.menuObj.getKey())) {
            LinkRouter.buildSearch(clickListener.adapter.fragment.activity, 10).start();
        } else if ("1".equals(clickListener.menuObj.getEnable()) && "follow".equals(clickListener.menuObj.getKey())) {
            // Passes the current season, or null when none has been selected yet.
            clickListener.adapter.fragment.activity.startActivity(DACFollowListActivity.createIntent(clickListener.adapter.fragment.activity,
                    clickListener.adapter.fragment.selectedSeason != null ? clickListener.adapter.fragment.selectedSeason.getSeason() : null));
        } else {
            ToastUtils.show("敬请期待");
        }
    }

    // Runs the click body only when the click filter accepts the clicked view
    private static final void onClickAspect(ContentMenuClickListener clickListener, View v, JoinPoint joinPoint, ClickAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
        // getArgs holds just the one View given to makeJP, so the handler runs at most once per
        // tap. A null view matches neither instanceof check, and nothing happens.
        for (Object arg : thisJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    handleContentClick(clickListener, v, thisJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                View view = tabItem.view;
                if (ClickFilter.isClickAllowed(view)) {
                    handleContentClick(clickListener, v, thisJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is built per tap, with this as both this and target and v as its sole
        // argument, and the advice is called directly with it.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
