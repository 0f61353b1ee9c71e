/*
 * Fragment with two fixed pages under the title-bar tabs: a roll room list at index 0 and a game
 * preview list at index 1. A string array picks which page is shown. It comes first from the
 * arguments set by newInstance and later from showPages, and only a first element equal to
 * "preview" selects index 1. The question icon opens the rules page on index 0 and the FAQ page on
 * index 1. The icon is refreshed on page changes and whenever showPages moves the pager.
 */
package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.constant.UrlConstants;

public class GameRollPreviewFragment extends BaseFragment2 {

    private static final String PAGES_KEY = "pages";
    @BindView(R.id.vp)
    ViewPager mViewPager;
    /**
     * Page names requested by the caller; only the first element is read.
     */
    private String[] pageNames;

    /**
     * Example: {"preview", ...} gives 1, and any other first element gives 0. Calling equals on
     * the literal keeps a null element from throwing.
     */
    private int getCurrentPageIndex() {
        String pageName = MainActivity.getElementAt(pageNames, 0);
        if ("preview".equals(pageName)) {
            return 1;
        }
        return 0;
    }

    public static GameRollPreviewFragment newInstance(String[] pages) {
        GameRollPreviewFragment fragment = new GameRollPreviewFragment();

        Bundle args = new Bundle();
        args.putStringArray(PAGES_KEY, pages);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both branches set the same icon and differ only in the listener, which is replaced on every
     * call.
     */
    private void updateActionIcon(int position) {
        if (position == 0) {
            titleBar.setActionIcon(R.drawable.common_question);
            titleBar.setActionIconOnClickListener(new FragmentRulesClickListener(this));
        } else {
            titleBar.setActionIcon(R.drawable.common_question);
            titleBar.setActionIconOnClickListener(new FragmentFaqClickListener(this));
        }
    }

    /**
     * Returns without storing the pages while the view is unbound. A call before onViewInflated is
     * therefore dropped, and the arguments decide the first page.
     */
    public void showPages(String[] pages) {
        if (mViewPager == null)
            return;
        this.pageNames = pages;
        int position = getCurrentPageIndex();
        // setCurrentItem fires onPageSelected only when the page actually changes, so the icon is
        // also updated directly below.
        mViewPager.setCurrentItem(position);
        updateActionIcon(position);

    }

    @Override
    public void onViewInflated(View v) {
        setContentLayout(R.layout.layout_sample_vp);
        // Binding must happen before mViewPager is touched below.
        unbinder = ButterKnife.bind(this, v);
        if (getArguments() != null) {
            this.pageNames = getArguments().getStringArray(PAGES_KEY);
        }
        titleBar.showTitleTabLayout();
        SlidingTabLayout tabLayout = titleBar.getTitleTabLayout();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                updateActionIcon(i);
            }
        });
        // Uses the child fragment manager, since the pages live inside this fragment.
        mViewPager.setAdapter(new androidx.fragment.app.FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // 抽奖房间列表
                    KeyDescObj desc = new KeyDescObj();
                    desc.setUrl(UrlConstants.ROLL_ROOM_LIST_URL);
                    return GameRollRoomListFragment.newInstance(desc, "home", null);
                } else {
                    return GamePreviewListFragment.newInstance("0");
                }
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return getString(R.string.present_games);
                } else {
                    return getString(R.string.game_preview_and_test);
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // The tabs are attached after the adapter so they can read its page titles.
        tabLayout.setViewPager(mViewPager);
        // Applies the argument pages now that the pager and adapter exist, selecting the start
        // page and its matching icon.
        showPages(this.pageNames);
    }
}
