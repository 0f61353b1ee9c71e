package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

/**
 * Steam's privacy settings page, where the user makes the profile, games and inventory public
 * so that the app can read them.
 */
public class SteamPrivacyActivity extends WebActionActivity {
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SteamPrivacyActivity.class);
        intent.putExtra("pageurl", UrlConstants.STEAM_PRIVACY_URL);
        intent.putExtra("title", context.getString(R.string.steam_privacy_settings));
        return intent;
    }
}
