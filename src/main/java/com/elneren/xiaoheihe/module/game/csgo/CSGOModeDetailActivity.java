package com.elneren.xiaoheihe.module.game.csgo;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/** Hosts CSGOModeDetailFragment: one mode of a CS:GO player in a season. */
public class CSGOModeDetailActivity extends BaseActivity {

    public static Intent getStartIntent(Context context, String accountId, String mode, String season) {
        Intent intent = new Intent(context, CSGOModeDetailActivity.class);
        intent.putExtra("accountId", accountId);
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
            CSGOModeDetailFragment fragment = CSGOModeDetailFragment.newInstance(getIntent().getStringExtra("accountId"), getIntent().getStringExtra("mode"), getIntent().getStringExtra("season"));
            fragment.setUserVisibleHint(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
