/*
 * Opens a record-details screen for one player. The intent carries the player id and an optional
 * display name, installViews picks the title from them, and a FnGameDataFragment for that id is
 * placed in the container.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;

public class FnPlayerOverViewActivity extends BaseActivity {

    private String playerId;

    private FnGameDataFragment fragment;

    /**
     * Both factories write the "player_id" extra that installViews reads; createIntentWithName
     * also adds "name", which is used for the title.
     */
    public static Intent createIntent(Context context, String playerId) {
        Intent intent = new Intent(context, FnPlayerOverViewActivity.class);
        intent.putExtra("player_id", playerId);
        return intent;
    }

    public static Intent createIntentWithName(Context context, String playerId, String name) {
        Intent intent = new Intent(context, FnPlayerOverViewActivity.class);
        intent.putExtra("player_id", playerId);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        playerId = getIntent().getStringExtra("player_id");
        String name = getIntent().getStringExtra("name");
        mTitleBar.applyDefaultStyle();
        // Title choice: user type 1 for this id uses the "me" string as the prefix, otherwise a
        // non-empty name is the prefix, and failing both the suffix text stands alone.
        if (AccountUtils.getUserType(playerId) == 1) {
            mTitleBar.setTitle(ResourceUtils.getString(R.string.me) + "的战绩详情");
        } else if (!StringUtils.isEmpty(name)) {
            mTitleBar.setTitle(name + "的战绩详情");
        } else {
            mTitleBar.setTitle("战绩详情");
        }
        fragment = FnGameDataFragment.newInstance(playerId);
        // The fragment is told to contribute menu items and to count as visible before it is
        // committed; replace removes any fragment already in the container.
        fragment.setHasOptionsMenu(true);
        fragment.setUserVisibleHint(true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
    }
}
