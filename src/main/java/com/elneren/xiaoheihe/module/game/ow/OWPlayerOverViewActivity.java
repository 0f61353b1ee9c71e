package com.elneren.xiaoheihe.module.game.ow;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.utils.StringUtils;

/**
 * Hosts OWGameDataFragment for one player under a title naming that player, as the other games'
 * overview pages (e.g. CSGOPlayerOverViewActivity) do.
 */
public class OWPlayerOverViewActivity extends BaseActivity {

    public static Intent newIntent(Context context, String playerId, String name) {
        return newIntent(context, playerId, name, null);
    }

    public static Intent newIntent(Context context, String playerId, String name, String userId) {
        Intent intent = new Intent(context, OWPlayerOverViewActivity.class);
        intent.putExtra("player_id", playerId);
        intent.putExtra("name", name);
        intent.putExtra("userid", userId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        String name = getIntent().getStringExtra("name");
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(StringUtils.isEmpty(name) ? "战绩详情" : name + "的战绩详情");
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            OWGameDataFragment fragment = OWGameDataFragment.newInstance(getIntent().getStringExtra("player_id"), getIntent().getStringExtra("userid"));
            fragment.setUserVisibleHint(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
