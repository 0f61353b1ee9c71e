/*
 * Fills the games-library tab strip with two fixed tabs, recommend and ranking, through the base
 * class's loadTabs and createFragment hooks, and ties each page to its tab by key. When the
 * recommend page reports a refresh, the pager jumps to the ranking tab.
 */
package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GameLibraryTabsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GameLibraryTabsFragment extends GamesLibraryBaseFragment implements GameRecommendFragment.GameRecommendListener {

    /**
     * These keys are the only link between loadTabs and createFragment. A key that is set in one
     * but not matched in the other leaves that page null.
     */
    private static final String REC_TAB_KEY = "KEY_REC";
    private static final String RANKING_TAB_KEY = "KEY_RANKING";

    public GameLibraryTabsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment GameLibraryTabsFragment.
     */
    public static GameLibraryTabsFragment newInstance() {
        GameLibraryTabsFragment fragment = new GameLibraryTabsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    Fragment createFragment(List<KeyDescObj> list, int position) {
        Fragment fragment = null;
        String selected_key = list.get(position).getKey();
        if (REC_TAB_KEY.equals(selected_key)) {
            fragment = GameRecommendFragment.newInstance();
        } else if (RANKING_TAB_KEY.equals(selected_key)) {
            // The ranking page is always opened for the pc platform.
            fragment = GameRankingFragment.newInstance("pc");
        }
        return fragment;
    }

    @Override
    void loadTabs(List<KeyDescObj> list) {
        // Cleared first so that calling this again replaces the tabs instead of appending
        // duplicates.
        list.clear();
        KeyDescObj rec_tab = new KeyDescObj();
        rec_tab.setIndex(0);
        rec_tab.setKey(REC_TAB_KEY);
        rec_tab.setDesc(getString(R.string.recommend));
        list.add(rec_tab);
        KeyDescObj ranking_tab = new KeyDescObj();
        ranking_tab.setIndex(1);
        ranking_tab.setKey(RANKING_TAB_KEY);
        ranking_tab.setDesc(getString(R.string.bbs_rank));
        list.add(ranking_tab);
    }

    @Override
    public void onRecommendRefresh() {
        // Index 1 is the ranking tab set in loadTabs. The count check keeps setCurrentItem from
        // targeting a page the adapter does not have yet.
        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 1) {
            mViewPager.setCurrentItem(1);
        }
    }
}
