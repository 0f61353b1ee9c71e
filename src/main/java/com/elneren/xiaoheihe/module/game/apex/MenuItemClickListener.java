/*
 * Handles a click on a menu entry once ClickFilter allows it. It first clears the entry's tips dot
 * if it was showing, then routes on the entry's fields. Enabled "h5" entries open their URL in
 * WebActionActivity when it starts with "http", and through LinkRouter otherwise. Enabled
 * "leaderboards" and "search" keys open the leaderboard screen or, after a login check, the search
 * screen. Anything else shows a toast. The times, the preference key and the dot view come from
 * MenuAdapter at bind time.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentMenuObj;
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
     * tipsTime and storedTime are the values MenuAdapter compared when binding; they are not read
     * again at click time.
     */
    final long tipsTime;
    final long storedTime;
    final String prefsKey;
    final ImageView tipsView;
    final ApexContentMenuObj menuObj;

    MenuItemClickListener(MenuAdapter adapter, long tipsTime, long storedTime, String prefsKey, ImageView tipsView, ApexContentMenuObj menuObj) {
        this.adapter = adapter;
        this.tipsTime = tipsTime;
        this.storedTime = storedTime;
        this.prefsKey = prefsKey;
        this.tipsView = tipsView;
        this.menuObj = menuObj;
    }

    @Override
    public void onClick(View view) {
        // The click aspect decides whether the click is handled
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Must stay above the static block, or its null initializer would run after initJoinPoints and
     * undo it.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ApexGameDataFragment.java", MenuItemClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$9$1", "android.view.View", "v", "", "void"), 447);
    }

    private static final void openMenuTarget(MenuItemClickListener menuItemClickListener, View view, JoinPoint joinPoint) {
        // Saving tipsTime makes later binds compare equal, so the dot stays hidden. For example, a
        // tipsTime of 200 over a stored 100 writes "200", and the next bind finds 200 > 200 false.
        // This runs before the enabled checks, so disabled entries also lose their dot.
        if (menuItemClickListener.tipsTime > menuItemClickListener.storedTime) {
            PrefsUtils.putString(menuItemClickListener.prefsKey, String.valueOf(menuItemClickListener.tipsTime));
            menuItemClickListener.tipsView.setVisibility(View.INVISIBLE);
        }

        // 设置点击事件
        if ("1".equals(menuItemClickListener.menuObj.getEnable()) && "h5".equals(menuItemClickListener.menuObj.getType())) {
            if (menuItemClickListener.menuObj.getContent_url().startsWith("http")) {
                Intent intent = new Intent(menuItemClickListener.adapter.fragment.getContext(), WebActionActivity.class);
                intent.putExtra("pageurl", menuItemClickListener.menuObj.getContent_url());
                intent.putExtra("title", menuItemClickListener.menuObj.getDesc());
                menuItemClickListener.adapter.fragment.startActivity(intent);
                // Returning keeps the LinkRouter route below from also opening the same URL.
                return;
            }
            LinkRouter.openProtocol(menuItemClickListener.adapter.fragment.activity, menuItemClickListener.menuObj.getContent_url());
        } else if ("1".equals(menuItemClickListener.menuObj.getEnable()) && "leaderboards".equals(menuItemClickListener.menuObj.getKey())) {
            menuItemClickListener.adapter.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(menuItemClickListener.adapter.fragment.activity, "apex"));
        } else if ("1".equals(menuItemClickListener.menuObj.getEnable()) && "search".equals(menuItemClickListener.menuObj.getKey())) {
            // 包含-检查登陆
            if (UserUtils.checkLogin(menuItemClickListener.adapter.fragment.activity)) {
                LinkRouter.buildSearch(menuItemClickListener.adapter.fragment.activity, 12).start();
            }
        } else {
            // Reached by disabled entries and by enabled ones with no matching type or key.
            ToastUtils.show("敬请期待");
        }
    }

    private static final void checkClickAspect(MenuItemClickListener menuItemClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj1 : proceedingJoinPoint.getArgs()) {
            if (obj1 instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj1)) {
                    openMenuTarget(menuItemClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj1 instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj1).view)) {
                openMenuTarget(menuItemClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
