/*
 * Hosts a GamePreviewListFragment, created with the argument "1", under a search title.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class GamePreviewSearchActivity extends com.elneren.xiaoheihe.base.BaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, GamePreviewSearchActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.setTitle(getString(R.string.hint_search_game_name));
        mTitleBarDivider.setVisibility(View.VISIBLE);
        // Looking in the container first means a fragment restored by the fragment manager, for
        // example after rotation, is reused instead of a second one being added on top.
        GamePreviewListFragment fragment = (GamePreviewListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = GamePreviewListFragment.newInstance("1");
            fragment.setUserVisibleHint(true);
            fragment.setHasOptionsMenu(true);
            // commit is asynchronous, so the fragment attaches after installViews returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
