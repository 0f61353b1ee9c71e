package com.elneren.xiaoheihe.module.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elneren.xiaoheihe.module.webview.WebActionActivity;

/**
 * Stand-in (not rebuilt: signing in to the Steam account whose balance is sold runs in Steam's
 * sign-in): shows the seller's Steam sign-in page on the placeholder host, with "bind" telling a
 * further account from the first. It returns no result, so its callers keep their list.
 */
public class SellerSteamLoginActivity extends WebActionActivity {
    public static final String PAGE_URL = "https://www.share-app.example/steam/seller_login";

    public static Intent newIntent(Context context, boolean bind) {
        return new Intent(context, SellerSteamLoginActivity.class)
                .putExtra("pageurl", Uri.parse(PAGE_URL).buildUpon().appendQueryParameter("bind", bind ? "1" : "0").build().toString());
    }
}
