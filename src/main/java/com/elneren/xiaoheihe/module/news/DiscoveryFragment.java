/*
 * Hosts a two-page home screen: a tab strip linked to a ViewPager, where page 0 is the
 * followed-moments list and page 1 is the news tag list, plus search, message and mobile buttons
 * that carry badge dots. onViewInflated binds the views, builds the adapter, moves to the start
 * page chosen from the arguments and registers a broadcast receiver. From then on the receiver
 * refreshes the badges, the moment-tab dot or the current page in response to app broadcasts, and
 * onDestroyView unregisters it. Scroll-to-top and hide/show changes reach the child page by asking
 * the adapter for the fragment at the current pager index.
 */
package com.elneren.xiaoheihe.module.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.bbs.ChannelsNewsFragment;
import com.elneren.xiaoheihe.module.bbs.FollowedMomentsFragment;
import com.elneren.xiaoheihe.module.game.GameCenterActivity;
import com.elneren.xiaoheihe.module.search.SearchHelper;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

public class DiscoveryFragment extends BaseFragment2 {
    private static final String ARG_PAGES = "pages";
    @BindView(R.id.tl_home)
    EZTabLayout mTabLayout;
    @BindView(R.id.iv_home_search)
    ImageView mHomeSearchImageView;
    @BindView(R.id.iv_home_msg)
    ImageView mHomeMsgImageView;
    @BindView(R.id.iv_point_home_msg)
    ImageView mPointHomeMsgImageView;
    @BindView(R.id.iv_home_mobile)
    ImageView mHomeMobileImageView;
    @BindView(R.id.iv_point_home_mobile)
    ImageView mPointHomeMobileImageView;


    @BindView(R.id.vp)
    ViewPager mViewPager;
    private ActionReceiver mActionReceiver;
    private PagerAdapter mPagerAdapter;

    /**
     * Page keys taken from the arguments; only element 0 is read here, to choose the start page.
     */
    private String[] mPages;

    /**
     * mMomentTabIndex is the tab that shows the new-moments dot and that triggers scroll-to-top
     * when it is selected.
     */
    private int mDefaultTabIndex = 1, mMomentTabIndex;

