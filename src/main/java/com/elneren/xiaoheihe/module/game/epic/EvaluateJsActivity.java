package com.elneren.xiaoheihe.module.game.epic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elneren.xiaoheihe.module.webview.WebActionActivity;

import java.util.Map;

/**
 * Stand-in (not rebuilt: the Epic store's sign-in and pages, which the app drives with its own
 * scripts): the Epic bind, bind update and free-game pages are shown as the web page that the
 * action's key names on the placeholder host, with the values as query parameters.
 */
public class EvaluateJsActivity extends WebActionActivity {
    public static final String PAGE_URL = "https://www.share-app.example/epic/";

    public static Intent createIntent(Context context, String key) {
        return getIntent(context, key, null);
    }

    public static Intent getIntent(Context context, String key, Map<String, Object> values) {
        Uri.Builder url = Uri.parse(PAGE_URL + key).buildUpon();
        if (values != null) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                url.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return new Intent(context, EvaluateJsActivity.class).putExtra("pageurl", url.build().toString());
    }
}
