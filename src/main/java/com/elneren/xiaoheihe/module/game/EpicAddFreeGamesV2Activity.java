package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elneren.xiaoheihe.module.webview.WebActionActivity;

/**
 * Stand-in (not rebuilt: claiming free games through the Epic store's API needs its sign-in): shows
 * the claim page for the games' ids on the placeholder host; the purchase token pattern goes along.
 */
public class EpicAddFreeGamesV2Activity extends WebActionActivity {
    public static final String PAGE_URL = "https://www.share-app.example/epic/add_free_games_v2";

    public static Intent newIntent(Context context, String appIds, String purchaseTokenRegex) {
        return new Intent(context, EpicAddFreeGamesV2Activity.class).putExtra("pageurl", Uri.parse(PAGE_URL).buildUpon()
                .appendQueryParameter("appid", appIds).appendQueryParameter("token_regex", purchaseTokenRegex).build().toString());
    }
}
