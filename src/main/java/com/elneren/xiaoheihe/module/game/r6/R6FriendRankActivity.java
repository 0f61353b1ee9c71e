package com.elneren.xiaoheihe.module.game.r6;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/** Hosts R6FriendRankFragment: the friend ranking of a Rainbow Six player. */
public class R6FriendRankActivity extends BaseActivity implements R6FriendRankFragment.OnGetSortTypesCompletedListener {

    public static Intent getIntent(Context context, String playerId) {
        Intent intent = new Intent(context, R6FriendRankActivity.class);
        intent.putExtra("playerId", playerId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(getString(R.string.friends_ranking));
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            R6FriendRankFragment fragment = R6FriendRankFragment.newInstance(getIntent().getStringExtra("playerId"), null);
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
