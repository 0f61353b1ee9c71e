package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elneren.xiaoheihe.module.webview.WebActionActivity;

/**
 * Stand-in (not rebuilt: claiming a free game in the Epic store needs its sign-in): shows the
 * free-game claim page for the games' ids on the placeholder host.
 */
public class EpicAddFreeGamesActivity extends WebActionActivity {
    public static final String PAGE_URL = "https://www.share-app.example/epic/add_free_games";

    public static Intent newIntent(Context context, String appIds) {
        return new Intent(context, EpicAddFreeGamesActivity.class)
                .putExtra("pageurl", Uri.parse(PAGE_URL).buildUpon().appendQueryParameter("appid", appIds).build().toString());
    }
}
