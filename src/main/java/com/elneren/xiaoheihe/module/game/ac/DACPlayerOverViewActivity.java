/*
 * Hosts an AcGameDataFragment for one game account in a single fragment container, titled with the
 * game result detail string. Callers build the launch intent with createIntent or
 * createIntentWithUserId. installViews reads the account id and the optional user id back from the
 * extras and hands them to the fragment.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class DACPlayerOverViewActivity extends BaseActivity {
    public static final String EXTRA_USER_ID = "user_id";

    private String accountId;

    private AcGameDataFragment dataFragment;

    public static Intent createIntent(Context context, String accountId, String nickname) {
        Intent intent = new Intent(context, DACPlayerOverViewActivity.class);
        // The keys "accountid" and "nickname" must match the ones read in installViews.
        intent.putExtra("accountid", accountId);
        intent.putExtra("nickname", nickname);
        return intent;
    }

    /**
     * Same extras as createIntent plus the user id. Without it, getStringExtra returns null and
     * the fragment is created with a null user id.
     */
    public static Intent createIntentWithUserId(Context context, String accountId, String nickname, String userId) {
        Intent intent = new Intent(context, DACPlayerOverViewActivity.class);
        intent.putExtra("accountid", accountId);
        intent.putExtra("nickname", nickname);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        accountId = getIntent().getStringExtra("accountid");
        String nickname = getIntent().getStringExtra("nickname");
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);

        mTitleBar.applyDefaultStyle();
        mTitleBar.setTitle(R.string.game_result_detail);

        dataFragment = AcGameDataFragment.newInstanceWithUser(accountId, userId);
        // The fragment gets an options menu and is marked user-visible before it is added.
        dataFragment.setHasOptionsMenu(true);
        dataFragment.setUserVisibleHint(true);

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container holds only this fragment.
        t.replace(R.id.fragment_container, dataFragment);
        t.commit();
    }
}
