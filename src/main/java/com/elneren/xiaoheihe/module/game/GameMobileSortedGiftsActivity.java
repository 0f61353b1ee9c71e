/*
 * Hosts one GameMobileSortedGiftsFragment for a single category. The title and sort type arrive as
 * intent extras, and the title goes into the title bar.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class GameMobileSortedGiftsActivity extends BaseActivity {
    private static final String TITLE_KEY = "title";
    private static final String SORT_TYPE_KEY = "sort_type";

    /**
     * Callers must use this factory, because installViews reads the same "title" and "sort_type"
     * extras that it writes.
     */
    public static Intent createIntent(Context context, String title, String sortType) {
        Intent intent = new Intent(context, GameMobileSortedGiftsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sort_type", sortType);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);

        String title = getIntent().getStringExtra("title");
        String sortType = getIntent().getStringExtra("sort_type");
        mTitleBar.setTitle(title);
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // When the activity is recreated, the fragment manager already holds the earlier fragment.
        // Reusing it avoids adding a second copy to the container.
        GameMobileSortedGiftsFragment fragment = (GameMobileSortedGiftsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = GameMobileSortedGiftsFragment.newInstance(sortType);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
