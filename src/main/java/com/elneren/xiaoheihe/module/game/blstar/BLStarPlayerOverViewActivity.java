/*
 * Hosts BLStarPlayerOverViewFragment under a fixed title. It passes on the player tag and user id
 * taken from the launching Intent.
 */
package com.elneren.xiaoheihe.module.game.blstar;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class BLStarPlayerOverViewActivity extends BaseActivity {
    /**
     * These keys are shared with BLStarPlayerOverViewFragment, which uses them for both its
     * arguments and its reads. They are static but not final, so changing them at runtime affects
     * both sides.
     */
    public static String USER_ID_KEY = "userid";
    public static String PLAYER_TAG_KEY = "playertag";
    private String userId;
    private String playerTag;
    private BLStarPlayerOverViewFragment fragment;

    public static Intent createIntent(Context context, String playertag, String userId) {
        Intent intent = new Intent(context, BLStarPlayerOverViewActivity.class);
        intent.putExtra(PLAYER_TAG_KEY, playertag);
        intent.putExtra(USER_ID_KEY, userId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        userId = getIntent().getStringExtra(USER_ID_KEY);
        playerTag = getIntent().getStringExtra(PLAYER_TAG_KEY);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(R.string.game_result_detail);
        // The tag and id go into fragment arguments, and the fragment reads them back in
        // onViewInflated.
        fragment = BLStarPlayerOverViewFragment.newInstance(playerTag, userId);
        fragment.setHasOptionsMenu(true);
        fragment.setUserVisibleHint(true);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        beginTransaction.replace(R.id.fragment_container, fragment);
        beginTransaction.commit();
    }

}