    private View.OnClickListener mSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ResourceUtils.trackEvent(activity, "search_click");
            LinkRouter.openProtocol(activity, SearchHelper.getInstance().getSearchProtocol("main"));
        }
    };

    /**
     * An array starting with "moment" opens on page 0, the followed-moments page; any other first
     * element opens on page 1, the news page.
     */
    private int getStartPageIndex() {
        return "moment".equals(MainActivity.getElementAt(mPages, 0)) ? 0 : 1;
    }

    /**
     * The page array is stored in the arguments bundle, so it is still available when the fragment
     * is re-created, and onViewInflated reads it back from there.
     */
    public static DiscoveryFragment newInstance(String[] p) {
        DiscoveryFragment fragment = new DiscoveryFragment();

        Bundle args = new Bundle();

        args.putStringArray(ARG_PAGES, p);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Loops over every tab but changes only the one at mMomentTabIndex, and skips it if that tab
     * does not exist.
     */
    private void updateMomentTabPoint(boolean show) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            EZTabLayout.TabItem tab = mTabLayout.getTabAt(i);
            if (tab != null && i == mMomentTabIndex) {
                tab.setPointVisible(show);
            }
        }
    }

    /**
     * The dot shows only when the user is logged in and a new message is flagged; the null check
     * skips the update when the view is not bound.
     */
    private void updateMessagePoint() {
        if (mPointHomeMsgImageView != null) {
            if (UserUtils.isLoggedIn() && PrefsUtils.hasNewMessage()) {
                mPointHomeMsgImageView.setVisibility(View.VISIBLE);
            } else {
                mPointHomeMsgImageView.setVisibility(View.GONE);
            }
        }
    }

    private void scrollToTop() {
        if (mViewPager == null) {
            return;
        }
        // FragmentStatePagerAdapter.instantiateItem returns the fragment it already holds for that
        // position, so this normally reaches the visible page instead of building a new one.
        Object obj = mPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        // Each page type has its own refresh call, and any other type is ignored.
        if (obj instanceof NewsTagListFragment) {
            ((NewsTagListFragment) obj).scrollToTopAndRefresh();
        } else if (obj instanceof FollowedMomentsFragment) {
            ((FollowedMomentsFragment) obj).refreshIfActive();
        } else if (obj instanceof ChannelsNewsFragment) {
            ((ChannelsNewsFragment) obj).scrollToTopAndRefresh();
        }
    }

    /**
     * Does nothing until the pager is bound; after that it stores the pages and jumps to the start
     * page, for example page 0 when the first key is "moment".
     */
    public void setPages(String[] p) {
        if (mViewPager == null) {
            return;
        }
        mPages = p;

        mViewPager.setCurrentItem(getStartPageIndex());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registerReceiver call in onViewInflated, so each view creation adds exactly
        // one receiver and each view destruction removes it.
        unregisterReceiverSafely(mActionReceiver);
    }

    @Override
    public void onHiddenChanged(boolean isVisible) {
        super.onHiddenChanged(isVisible);

        if (mViewPager == null) {
            return;
        }

        int index = mViewPager.getCurrentItem();

        // Guards against a current index that lies past the adapter's two pages.
        if (index >= mPagerAdapter.getCount()) {
            return;
        }

        Object o = mPagerAdapter.instantiateItem(mViewPager, index);

        if (o instanceof BaseFragment2) {
            BaseFragment2 fragment = (BaseFragment2) o;

            fragment.onHiddenChanged(isVisible);
        }
    }

    @Override
    public void onViewInflated(View rootView) {
        setContentLayout(R.layout.layout_home_page);

        this.unbinder = ButterKnife.bind(this, rootView);

        // Pads the root by the status bar height so the header sits below the status bar.
        int padding = StatusBarUtils.getStatusBarHeight(activity);

        StatusBarUtils.applyStatusBarPadding(padding, (ViewGroup) rootView, null);

        if (getArguments() != null) {
            mPages = getArguments().getStringArray(ARG_PAGES);
        }

        updateMessagePoint();

        MainActivity.updateMobileBadge(mPointHomeMobileImageView, mHomeMobileImageView);

        mHomeSearchImageView.setOnClickListener(mSearchClickListener);

        mHomeMsgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceUtils.openMessageCenter(activity);
            }
        });

        mHomeMobileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current badge time as the tap time, stores it together with the last
                // game-center picture, and broadcasts MOBILE_BADGE so the receiver below refreshes
                // the mobile badge before the game center opens.
                MainActivity.mobileTapTime = MainActivity.mobileBadgeTime;
                String lastPic = MainActivity.gameCenterPicture;
                if (lastPic != null) {
                    PrefsUtils.putString("last_game_center_picture", lastPic);
                }
                PrefsUtils.putString("mobile_tap_time", MainActivity.mobileBadgeTime + "");
                activity.sendBroadcast(new Intent("com.elneren.xiaoheihe.MOBILE_BADGE"));

                startActivity(GameCenterActivity.newIntent(activity, GameCenterActivity.DEFAULT_PAGE));
            }
        });

        // These indices match the adapter, where position 0 is the moments page.
        mMomentTabIndex = 0;
        mDefaultTabIndex = 1;

        // Uses the child fragment manager, so the pages belong to this fragment, and the state
        // adapter keeps each page's saved state.
        mPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return FollowedMomentsFragment.newInstance();
                }
                return NewsTagListFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "动态";
                }
                // The second tab's title follows the recommend preference at the moment the titles
                // are read.
                if (PrefsUtils.isRecommendEnabled(activity)) {
                    return getString(R.string.recommend);
                }
                return getString(R.string.headline);
            }
        };

        // Removes any listeners already on the pager before the one below is added, so only that
        // one runs on each page change.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 3 is more than the two pages, so both pages stay alive once they have been
        // created.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the moments page clears its dot, and scrollToTop runs only if tab 0
                // already reports itself as selected at this point.
                if (position == mMomentTabIndex) {
                    EZTabLayout.TabItem tab = mTabLayout.getTabAt(0);
                    if (tab != null && tab.isSelected()) {
                        scrollToTop();
                    }
                    updateMomentTabPoint(false);
                }
            }
        });

        // Runs after the adapter is set, so setCurrentItem has pages to move between.
        setPages(mPages);

        mActionReceiver = new ActionReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elneren.xiaoheihe.news.gotop");
        filter.addAction("com.elneren.xiaoheihe.NEW_MSG");
        filter.addAction("com.elneren.xiaoheihe.MOBILE_BADGE");
        filter.addAction("com.elneren.xiaoheihe.FOLLOW");
        filter.addAction("com.elneren.xiaoheihe.FOLLOWED_MOMENTS_UPDATED");
        if (ResourceUtils.isTopicUpdateEnabled()) {
            filter.addAction("com.elneren.xiaoheihe.TOPIC_UPDATE");
        }

        activity.registerReceiver(mActionReceiver, filter);

        DialogUtils.showPopup(activity, "home", null);
    }

    /**
     * Sends each app broadcast to a single UI update and ignores actions it does not know; FOLLOW
     * shows the moment-tab dot and FOLLOWED_MOMENTS_UPDATED hides it.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.elneren.xiaoheihe.NEW_MSG".equals(action)) {
                updateMessagePoint();
            } else if ("com.elneren.xiaoheihe.MOBILE_BADGE".equals(action)) {
                MainActivity.updateMobileBadge(mPointHomeMobileImageView, mHomeMobileImageView);
            } else if ("com.elneren.xiaoheihe.news.gotop".equals(action)) {
                scrollToTop();
            } else if ("com.elneren.xiaoheihe.FOLLOW".equals(action)) {
                updateMomentTabPoint(true);
            } else if ("com.elneren.xiaoheihe.FOLLOWED_MOMENTS_UPDATED".equals(action)) {
                updateMomentTabPoint(false);
            }
        }
    }
}
