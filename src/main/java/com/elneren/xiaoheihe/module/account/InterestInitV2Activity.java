/*
 * Runs a two-page interest setup flow in a ViewPager whose pages are two InterestInitV2Fragment
 * instances built in installViews. The first page gets the profile from the intent and the second
 * gets none. showSecondPage moves forward by copying the first page's selected topics and
 * recommended users into the second page before switching to it. Back on the second page returns
 * to the first page instead of closing. A page-change listener keeps currentPage in step with the
 * pager for that back handling.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.account.InterestProfileV2ListObj;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.view.CanSetScrollViewPager;
import com.elneren.xiaoheihe.view.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;

public class InterestInitV2Activity extends BaseActivity {

    public static final int REQUEST_CODE = 1000;

    @BindView(R.id.vp)
    CanSetScrollViewPager viewPager;

    private List<Fragment> fragments = new ArrayList<>();

    private PagerAdapter pagerAdapter;

    private int currentPage = 0;

    private InterestProfileV2ListObj profile;

    private static final String ARG_PROFILE_KEY = "arg_profile";

    /**
     * The profile is stored as a Serializable extra under ARG_PROFILE_KEY, and installViews reads
     * it back from there.
     */
    public static Intent createIntent(Context context, InterestProfileV2ListObj profile) {
        Intent intent = new Intent(context, InterestInitV2Activity.class);
        intent.putExtra(ARG_PROFILE_KEY, profile);
        return intent;
    }

    public void resetToFirstPage() {
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    /**
     * Needs installViews to have run, because it reads fragments 0 and 1. Page 1's selected topics
     * are cleared and then refilled from page 0, while recommended users are appended to whatever
     * page 1 already holds.
     */
    public void showSecondPage(boolean refresh) {
        ((InterestInitV2Fragment) fragments.get(1)).getSelectedTopics().clear();
        ((InterestInitV2Fragment) fragments.get(1)).getSelectedTopics().addAll(((InterestInitV2Fragment) fragments.get(0)).getSelectedTopics());
        ((InterestInitV2Fragment) fragments.get(1)).getRecUsers().addAll(((InterestInitV2Fragment) fragments.get(0)).getRecUsers());
        pagerAdapter.notifyDataSetChanged();
        if (refresh) {
            ((InterestInitV2Fragment) fragments.get(1)).refreshAdapter();
        }
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        // currentPage changes only in onPageSelected. At 0 the activity closes normally; on any
        // other page back returns to page 0.
        if (currentPage == 0) {
            super.onBackPressed();
        } else {
            resetToFirstPage();
        }
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_interest_init_v2);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(mContext, getResources().getColor(R.color.topic_bg), 0);
        if (getIntent() != null) {
            // profile stays null when the extra is absent, and page 0 is then built with null.
            profile = (InterestProfileV2ListObj) getIntent().getSerializableExtra(ARG_PROFILE_KEY);
        }
        fragments.add(InterestInitV2Fragment.newInstance(profile, 0));
        // Page 1 starts with no profile; its topics and users come later through showSecondPage.
        fragments.add(InterestInitV2Fragment.newInstance(null, 1));
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int p) {
                return fragments.get(p);
            }

            @Override
            public @Nullable CharSequence getPageTitle(int p) {
                // Every page gets an empty title.
                return "";
            }

        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNestedScrollingEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ViewPagerScroller mScroller = new ViewPagerScroller(mContext);
        mScroller.setScrollDuration(1000);
        mScroller.attachTo(viewPager);
    }
}
