/*
 * Hosts two swipeable tabs in the title bar. Position 0 shows ACOFavourMatchListFragment for the
 * season passed in the intent, and any other position shows ACOFavourPlayerListFragment. The
 * titles array is built in the same order as getItem, so the first label goes with the match list
 * and the second with the player list.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

public class ACOFollowListActivity extends BaseActivity {
    private static final String EXTRA_SEASON = "season";

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private androidx.viewpager.widget.PagerAdapter pagerAdapter;
    private String[] titles;

    public static Intent newIntent(Context context, String season) {
        Intent intent = new Intent(context, ACOFollowListActivity.class);
        intent.putExtra(EXTRA_SEASON, season);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_vp);

        String season = getIntent().getStringExtra(EXTRA_SEASON);

        viewPager = (ViewPager) findViewById(R.id.vp);
        tabLayout = mTitleBar.getTitleTabLayout();

        // The pager calls getItem whenever it needs a new page fragment, so season is captured
        // here and passed on each time the match list is created.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                if (i == 0) {
                    return ACOFavourMatchListFragment.newInstance(season);
                } else {
                    return ACOFavourPlayerListFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                // Must match the length of titles, which labels the pages by index.
                return 2;
            }
        };
        viewPager.setAdapter(pagerAdapter);

        titles = new String[]{getString(R.string.game_record), getString(R.string.user)};
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setVisibility(View.VISIBLE);

        mTitleBar.showTitleTabLayout();
        mTitleBarDivider.setVisibility(View.VISIBLE);
    }
}
