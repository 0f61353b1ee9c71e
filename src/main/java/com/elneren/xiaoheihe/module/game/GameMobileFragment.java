package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;

/**
 * The mobile games center's page (MobileCenterActivity): a pager of its pages. The gift bundles
 * (GameMobileGiftsFragment) are its page in the build; the recommend page, GameMobileRecFragment,
 * is not built.
 */
public class GameMobileFragment extends BaseFragment2 {
    /** args: the page's arguments, or null for none. */
    public static GameMobileFragment newInstance(Bundle args) {
        GameMobileFragment fragment = new GameMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_vp);
        ViewPager viewPager = view.findViewById(R.id.vp);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return GameMobileGiftsFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        showContent();
    }
}
