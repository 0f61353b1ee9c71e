package com.elneren.xiaoheihe.module.game.destiny2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/** Hosts Destiny2ModeDetailFragment: one mode of a Destiny 2 player in a season. */
public class Destiny2ModeDetailActivity extends BaseActivity {

    public static Intent newIntent(Context context, String playerId, String mode, String season) {
        Intent intent = new Intent(context, Destiny2ModeDetailActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("mode", mode);
        intent.putExtra("season", season);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle("数据详情");
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Destiny2ModeDetailFragment fragment = Destiny2ModeDetailFragment.newInstance(getIntent().getStringExtra("playerId"), getIntent().getStringExtra("mode"), getIntent().getStringExtra("season"));
            fragment.setUserVisibleHint(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
