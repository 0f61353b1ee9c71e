/*
 * Hosts the followed-player list fragment under a titled bar with a visible divider. installViews
 * adds a new fragment only when the container holds none. After the activity is re-created, the
 * fragment restored by the fragment manager is reused rather than a second copy being stacked on
 * top.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class ACOFavourPlayerListActivity extends BaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, ACOFavourPlayerListActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        mTitleBar.setTitle(R.string.follow_player);

        mTitleBarDivider.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        ACOFavourPlayerListFragment fragment = (ACOFavourPlayerListFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = ACOFavourPlayerListFragment.newInstance();
            fragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
