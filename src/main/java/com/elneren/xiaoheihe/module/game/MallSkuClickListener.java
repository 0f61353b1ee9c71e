/*
 * Routes a click on a mall SKU either to a game details screen or to the mall product page. When
 * the SKU carries game info, its appid and game_type go to GameDetailsActivity.buildChannelIntent
 * together with the current user id and token. Otherwise the SKU's own sku_id and h_src open
 * MallProductDetailActivity. onClick wraps the click in a join point built from the static part
 * set when the class loads. aroundOnClick calls originOnClick only after ClickFilter accepts the
 * clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.mall.MallProductDetailActivity;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/* compiled from: GameRecommendFragment.java */
class MallSkuClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ MallSkuObj sku;
    final /* synthetic */ GameRecommendFragment fragment;

    static {
        ajc$preClinit();
    }

    MallSkuClickListener(GameRecommendFragment fragment2, MallSkuObj mallSkuObj) {
        this.fragment = fragment2;
        this.sku = mallSkuObj;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("GameRecommendFragment.java", MallSkuClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameRecommendFragment$22", "android.view.View", "v", "", "void"), 1383);
    }

    private static final void originOnClick(MallSkuClickListener listener, View view, JoinPoint joinPoint) {
        // getGame_info is called three times on this path; this check guards the two later calls,
        // which expect it to still return non-null.
        if (listener.sku.getGame_info() != null) {
            GameRecommendFragment gameRecommendFragment = listener.fragment;
            // The h_src slot is null here, whereas the fallback branch passes the SKU's h_src on
            // to the product page.
            gameRecommendFragment.startActivity(GameDetailsActivity.buildChannelIntent(gameRecommendFragment.activity, null, listener.sku.getGame_info().getAppid(), listener.sku.getGame_info().getGame_type(), null, UserUtils.getUserId(), UserUtils.getUserToken(), null));
            // Returning here keeps the product page from opening as well as the game page.
            return;
        }
        GameRecommendFragment gameRecommendFragment2 = listener.fragment;
        // Fallback for SKUs without game info, keyed by the SKU's own id.
        gameRecommendFragment2.startActivity(MallProductDetailActivity.createIntent(gameRecommendFragment2.activity, listener.sku.getSku_id(), listener.sku.getH_src()));
    }

    // Runs the click body only for views or tabs that the click filter lets through
    private static final void aroundOnClick(MallSkuClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The join point holds only the clicked view, so each click is checked once; a null view
        // launches nothing.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    originOnClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) arg).view)) {
                originOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // This listener is recorded as this and target, with the view as the single argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
