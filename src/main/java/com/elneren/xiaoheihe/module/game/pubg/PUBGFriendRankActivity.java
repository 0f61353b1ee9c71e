package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/** Hosts PUBGFriendRankFragment: the friend ranking of a PUBG player in a season and region. */
public class PUBGFriendRankActivity extends BaseActivity implements PUBGFriendRankFragment.OnGetSortTypesCompletedListener {

    public static Intent createIntent(Context context, String nickname, String season, String region) {
        Intent intent = new Intent(context, PUBGFriendRankActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("season", season);
        intent.putExtra("region", region);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(getString(R.string.friends_ranking));
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            PUBGFriendRankFragment fragment = PUBGFriendRankFragment.newInstance(getIntent().getStringExtra("nickname"), getIntent().getStringExtra("season"), getIntent().getStringExtra("region"), null);
            fragment.setUserVisibleHint(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    /** The fragment's categories: this page shows one ranking, with no category tabs. */
    @Override
    public void onSortTypesCompleted(java.util.List<com.elneren.xiaoheihe.bean.KeyDescObj> sortTypes) {
    }
}
