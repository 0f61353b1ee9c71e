/*
 * Hosts the trophy fragment for one player and game. newIntent packs the player id and psn cid as
 * extras, and installViews reads them back, sets up the title bar with a share action and places
 * the fragment in the container. The share action reaches the fragment through ShareClickListener,
 * which finds it by the same container id.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class PSNGameTrophyActivity extends BaseActivity {
    private static final String PLAYER_ID_KEY = "player_id";
    private static final String PSN_CID_KEY = "psn_cid";

    public static Intent newIntent(Context context, String player_id, String psn_cid) {
        Intent intent = new Intent(context, PSNGameTrophyActivity.class);
        intent.putExtra(PLAYER_ID_KEY, player_id);
        intent.putExtra(PSN_CID_KEY, psn_cid);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String player_id = getIntent().getStringExtra(PLAYER_ID_KEY);
        String psn_cid = getIntent().getStringExtra(PSN_CID_KEY);
        mTitleBar.setTitle(R.string.trophy);
        mTitleBar.getAppbarActionButtonView().setVisibility(View.VISIBLE);
        mTitleBar.setActionIcon(R.drawable.common_share);
        mTitleBar.setActionIconOnClickListener(new ShareClickListener(this));
        // The fragment is looked up first so that after the activity is recreated the restored
        // fragment is kept and a second one is not added on top.
        PSNGameTrophyFragment psnGameTrophyFragment = (PSNGameTrophyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (psnGameTrophyFragment == null) {
            psnGameTrophyFragment = PSNGameTrophyFragment.newInstance(player_id, psn_cid);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, psnGameTrophyFragment).commit();
        }

    }
}
