/*
 * Shows on its own screen the same kind of list as the second page of the game preview list: a
 * GamePreviewListFragment built with "2", titled with the my_application string.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class GamePreviewUserActivity extends com.elneren.xiaoheihe.base.BaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, GamePreviewUserActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.setTitle(getString(R.string.my_application));
        mTitleBarDivider.setVisibility(View.VISIBLE);
        // A fragment already in the container, as after recreation, is reused, so only the first
        // creation adds one.
        GamePreviewListFragment fragment = (GamePreviewListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = GamePreviewListFragment.newInstance("2");
            fragment.setUserVisibleHint(true);
            fragment.setHasOptionsMenu(true);
            // commit is asynchronous, so the fragment is attached after installViews returns, not
            // inside it.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
