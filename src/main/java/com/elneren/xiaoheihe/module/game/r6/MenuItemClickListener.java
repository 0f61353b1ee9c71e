/*
 * Handles a tap on an R6 content menu item. onClick wraps the view in an AspectJ join point, and
 * the advice runs handleMenuClick only when ClickFilter allows that view. handleMenuClick first
 * clears the item's badge and then routes by the menu object's enable, type and key fields: a web
 * page, an in-app link, the leaderboards screen, search, or a fixed toast. MenuAdapter captures
 * everything the handler needs at bind time and stores it in final fields.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentMenuObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.PlayerLeaderboardsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MenuItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    final MenuAdapter adapter;
    final R6ContentMenuObj menuObj;
    /**
     * savedTime and tipsTime are the stored time and the item's tips time as of bind time, and the
     * badge was shown only if tipsTime was greater.
     */
    final long savedTime;
    final long tipsTime;
    /**
     * The preference key, "r6_tips_time" plus the menu key, under which tipsTime is written.
     */
    final String tipsKey;
    /**
     * The badge view of the bound holder, hidden when the click stores the newer time.
     */
    final ImageView tipsView;

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("R6GameDataFragment.java", MenuItemClickListener.class);
        onClickStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$8$1", "android.view.View", "v", "", "void"), 458);
    }

    MenuItemClickListener(MenuAdapter menuAdapter, long j, long j2, String str, ImageView imageView, R6ContentMenuObj r6ContentMenuObj) {
        this.adapter = menuAdapter;
        this.tipsTime = j;
        this.savedTime = j2;
        this.tipsKey = str;
        this.tipsView = imageView;
        this.menuObj = r6ContentMenuObj;
    }

    private static final void handleMenuClick(MenuItemClickListener menuItemClickListener, View view, JoinPoint joinPoint) {
        long tipsTime = menuItemClickListener.tipsTime;
        // The badge shows only while tipsTime > savedTime. Storing tipsTime makes later binds hide
        // it. INVISIBLE keeps the icon's space so the row does not shift. savedTime is
        // not updated, so a repeat click stores the same value again.
        if (tipsTime > menuItemClickListener.savedTime) {
            PrefsUtils.putString(menuItemClickListener.tipsKey, String.valueOf(tipsTime));
            menuItemClickListener.tipsView.setVisibility(View.INVISIBLE);
        }
        // Only an enabled ("1") item of type "h5" opens a page. This test comes first, so an h5
        // item with key "leaderboards" or "search" still opens as a page.
        if ("1".equals(menuItemClickListener.menuObj.getEnable()) && "h5".equals(menuItemClickListener.menuObj.getType())) {
            // The "http" prefix also matches "https" URLs. These open in WebActionActivity with
            // the URL and the item's desc as title, and any other string goes to LinkRouter as an
            // in-app link. content_url must be non-null here.
            if (menuItemClickListener.menuObj.getContent_url().startsWith("http")) {
                Intent intent = new Intent(menuItemClickListener.adapter.fragment.getContext(), WebActionActivity.class);
                intent.putExtra("pageurl", menuItemClickListener.menuObj.getContent_url());
                intent.putExtra("title", menuItemClickListener.menuObj.getDesc());
                menuItemClickListener.adapter.fragment.startActivity(intent);
            } else {
                LinkRouter.openProtocol(menuItemClickListener.adapter.fragment.activity, menuItemClickListener.menuObj.getContent_url());
            }
        } else if ("1".equals(menuItemClickListener.menuObj.getEnable()) && "leaderboards".equals(menuItemClickListener.menuObj.getKey())) {
            // Starts the leaderboards screen for "r6" from the fragment's activity.
            menuItemClickListener.adapter.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(menuItemClickListener.adapter.fragment.activity, "r6"));
        } else if ("1".equals(menuItemClickListener.menuObj.getEnable()) && "search".equals(menuItemClickListener.menuObj.getKey())) {
            // Search opens only when checkLogin returns true, and otherwise this branch does
            // nothing more.
            if (UserUtils.checkLogin(menuItemClickListener.adapter.fragment.activity)) {
                LinkRouter.buildSearch(menuItemClickListener.adapter.fragment.activity, 8).start();
            }
        } else {
            // Disabled items and enabled items with an unmatched type and key all end here with a
            // fixed toast message.
            ToastUtils.show("\u656c\u8bf7\u671f\u5f85");
        }
    }

    // Runs the click body only for arguments that pass the click filter.
    private static final void handleMenuClickAdvice(MenuItemClickListener menuItemClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passes one argument, the view, so the handler runs at most once per click. A
        // null view runs nothing and leaves the badge as it is.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    handleMenuClick(menuItemClickListener, view, proceedingJoinPoint);
                }
            } else if ((o instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                handleMenuClick(menuItemClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        handleMenuClickAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
