/*
 * Shows the game preview list screen: two GamePreviewListFragment pages, created with the
 * arguments "0" and "2", sit in a ViewPager whose tabs live in the title bar. installViews
 * inflates the layout, binds views, and sets up the title bar and the FAQ icon before filling the
 * pager. The tab layout must be fetched from the title bar before setupViewPager runs, because
 * that method hands it the pager.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

import java.util.ArrayList;

public class GamePreviewListActivity extends com.elneren.xiaoheihe.base.BaseActivity {
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Not bound by ButterKnife: this is the title bar's tab layout, assigned in installViews.
     */
    SlidingTabLayout tabLayout;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static Intent newIntent(Context context) {
        return new Intent(context, GamePreviewListActivity.class);
    }

    /**
     * 配置ViewPager
     */
    private void setupViewPager() {
        // Clearing first keeps the list at exactly two pages if setup runs again.
        fragments.clear();
        GamePreviewListFragment gameListFragment = GamePreviewListFragment.newInstance("0");
        GamePreviewListFragment recommendFragment = GamePreviewListFragment.newInstance("2");
        fragments.add(gameListFragment);
        fragments.add(recommendFragment);
        vp.setAdapter(new androidx.fragment.app.FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // The titles follow the fragment list's order: the first title is for the "0" page and the
        // second for the "2" page.
        tabLayout.setViewPager(vp, new String[]{getString(R.string.game_preview_and_test), getString(R.string.my_application)});
    }

    @Override
    public void installViews() {

        setContentView(R.layout.layout_sample_vp);
        // Binding must come before setupViewPager, which uses vp.
        unbinder = ButterKnife.bind(this);

        mTitleBar.showTitleTabLayout();
        mTitleBar.setActionIcon(R.drawable.common_question);
        mTitleBar.setActionIconOnClickListener(new FaqClickListener(this));
        tabLayout = mTitleBar.getTitleTabLayout();
        setupViewPager();
    }
}
