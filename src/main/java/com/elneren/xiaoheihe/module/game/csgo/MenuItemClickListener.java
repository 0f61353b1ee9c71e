/*
 * Handles a tap on one menu row bound by GameMenuAdapter: clears the row's tips badge if it was
 * showing, then routes by the entry's enable flag, type and key. The adapter passes in the tips
 * and seen times it compared, the preference key and the badge view, so the click can mark the
 * tips as seen. Routing goes to a web page or protocol link for enabled h5 entries, then a
 * leaderboards screen, a bans screen, or search after a login check; anything else shows a
 * coming-soon toast. onClick wraps the view in an AspectJ join point and aroundClick runs
 * handleClick only when ClickFilter allows it.
 */
package com.elneren.xiaoheihe.module.game.csgo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.PlayerLeaderboardsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MenuItemClickListener implements View.OnClickListener{
    final long tipsTime;
    final long seenTime;
    final String prefsKey;
    final ImageView ivTips;
    final AcContentMenuObj item;
    final GameMenuAdapter adapter;

    MenuItemClickListener(GameMenuAdapter adapter, long tipsTime, long seenTime, String prefsKey, ImageView ivTips, AcContentMenuObj item){
        this.adapter=adapter;
        this.tipsTime=tipsTime;
        this.seenTime=seenTime;
        this.prefsKey=prefsKey;
        this.ivTips=ivTips;
        this.item=item;
    }


    /**
     * Shared description of the onClick execution, built once per class in the static initializer.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory=new Factory("CSGOGameDataFragment.java", MenuItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.csgo.CSGOGameDataFragment$12$1", "android.view.View", "v", "", "void"), 475);
    }

    private static final void handleClick(MenuItemClickListener listener, View v, JoinPoint joinPoint) {
        // Both times were captured when the row was bound; saving tipsTime makes the next bind
        // parse that same value as seenTime, so the comparison fails and the badge stays hidden.
        if(listener.tipsTime> listener.seenTime){
            PrefsUtils.putString(listener.prefsKey,String.valueOf(listener.tipsTime));
            listener.ivTips.setVisibility(View.INVISIBLE);
        }
        // Branches are tried in order and each needs enable to be "1", so an enabled h5 entry is
        // routed as a link even if its key is also leaderboards, banned or search.
        if ("1".equals(listener.item.getEnable()) && "h5".equals(listener.item.getType())) {
            // getContent_url must be non-null for h5 entries since startsWith is called on it; the
            // test is case-sensitive, so only lower-case http and https links open in
            // WebActionActivity and the rest go to LinkRouter.
            if(listener.item.getContent_url().startsWith("http")){
                Intent webIntent=new Intent(listener.adapter.fragment.getContext(), WebActionActivity.class);
                webIntent.putExtra("pageurl",listener.item.getContent_url());
                webIntent.putExtra("title",listener.item.getDesc());
                listener.adapter.fragment.startActivity(webIntent);
            }else{
                LinkRouter.openProtocol(listener.adapter.fragment.activity, listener.item.getContent_url());
            }
        }else if("1".equals(listener.item.getEnable()) && "leaderboards".equals(listener.item.getKey())){
            // The leaderboards screen is started with the game key "csgo".
            listener.adapter.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(listener.adapter.fragment.activity,"csgo"));
        }else if("1".equals(listener.item.getEnable()) && "banned".equals(listener.item.getKey())){
            listener.adapter.fragment.activity.startActivity(CSGOBansActivity.getStartIntent(listener.adapter.fragment.activity));
        } else if ("1".equals(listener.item.getEnable()) && "search".equals(listener.item.getKey())) {
            // Search starts only when UserUtils.checkLogin returns true; otherwise the click ends
            // here without the toast.
            if (UserUtils.checkLogin(listener.adapter.fragment.activity)) {
				LinkRouter.buildSearch(listener.adapter.fragment.activity, 27).start();
            }
        } else {
            //敬请期待
            ToastUtils.show("敬请期待");
        }
    }

    // Runs the click only when the aspect's filter accepts the clicked view
    private static final void aroundClick(MenuItemClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
