/*
 * Hosts the unreleased-games fragment in a container layout. createIntent builds the intent that
 * opens it.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * Game hub for unreleased games
 */
public class GamesOfUnreleasedActivity extends BaseActivity {

	public static Intent createIntent(Context context) {
		return new Intent(context, GamesOfUnreleasedActivity.class);
	}


	@Override
	public void installViews() {
		setContentView(R.layout.layout_sample_fragment_container);
		GamesOfUnreleasedFragment fragment = (GamesOfUnreleasedFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);

		// After the activity is recreated, the fragment manager has already restored the fragment,
		// so a new one is added only when none is found.
		if (fragment == null) {
			fragment = GamesOfUnreleasedFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}
}
