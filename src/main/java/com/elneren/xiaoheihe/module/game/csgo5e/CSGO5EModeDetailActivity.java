/*
 * Passes an account id, a mode and a season from a launch intent into a detail fragment hosted in
 * a single container. createIntent stores the three values as string extras, and installViews
 * reads them back under the same keys and builds the fragment from them. The key strings in both
 * methods must stay identical, or the fragment receives nulls.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class CSGO5EModeDetailActivity extends BaseActivity {
    private CSGO5EModeDetailFragment modeFragment;
    private String accountId, mode, season;

    public static Intent createIntent(Context context, String accountId, String mode, String season) {
        Intent intent = new Intent(context, CSGO5EModeDetailActivity.class);
        intent.putExtra("accountid", accountId);
        intent.putExtra("mode", mode);
        intent.putExtra("season", season);
        return intent;
    }

    @Override
    public void installViews() {
        // The layout must be set before binding, so the views that are looked up already exist.
        this.setContentView(R.layout.layout_sample_fragment_container);
        unbinder = ButterKnife.bind(this);
        mTitleBar.applyDefaultStyle();
        mTitleBar.setTitle("数据详情");
        // A missing extra yields null here, and that null is passed on to the fragment.
        accountId = getIntent().getStringExtra("accountid");
        mode = getIntent().getStringExtra("mode");
        season = getIntent().getStringExtra("season");
        modeFragment = CSGO5EModeDetailFragment.newInstance(accountId, mode, season);
        // These flags mark the fragment as visible and menu-bearing for any code that checks them.
        modeFragment.setMenuVisibility(true);
        modeFragment.setUserVisibleHint(true);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fragment_container, modeFragment);
        // Commit is asynchronous, so the fragment attaches on a later main-thread pass, not before
        // installViews returns.
        transaction.commit();
    }
}
