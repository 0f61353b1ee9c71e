/*
 * Hosts the mode detail fragment under a title bar with the default style. newIntent packs the
 * account id, mode and season as extras. installViews reads them back, builds the fragment from
 * them and puts it into the fragment container, replacing what was there.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class CODWZModeDetailActivity extends BaseActivity {

	private CODWZModeDetailFragment fragment;
	private String accountId;
	private String mode;
	private String season;

	/***
	 * 进入Activity的intent请求
	 * @param mContext
	 * @param accountId
	 * @param mode
	 * @param season
	 */
	public static Intent newIntent(Context mContext, String accountId, String mode, String season) {
		// The extra keys here must match the ones read in installViews.
		Intent intent = new Intent(mContext, CODWZModeDetailActivity.class);
		intent.putExtra("accountid", accountId);
		intent.putExtra("mode", mode);
		intent.putExtra("season", season);
		return intent;
	}

	@Override
	public void installViews() {
		setContentView(R.layout.layout_sample_fragment_container);
		unbinder = ButterKnife.bind(this);
		mTitleBar.applyDefaultStyle();
		mTitleBar.setTitle("数据详情");

		// 解析参数
		accountId = getIntent().getStringExtra("accountid");
		mode = getIntent().getStringExtra("mode");
		season = getIntent().getStringExtra("season");

		fragment = CODWZModeDetailFragment.newInstance(accountId, mode, season);
		// Lets the fragment add its own items to the activity's options menu.
		fragment.setHasOptionsMenu(true);
		fragment.setUserVisibleHint(true);
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.fragment_container, fragment);
		// commit runs later on the main thread, so the fragment is not yet attached when
		// installViews returns.
		t.commit();
	}
}
