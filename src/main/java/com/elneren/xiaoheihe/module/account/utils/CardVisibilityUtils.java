package com.elneren.xiaoheihe.module.account.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;

/**
 * Fills the cards of the Steam page (SteamInfoFragment) and sets their taps.
 */
public class CardVisibilityUtils {
    /** The error card fills the page (height) and retries when tapped. */
    public static void initErrorCard(ViewGroup card, int height, View.OnClickListener retry) {
        card.setMinimumHeight(height);
        card.setOnClickListener(retry);
    }

    public static void initLoadingCard(ViewGroup card, int height) {
        card.setMinimumHeight(height);
    }

    /** Tapping the card binds a Steam account; once one is bound it does nothing. */
    public static void bindUnbindCard(ViewGroup card, SteamIdInfoObj steamIdInfo, View.OnClickListener bind) {
        card.setOnClickListener(steamIdInfo == null ? bind : null);
    }

    /** Shows the bound Steam account's name and level; hidden while none is bound. */
    public static void bindSteamInfoCard(ViewGroup card, HomeDataObj homeData, View.OnClickListener click) {
        SteamIdInfoObj info = homeData.getSteam_id_info();
        card.setVisibility(info == null ? View.GONE : View.VISIBLE);
        if (info == null) {
            return;
        }
        ((TextView) card.findViewById(R.id.tv_steam_info_name)).setText(info.getNickname());
        ((TextView) card.findViewById(R.id.tv_steam_info_level)).setText(card.getContext().getString(R.string.steam_info_level, info.getLevel()));
        card.setOnClickListener(click);
    }
}
