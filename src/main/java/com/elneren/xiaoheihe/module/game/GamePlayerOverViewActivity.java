package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * Hosts one game's data page for one player (extras "player_id", "name", "userid") under a title naming
 * that player, as ApexPlayerOverViewActivity hosts its page; each game's overview page gives its fragment.
 */
public abstract class GamePlayerOverViewActivity extends BaseActivity {
    public static final String USER_ID_KEY = "userid";

    protected static Intent hostIntent(Context context, Class<? extends GamePlayerOverViewActivity> host, String playerId, String name, String userId) {
        Intent intent = new Intent(context, host);
        intent.putExtra("player_id", playerId);
        intent.putExtra("name", name);
        intent.putExtra(USER_ID_KEY, userId);
        return intent;
    }

    protected abstract Fragment createFragment(String playerId, String name, String userId);

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String playerId = getIntent().getStringExtra("player_id");
        String name = getIntent().getStringExtra("name");
        String userId = getIntent().getStringExtra(USER_ID_KEY);
        mTitleBar.showNavigationBack();
        if (AccountUtils.getUserType(playerId) == 1) {
            mTitleBar.setTitle(ResourceUtils.getString(R.string.me) + "的战绩详情");
        } else if (!StringUtils.isEmpty(name)) {
            mTitleBar.setTitle(name + "的战绩详情");
        } else {
            mTitleBar.setTitle("战绩详情");
        }
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Fragment fragment = createFragment(playerId, name, userId);
            fragment.setHasOptionsMenu(true);
            fragment.setUserVisibleHint(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
