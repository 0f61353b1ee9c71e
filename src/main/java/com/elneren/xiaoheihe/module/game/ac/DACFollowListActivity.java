/*
 * Hosts two swipeable tabs in the title bar: tab 0 lists followed matches for the season passed in
 * the intent, tab 1 lists followed players. createIntent stores the season under one key, and
 * installViews reads it back, builds the pager and links the title-bar tab layout to it.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

/**
 * 收藏列表（对局、用户）
 */
public class DACFollowListActivity extends BaseActivity {
    /**
     * createIntent and installViews must use this same key for the season to arrive.
     */
    private static final String SEASON_KEY = "season";

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private PagerAdapter pagerAdapter;
    private String[] titles;

    public static Intent createIntent(Context context, String season) {
        Intent intent = new Intent(context, DACFollowListActivity.class);
        intent.putExtra(SEASON_KEY, season);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_vp);

        // This is null when the activity was started without the extra, and is passed to the match
        // list unchanged.
        final String season = getIntent().getStringExtra(SEASON_KEY);

        viewPager = (ViewPager) findViewById(R.id.vp);
        tabLayout = mTitleBar.getTitleTabLayout();

        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the player list, and getCount limits positions
                // to 0 and 1.
                if (position == 0) {
                    return DACFavourMatchListFragment.newInstance(season);
                }

                return DACFavourPlayerListFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        viewPager.setAdapter(pagerAdapter);

        // The titles must follow getItem's order: index 0 labels the match list and index 1 the
        // player list.
        titles = new String[]{getString(R.string.game_record), getString(R.string.user)};
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setVisibility(View.VISIBLE);

        // The tab layout belongs to the title bar, so the title bar is also told to show it.
        mTitleBar.showTitleTabLayout();
        mTitleBarDivider.setVisibility(View.VISIBLE);
    }
}
