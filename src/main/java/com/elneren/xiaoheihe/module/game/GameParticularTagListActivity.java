/*
 * Shows the game list for one tag. The tag object travels as a serializable extra, its description
 * becomes the title, and a GameParticularTagListFragment built from it fills the container.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;

public class GameParticularTagListActivity extends BaseActivity {
    private static final String TAG_KEY = "tag";

    private KeyDescObj tagObj;

    public static Intent createIntent(Context context, KeyDescObj tag) {
        Intent intent = new Intent(context, GameParticularTagListActivity.class);
        intent.putExtra(TAG_KEY, tag);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        if (getIntent() != null) {
            // Without the extra the cast yields null, so the title falls back to the generic game
            // string while the fragment is still created with a null tag.
            tagObj = (KeyDescObj) getIntent().getSerializableExtra(TAG_KEY);
        }
        mTitleBar.setTitle(tagObj != null ? tagObj.getDesc() : getString(R.string.game));
        mTitleBarDivider.setVisibility(View.VISIBLE);
        // Reusing a fragment already in the container keeps the state restored after recreation
        // instead of adding a duplicate.
        GameParticularTagListFragment fragment = (GameParticularTagListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = GameParticularTagListFragment.newInstance(tagObj);
            fragment.setUserVisibleHint(true);
            fragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
