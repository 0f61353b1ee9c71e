/*
 * Opens a player's match records screen. The static factories put the account id, nickname and
 * optionally a user id into the intent; installViews reads them back, sets up the title bar and
 * places an ACOGameDataFragment built from the account and user ids into the container.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class ACOPlayerOverViewActivity extends BaseActivity {
    /**
     * Only the user id key is a constant; the account id and nickname keys are repeated as
     * literals in the factories and installViews, so they must be kept in step by hand.
     */
    public static final String USER_ID_EXTRA = "user_id";
    private ACOGameDataFragment mACOGameDataFragment;

    /**
     * Without a user id extra, installViews reads null for it and passes that to the fragment.
     */
    public static Intent createIntent(Context context, String accountId, String nickname) {
        Intent intent = new Intent(context, ACOPlayerOverViewActivity.class);
        intent.putExtra("accountid", accountId);
        intent.putExtra("nickname", nickname);
        return intent;
    }

    public static Intent createIntentWithUserId(Context context, String accountId, String nickname, String userId) {
        Intent intent = new Intent(context, ACOPlayerOverViewActivity.class);
        intent.putExtra("accountid", accountId);
        intent.putExtra("nickname", nickname);
        intent.putExtra(USER_ID_EXTRA, userId);
        return intent;
    }

    private String accountId;

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        accountId = getIntent().getStringExtra("accountid");
        String nickname = getIntent().getStringExtra("nickname");
        String userId = getIntent().getStringExtra(USER_ID_EXTRA);

        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(R.string.game_result_detail);
        //单局战绩 fragment
        mACOGameDataFragment = ACOGameDataFragment.newInstanceWithUser(accountId, userId);
        // The options menu flag lets the fragment add its own menu items, and the visible hint is
        // set up front because the fragment is shown directly rather than in a pager.
        mACOGameDataFragment.setHasOptionsMenu(true);
        mACOGameDataFragment.setUserVisibleHint(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace clears whatever fragment is already in the container, so only this one is shown.
        transaction.replace(R.id.fragment_container, mACOGameDataFragment);
        transaction.commit();
    }
}
