/*
 * Handles a click on one entry of the PUBG menu. handleClick first records a tracking event chosen
 * by the entry's key or description. A separate chain then picks an action by key: leaderboards,
 * search, or an enabled h5 entry whose URL is opened, with a toast for any other entry. For
 * leaderboards, search, item and weapon entries it also compares click and saved times kept in
 * static MainActivity fields. When the click time is newer, it saves that time to preferences and
 * hides this entry's badge. onClick wraps the view in an AspectJ join point, and aroundClick lets
 * only ClickFilter-approved clicks through.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGMenuObj;
import com.elneren.xiaoheihe.module.game.PlayerLeaderboardsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PUBGMenuItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Its fragment supplies the activity and context used for tracking, navigation and intents.
     */
    final MenuAdapter adapter;
    /**
     * This entry's badge view. It is hidden once a newer click time has been saved.
     */
    final ImageView badge;
    /**
     * The menu entry whose key, description, enable flag, type and content URL decide what the
     * click does.
     */
    final PUBGMenuObj menuObj;

    static {
        initStaticPart();
    }

    PUBGMenuItemClickListener(MenuAdapter menuAdapter, PUBGMenuObj pUBGMenuObj, ImageView imageView) {
        this.adapter = menuAdapter;
        this.menuObj = pUBGMenuObj;
        this.badge = imageView;
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("PUBGGameDataFragment.java", PUBGMenuItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$9$1", "android.view.View",
                "v", "", "void"), 595);
    }

    private static final void handleClick(PUBGMenuItemClickListener listener, View view, JoinPoint joinPoint) {
        // The tracking chain is separate from the action chain below, so a search entry records
        // its event and still reaches the search branch. An entry matching none of these tracks
        // nothing. A null key or description just fails each equals check.
        if ("search".equals(listener.menuObj.getKey())) {
            ResourceUtils.trackEvent(listener.adapter.fragment.activity, "pubg_searchperson_click");
        } else if ("地图".equals(listener.menuObj.getDesc())) {
            ResourceUtils.trackEvent(listener.adapter.fragment.activity, "pubg_map_click");
        } else if ("武器".equals(listener.menuObj.getDesc())) {
            ResourceUtils.trackEvent(listener.adapter.fragment.activity, "pubg_weapon_click");
        } else if ("物品".equals(listener.menuObj.getDesc())) {
            ResourceUtils.trackEvent(listener.adapter.fragment.activity, "pubg_object_click");
        }
        // Keys here are compared case-sensitively, while item and weapon below use
        // equalsIgnoreCase. Leaderboards opens without a login check, but search needs one.
        if ("leaderboards".equals(listener.menuObj.getKey())) {
            // The time is saved and the badge hidden only when the click time is newer than the
            // saved one; equal times change nothing. INVISIBLE, so the
            // badge keeps its space.
            if (MainActivity.rankClickTime > MainActivity.rankSavedTime) {
                MainActivity.rankSavedTime = MainActivity.rankClickTime;
                PrefsUtils.putString("rank_button_time", String.valueOf(MainActivity.rankClickTime));
                listener.badge.setVisibility(View.INVISIBLE);
            }
            listener.adapter.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(listener.adapter.fragment.activity, "pubg"));
        } else if ("search".equals(listener.menuObj.getKey())) {
            // When checkLogin returns false, the search time and badge stay unchanged and no
            // search starts.
            if (UserUtils.checkLogin(listener.adapter.fragment.activity)) {
                // Example: with searchClickTime 9 and searchSavedTime 4, the saved time becomes 9,
                // "9" is stored under search_button_time and the badge is hidden. A second click
                // finds 9 > 9 false and leaves everything alone.
                if (MainActivity.searchClickTime > MainActivity.searchSavedTime) {
                    MainActivity.searchSavedTime = MainActivity.searchClickTime;
                    PrefsUtils.putString("search_button_time", String.valueOf(MainActivity.searchClickTime));
                    listener.badge.setVisibility(View.INVISIBLE);
                }
                LinkRouter.buildSearch(listener.adapter.fragment.activity, 7).start();
            }
        } else if ("1".equals(listener.menuObj.getEnable()) && "h5".equals(listener.menuObj.getType())) {
            if ("item".equalsIgnoreCase(listener.menuObj.getKey())) {
                if (MainActivity.itemClickTime > MainActivity.itemSavedTime) {
                    MainActivity.itemSavedTime = MainActivity.itemClickTime;
                    PrefsUtils.putString("item_button_time", String.valueOf(MainActivity.itemClickTime));
                    listener.badge.setVisibility(View.INVISIBLE);
                }
            } else if ("weapon".equalsIgnoreCase(listener.menuObj.getKey()) && MainActivity.weaponClickTime > MainActivity.weaponSavedTime) {
                MainActivity.weaponSavedTime = MainActivity.weaponClickTime;
                PrefsUtils.putString("weapon_button_time", String.valueOf(MainActivity.weaponClickTime));
                listener.badge.setVisibility(View.INVISIBLE);
            }
            // Only URLs starting with "http" open in WebActionActivity, with the entry description
            // as title. Anything else goes to LinkRouter.openProtocol.
            if (listener.menuObj.getContent_url().startsWith("http")) {
                Intent intent = new Intent(listener.adapter.fragment.getContext(), WebActionActivity.class);
                intent.putExtra("pageurl", listener.menuObj.getContent_url());
                intent.putExtra("title", listener.menuObj.getDesc());
                listener.adapter.fragment.startIntent(intent);
            } else {
                LinkRouter.openProtocol(listener.adapter.fragment.activity, listener.menuObj.getContent_url());
            }
        } else {
            // Reached for every entry not matched above, including disabled and non-h5 entries.
            ToastUtils.show("敬请期待");
        }
    }

    // Runs the click body only for clicks that pass the click filter
    private static final void aroundClick(PUBGMenuItemClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point holds only the view passed to makeJP, so the action runs at most once per
        // click. It does not run for a null view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A new join point is made per click, with this listener as this and target.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
