/*
 * Hosts a friends list screen for one user: createIntent packs the user id into the intent, and
 * installViews reads it back and places a SteamFriendsFragment built from it in the layout's
 * fragment container.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class SteamFriendsActivity extends BaseActivity {
    private String userId;

    private static final String USER_ID_KEY = "userid";

    /**
     * The id is stored under the same key that installViews reads; a null id simply reaches the
     * fragment as null.
     */
    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, SteamFriendsActivity.class);
        intent.putExtra(USER_ID_KEY, userId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        if (getIntent() != null) {
            userId = getIntent().getStringExtra(USER_ID_KEY);
        }

        mTitleBar.setTitle(R.string.steam_friend);
        mTitleBar.setVisibility(View.VISIBLE);
        SteamFriendsFragment fragment = (SteamFriendsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After recreation the fragment manager restores the existing fragment into the container,
        // so a new one is added only when none is found, avoiding a duplicate.
        if (fragment == null) {
            // Create the fragment
            fragment = SteamFriendsFragment.newInstance(userId);
            fragment.setUserVisibleHint(true);
            fragment.setMenuVisibility(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
