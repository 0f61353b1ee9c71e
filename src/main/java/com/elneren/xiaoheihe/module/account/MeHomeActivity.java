package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * A user's home page on its own screen: MeHomeFragment for the given user, its title bar's back
 * closing the page. Opened with createIntent or by the router's user home link (userid and
 * steam_id query values).
 */
@RouterUri(path = RouterPaths.USER_HOME)
public class MeHomeActivity extends BaseActivity {
    private static final String EXTRA_USERID = "userid";
    private static final String EXTRA_STEAM_ID = "steam_id";

    public static Intent createIntent(Context context, String userid, String steamId) {
        return new Intent(context, MeHomeActivity.class).putExtra(EXTRA_USERID, userid).putExtra(EXTRA_STEAM_ID, steamId);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        // The fragment brings its own title bar.
        findViewById(R.id.vg_title).setVisibility(View.GONE);
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            String userid = getIntent().getStringExtra(EXTRA_USERID);
            String steamId = getIntent().getStringExtra(EXTRA_STEAM_ID);
            Uri link = getIntent().getData();
            if (link != null && userid == null) {
                userid = link.getQueryParameter(EXTRA_USERID);
                steamId = link.getQueryParameter(EXTRA_STEAM_ID);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, MeHomeFragment.newInstance(userid, steamId, null, null, true)).commit();
        }
    }
}
