package com.elneren.xiaoheihe.module.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.game.GameCenterActivity;
import com.elneren.xiaoheihe.module.search.SearchHelper;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

/**
 * The community tab: a tab strip over three pages, the news of the channels the user follows,
 * the channel index and the game wikis (the "wiki" page of the home pages, {@link WikiListFragment}), with the search, message and game-center icons of the home
 * pages. Tapping the tab again (the bbs go-top broadcast) sends the current page to its top.
 */
public class CommunityFragment extends BaseFragment2 {
    EZTabLayout mTabLayout;
    ImageView mHomeSearchImageView;
    ImageView mHomeMsgImageView;
    ImageView mPointHomeMsgImageView;
    ImageView mHomeMobileImageView;
    ImageView mPointHomeMobileImageView;
    ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private final BroadcastReceiver mActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.elneren.xiaoheihe.bbs.gotop".equals(action)) {
                scrollToTop();
            } else if ("com.elneren.xiaoheihe.NEW_MSG".equals(action)) {
                updateMessagePoint();
            } else if ("com.elneren.xiaoheihe.MOBILE_BADGE".equals(action)) {
                MainActivity.updateMobileBadge(mPointHomeMobileImageView, mHomeMobileImageView);
            }
        }
    };

    @Override
    public void onViewInflated(View rootView) {
        setContentLayout(R.layout.layout_home_page);
        unbinder = new CommunityFragment_ViewBinding(this, rootView);
        StatusBarUtils.applyStatusBarPadding(StatusBarUtils.getStatusBarHeight(activity), (ViewGroup) rootView, null);
        updateMessagePoint();
        MainActivity.updateMobileBadge(mPointHomeMobileImageView, mHomeMobileImageView);
        mHomeSearchImageView.setOnClickListener(v -> LinkRouter.openProtocol(activity, SearchHelper.getInstance().getSearchProtocol("bbs")));
        mHomeMsgImageView.setOnClickListener(v -> ResourceUtils.openMessageCenter(activity));
        mHomeMobileImageView.setOnClickListener(v -> startActivity(GameCenterActivity.newIntent(activity, GameCenterActivity.DEFAULT_PAGE)));
        mPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new ChannelsNewsFragment() : position == 1 ? new TopicListFragment() : new WikiListFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getStringArray(R.array.community_pages)[position];
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elneren.xiaoheihe.bbs.gotop");
        filter.addAction("com.elneren.xiaoheihe.NEW_MSG");
        filter.addAction("com.elneren.xiaoheihe.MOBILE_BADGE");
        activity.registerReceiver(mActionReceiver, filter);
    }

    /** The dot shows only for a logged-in user with a pending message. */
    private void updateMessagePoint() {
        if (mPointHomeMsgImageView != null) {
            mPointHomeMsgImageView.setVisibility(UserUtils.isLoggedIn() && PrefsUtils.hasNewMessage() ? View.VISIBLE : View.GONE);
        }
    }

    /** The news page goes back to its top and reloads; the channel index stays. */
    private void scrollToTop() {
        if (mViewPager == null) {
            return;
        }
        Object page = mPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (page instanceof ChannelsNewsFragment) {
            ((ChannelsNewsFragment) page).scrollToTopAndRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiverSafely(mActionReceiver);
    }
}
