/*
 * Opens a player's game data screen. The two intent builders store the account id, a title and,
 * optionally, a user id as extras. installViews reads those extras, sets a fixed title and places
 * a CODWZGameDataFragment for that account and user in the container.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class CODWZPlayerOverViewActivity extends BaseActivity {
    
    /**
     * This is the extra key for the optional user id. newIntent never sets it, so installViews
     * reads null for intents built that way.
     */
    public static final String EXTRA_USER_ID = "userid";
    private String accountId;
    
    private CODWZGameDataFragment gameDataFragment;
    
    public static Intent newIntent(Context context, String accountId, String title) {
        Intent intent = new Intent(context, CODWZPlayerOverViewActivity.class);
        intent.putExtra("accountid", accountId);
        intent.putExtra("nickname", title);
        return intent;
    }

    public static Intent newIntentWithUserId(Context context, String accountId, String title, String userId) {
        Intent intent = new Intent(context, CODWZPlayerOverViewActivity.class);
        intent.putExtra("accountid", accountId);
        intent.putExtra("nickname", title);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }
    
    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        
        // The keys here must match the ones written by the intent builders.
        accountId = this.getIntent().getStringExtra("accountid");
        this.getIntent().getStringExtra("nickname");
        String userId = this.getIntent().getStringExtra(EXTRA_USER_ID);
        
        mTitleBar.applyDefaultStyle();
        // The title comes from a fixed string resource, not from the nickname extra.
        mTitleBar.setTitle(R.string.game_result_detail);
        
        // The fragment receives the account id and the possibly-null user id.
        gameDataFragment = CODWZGameDataFragment.newInstanceWithUserId(accountId, userId);
        gameDataFragment.setHasOptionsMenu(true);
        gameDataFragment.setUserVisibleHint(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, so repeated installViews calls
        // leave only one data fragment.
        transaction.replace(R.id.fragment_container, gameDataFragment);
        transaction.commit();
    }
}
