/*
 * Opens the screen for claiming a free game license, chosen by the license's platform string. For
 * "epic" it packs the license id, the license type and the fragment's current app id into one
 * KeyDescObj. It serializes that as a one-entry JSON list and passes it to
 * EpicAddFreeGamesActivity. For "steam" it passes only the license id to
 * SteamStoreAddFreeGamesActivity. Any other platform value, including null, opens nothing. Clicks
 * pass through an AspectJ join point and ClickFilter before openFreeGame runs.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.FreeLicenseObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.mall.EpicAddFreeGamesActivity;
import com.elneren.xiaoheihe.module.mall.SteamStoreAddFreeGamesActivity;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.Collections;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FreeGameClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint; final GameDetailFragment fragment;
    final FreeLicenseObj license;

    static {
        initJoinPoint();
    }

    FreeGameClickListener(GameDetailFragment gameDetailFragment, FreeLicenseObj freeLicenseObj) {
        this.fragment = gameDetailFragment;
        this.license = freeLicenseObj;
    }

    private static void initJoinPoint() {
        Factory baseMakerFactory = new Factory("GameDetailFragment.java", FreeGameClickListener.class);
        joinPoint = baseMakerFactory.makeSJP("method-execution", baseMakerFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$75", "android.view.View", "v", "", "void"), 3758);
    }

    private static final void openFreeGame(FreeGameClickListener freeGameClickListener, View v, JoinPoint joinPoint) {
        // The comparison starts from the literal, so a null platform fails both checks instead of
        // throwing.
        if ("epic".equals(freeGameClickListener.license.getPlatform())) {
            KeyDescObj keyDescObj = new KeyDescObj();
            // The license id goes into the name field, and it is the only license identifier the
            // receiving screen gets.
            keyDescObj.setName(freeGameClickListener.license.getId());
            keyDescObj.setType(freeGameClickListener.license.getType());
            // The app id comes from the fragment's loaded game details at click time, so those
            // details must be present before this is tapped.
            keyDescObj.setAppid(freeGameClickListener.fragment.gameDetails.getGameDetailsObj().getAppid());
            // Wrapping the object in a singleton list makes the JSON an array with exactly one
            // entry.
            freeGameClickListener.fragment.activity.startActivity(EpicAddFreeGamesActivity.createIntent(freeGameClickListener.fragment.activity, JsonUtils.toJsonList(Collections.singletonList(keyDescObj))));
        } else if ("steam".equals(freeGameClickListener.license.getPlatform())) {
            freeGameClickListener.fragment.activity.startActivity(SteamStoreAddFreeGamesActivity.getIntent(freeGameClickListener.fragment.activity, freeGameClickListener.license.getId()));
        }
    }

    private static final void runIfNotFastClick(FreeGameClickListener freeGameClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // The join point holds only v, so openFreeGame runs at most once per click.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openFreeGame(freeGameClickListener, v, pjp);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openFreeGame(freeGameClickListener, v, pjp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        runIfNotFastClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
