package com.elneren.xiaoheihe.module.game.destiny2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * Hosts Destiny2GameDataFragment for one player under a title naming that player (the other games' overview
 * pages, e.g. ApexPlayerOverViewActivity, do the same).
 */
public class Destiny2PlayerOverViewActivity extends BaseActivity {
    public static final String USER_ID_KEY = "userid";

    public static Intent newIntent(Context context, String playerId, String name) {
        return newIntent(context, playerId, name, null);
    }

    public static Intent newIntent(Context context, String playerId, String name, String userId) {
        Intent intent = new Intent(context, Destiny2PlayerOverViewActivity.class);
        intent.putExtra("player_id", playerId);
        intent.putExtra("name", name);
        intent.putExtra(USER_ID_KEY, userId);
        return intent;
    }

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
            Destiny2GameDataFragment fragment = Destiny2GameDataFragment.newInstance(playerId, userId);
            fragment.setHasOptionsMenu(true);
            fragment.setUserVisibleHint(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
