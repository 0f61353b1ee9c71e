package com.elneren.xiaoheihe.module.game;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.ButterKnife;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import java.util.HashMap;
import java.util.Map;

/**
 * The unreleased games page: its pager holds the release list (game/get_release_games/), which
 * takes its query filter from here.
 */
public class GamesOfUnreleasedFragment extends BaseFragment implements GameUnreleasedListFragment.GameListListener {
    ViewPager mViewPager;
    private final Map<String, String> filter = new HashMap<>();

    public static GamesOfUnreleasedFragment newInstance() {
        return new GamesOfUnreleasedFragment();
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.layout_sample_vp);
        unbinder = ButterKnife.bind(this, view);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GameUnreleasedListFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        showContent();
    }

    @Override
    public Map<String, String> getFilter() {
        return filter;
    }

    /** The page has no header of its own to fill from a loaded page. */
    @Override
    public void onGameListLoaded(GameListObj gameListObj) {
    }
}
