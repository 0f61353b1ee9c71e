/*
 * Shows the data details of one Eclipse mode for an account and season by hosting
 * EclipseModeDetailFragment in a container layout. createIntent stores the three values under
 * string keys that installViews reads back and passes to the fragment's factory.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class EclipseModeDetailActivity extends BaseActivity {

    private EclipseModeDetailFragment fragment;

    private String accountId;
    private String mode;
    private String season;

    public static Intent createIntent(Context context, String accountId, String mode, String season) {
        Intent intent = new Intent(context, EclipseModeDetailActivity.class);
        // These keys must match the getStringExtra calls in installViews exactly, or the fragment
        // receives null.
        intent.putExtra("accountid", accountId);
        intent.putExtra("mode", mode);
        intent.putExtra("season", season);
        return intent;
    }


    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        unbinder = ButterKnife.bind(this);
        mTitleBar.show();
        mTitleBar.setTitle("数据详情");

        accountId = getIntent().getStringExtra("accountid");
        mode = getIntent().getStringExtra("mode");
        season = getIntent().getStringExtra("season");
        fragment = EclipseModeDetailFragment.newInstance(accountId, mode, season);
        // Both visibility flags are set to true before the fragment is added, so it starts out
        // visible to the user with its options menu enabled.
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, and commit schedules the
        // transaction to run asynchronously.
        transaction.replace(R.id.fragment_container, fragment);

        transaction.commit();
    }
}
