package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elneren.xiaoheihe.bean.mall.SteamWalletJsObj;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

/**
 * Stand-in (not rebuilt: adding a free game to a Steam account runs in the Steam store, behind its
 * sign-in): shows the free-game page for the games' licences on the placeholder host. The wallet
 * answer of the page's script (its proxy settings) is not used.
 */
public class SteamStoreAddFreeGamesActivity extends WebActionActivity {
    public static final String PAGE_URL = "https://www.share-app.example/steam/add_free_games";

    public static Intent getIntent(Context context, String data) {
        return getIntent(context, data, null);
    }

    public static Intent getIntent(Context context, String data, SteamWalletJsObj walletResult) {
        return new Intent(context, SteamStoreAddFreeGamesActivity.class)
                .putExtra("pageurl", Uri.parse(PAGE_URL).buildUpon().appendQueryParameter("data", data).build().toString());
    }
}
