package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elneren.xiaoheihe.module.webview.WebActionActivity;

/**
 * Stand-in (not rebuilt: the Steam trade of a store order's key, which runs on Steam's site): the
 * page of the order's trade on the placeholder host, with the order id and the item type as query
 * parameters.
 */
public class GameStoreSteamTradingActivity extends WebActionActivity {
    public static final String PAGE_URL = "https://www.share-app.example/steam/trade/";

    public static Intent getIntent(Context context, String orderId, String type, String key, boolean fromOrder, boolean single) {
        String url = Uri.parse(PAGE_URL).buildUpon().appendQueryParameter("order_id", orderId).appendQueryParameter("type", type).build().toString();
        return new Intent(context, GameStoreSteamTradingActivity.class).putExtra("pageurl", url);
    }
}
