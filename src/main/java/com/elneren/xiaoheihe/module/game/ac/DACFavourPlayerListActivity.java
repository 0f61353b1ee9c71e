/*
 * Hosts the followed player list inside a single fragment container under a titled bar. The
 * fragment is created only when the container is empty, so a fragment the manager already holds is
 * reused instead of added twice.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class DACFavourPlayerListActivity extends BaseActivity {

    /**
     * The intent carries no extras; the screen needs no input.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, DACFavourPlayerListActivity.class);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        mTitleBar.setTitle(R.string.follow_player);
        mTitleBarDivider.setVisibility(View.VISIBLE);

        DACFavourPlayerListFragment fragment =
                (DACFavourPlayerListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After the activity is recreated, the fragment manager may already hold the fragment, and
        // adding another would stack a duplicate.
        if (fragment == null) {
            fragment = DACFavourPlayerListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
