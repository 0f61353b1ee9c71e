/*
 * Shows two ranking pages for one game and user in a view pager driven by the title bar's tab
 * strip, with the friend ranking first and the user ranking second. createIntent carries the app
 * id, user id and starting tab. installViews binds the pager, builds both fragments from those ids
 * and links the tabs to their titles.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GamePlayerRankActivity extends BaseActivity {
    private static final String TAB_POSITION_KEY = "argTabPosition";
    private static final String USER_ID_KEY = "argUserId";
    private static final String APP_ID_KEY = "argAppId";
    @BindView(R.id.vp_game_player_rank_tag)
    ViewPager mViewPager;
    /**
     * Not bound by ButterKnife; installViews takes it from the title bar.
     */
    SlidingTabLayout tabLayout;
    /**
     * Index order here must match the titles array, because the tab strip pairs fragments and
     * titles by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private String userId;
    private String appId;
    private int tabPosition;

    public static Intent createIntent(Context context, String userId, String appId, int tabPosition) {
        Intent intent = new Intent(context, GamePlayerRankActivity.class);
        intent.putExtra(APP_ID_KEY, appId);
        intent.putExtra(USER_ID_KEY, userId);
        intent.putExtra(TAB_POSITION_KEY, tabPosition);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_player_rank);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            userId = getIntent().getStringExtra(USER_ID_KEY);
            appId = getIntent().getStringExtra(APP_ID_KEY);
            // A missing tab extra defaults to 0, the friend ranking.
            tabPosition = getIntent().getIntExtra(TAB_POSITION_KEY, 0);
        }

        tabLayout = mTitleBar.getTitleTabLayout();
        fragments.add(GameFriendRankFragment.newInstance(appId, userId));
        fragments.add(GamePlayerRankFragment.newInstance(appId, userId));
        String[] titles = new String[]{
                getString(R.string.friend_rank),
                getString(R.string.ixrilin_user_rank),
        };
        // The adapter serves the prebuilt list, so both fragments are created once per
        // installViews rather than on demand by position.
        pagerAdapter = new androidx.fragment.app.FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(mViewPager, titles);
        tabLayout.setVisibility(View.VISIBLE);
        mTitleBar.showTitleTabLayout();
        mTitleBarDivider.setVisibility(View.VISIBLE);
        // Out-of-range positions are ignored and the pager stays on the first page; with two tabs,
        // for example, 2 or -1 changes nothing.
        if (tabPosition >= 0 && tabPosition < fragments.size()) {
            mViewPager.setCurrentItem(tabPosition);
        }
    }
}
