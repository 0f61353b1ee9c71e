/*
 * Shows a user's mobile games in a ViewPager with up to three tabs: played, followed and
 * subscribed. Each tab is a MyMobileGameFragment for the same user with its own type string.
 * newIntent packs the user id and the three counts as string extras. installViews binds the pager,
 * reads those extras, sets the title, takes the tab layout from the title bar and then calls
 * setupTabs. setupTabs builds fragments, tab titles and the pager adapter. A tab appears only when
 * its count is non-empty and parses above zero.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.ViewPagerFragmentAdapter;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMobileGameActivity extends BaseActivity {

    /**
     * Counts travel as strings and are shown as given in the tab titles.
     */
    public static Intent newIntent(Context context, String userId, String playedCount, String followedCount, String subscribedCount) {
        Intent intent = new Intent(context, MyMobileGameActivity.class);
        intent.putExtra(USER_ID_KEY, userId);
        intent.putExtra(PLAYED_KEY, playedCount);
        intent.putExtra(FOLLOWED_KEY, followedCount);
        intent.putExtra(SUBSCRIBED_KEY, subscribedCount);
        return intent;
    }

    private static final String USER_ID_KEY = "user_id";
    private static final String PLAYED_KEY = "played";
    private static final String FOLLOWED_KEY = "followed";
    private static final String SUBSCRIBED_KEY = "subscribed";

    @BindView(R.id.vp)
    ViewPager mViewPager;
    SlidingTabLayout tabLayout;
    private ViewPagerFragmentAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private String userId;
    private String playedCount;
    private String followedCount;
    private String subscribedCount;


    private void readIntentExtras() {
        // Without an intent all fields stay null, and setupTabs then builds no tabs.
        if (getIntent() != null) {
            userId = getIntent().getStringExtra(USER_ID_KEY);
            playedCount = getIntent().getStringExtra(PLAYED_KEY);
            followedCount = getIntent().getStringExtra(FOLLOWED_KEY);
            subscribedCount = getIntent().getStringExtra(SUBSCRIBED_KEY);
        }
    }

    private void setupTabs() {
        List<String> tabTitles = new ArrayList<>();
        // Example: playedCount "12" adds a "play" fragment titled 玩过12, while "0" or an empty
        // string adds nothing.
        if (!StringUtils.isEmpty(playedCount) && NumberUtils.parseInt(playedCount) > 0) {
            fragments.add(MyMobileGameFragment.newInstance(userId, "play"));
            tabTitles.add("玩过" + playedCount);
        }
        if (!StringUtils.isEmpty(followedCount) && NumberUtils.parseInt(followedCount) > 0) {
            fragments.add(MyMobileGameFragment.newInstance(userId, "follow"));
            tabTitles.add("关注" + followedCount);
        }
        if (!StringUtils.isEmpty(subscribedCount) && NumberUtils.parseInt(subscribedCount) > 0) {
            fragments.add(MyMobileGameFragment.newInstance(userId, "subscribe"));
            tabTitles.add("预约" + subscribedCount);
        }
        // Fragments and titles are appended in pairs, so index i of the title array labels
        // fragment i in the adapter.
        String[] tab = new String[tabTitles.size()];
        tabTitles.toArray(tab);
        LogUtils.printLog("zzzz", playedCount + "   " + followedCount + "    " + subscribedCount);
        // The adapter is set even when the list is empty, so the pager always has an adapter.
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // With no tabs the tab layout is left as it was and the title text stays visible.
        if (tab.length == 0) {
            return;
        }
        tabLayout.setViewPager(mViewPager, tab);
        tabLayout.setVisibility(View.VISIBLE);
        // Once tabs exist, they replace the title text in the title bar.
        mTitleBar.getAppbarTitleTextView().setVisibility(View.GONE);


    }


    private boolean initialized;

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_vp);
        // The unbinder is kept so that the bindings can be released later.
        unbinder = ButterKnife.bind(this);
        readIntentExtras();
        mTitleBar.setTitle(getString(R.string.friend_rank));
        // The tab layout comes from the title bar rather than the binding, so it must be fetched
        // before setupTabs uses it.
        tabLayout = mTitleBar.getTitleTabLayout();
        // Must run after readIntentExtras and the tab layout lookup, because it reads both.
        setupTabs();


    }
}
