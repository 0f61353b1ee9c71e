/*
 * Shows a page with tabs, a search icon, a message icon with an unread dot, and a ViewPager of
 * child fragments. initView binds and styles the views, sets the unread dot, and reads the page
 * type from the arguments. It also wires the click listeners, attaches HomePagerAdapter to the
 * pager and tab layout, and registers MessageReceiver on the activity. onDestroyView unregisters
 * that receiver. A new-message broadcast refreshes the dot, and a go-top broadcast passes to the
 * NewsListFragment on the current page when that page is one of the first two. The link-list
 * listener callbacks do nothing.
 */
package com.elneren.xiaoheihe.module.single;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResultObj;
import com.elneren.xiaoheihe.module.bbs.LinkListV2Fragment;
import com.elneren.xiaoheihe.module.news.NewsListFragment;
import com.elneren.xiaoheihe.util.AccountManager;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.util.ViewStyler;
import com.elneren.xiaoheihe.view.EZTabLayout;

public class SingleCommonFragment extends BaseFragment implements LinkListV2Fragment.LinkListListener {

    /**
     * Page type values that callers pass to newInstance; initView stores the value in pageType.
     */
    public static final String newsType = "news";
    public static final String bbsType = "bbs";
    public static final String wikiType = "wiki";

    @BindView(R.id.tl_home)
    EZTabLayout mTabLayout;
    @BindView(R.id.iv_home_search)
    ImageView mHomeSearchImageView;
    @BindView(R.id.iv_home_msg)
    ImageView mHomeMsgImageView;
    @BindView(R.id.iv_point_home_msg)
    ImageView mPointHomeMsgImageView;
    @BindView(R.id.vp)
    ViewPager mViewPager;

    private PagerAdapter pagerAdapter;
    private SingleCommonFragment.MessageReceiver messageReceiver;

    /**
     * Stays null when the fragment has no arguments.
     */
    String pageType;
    private static final String pageTypeKey = "page_type";

    /**
     * Created when the fragment is constructed, so it already exists when initView attaches it.
     */
    private View.OnClickListener searchClickListener = new SearchClickListener(this);

    /**
     * The null check matters because the receiver can call this while the views are not bound, and
     * unbind sets this field to null.
     */
    private void updateMsgPoint() {
        if (mPointHomeMsgImageView != null) {
            // The dot shows only when the user is logged in and new messages are flagged; in every
            // other case it is removed from layout.
            if (AccountManager.getInstance().isLoggedIn() && PrefsUtils.hasNewMessage()) {
                mPointHomeMsgImageView.setVisibility(View.VISIBLE);
            } else {
                mPointHomeMsgImageView.setVisibility(View.GONE);
            }
        }
    }


    public static SingleCommonFragment newInstance(String type) {
        SingleCommonFragment fragment = new SingleCommonFragment();
        Bundle args = new Bundle();
        args.putString(pageTypeKey, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onScrolled(View recyclerView, int dx, int dy) {

    }

    @Override
    public void onLinkListLoaded(BBSLinkListResultObj result) {
    }


    @Override
    public String getListTag() {
        return null;
    }


    public void initViews() {
        if (mViewPager.getCurrentItem() < 2) {
            // Gets the fragment object for the current page so the go-top request can reach it;
            // pages at index 2 and above are skipped by the check above.
            Object item = pagerAdapter.instantiateItem(mViewPager,mViewPager.getCurrentItem());
            if (item instanceof NewsListFragment){
                ((NewsListFragment)item).initViews();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView; the receiver is an inner class that holds this
        // fragment, so it must not stay registered after the view is gone.
        unregisterReceiver(messageReceiver);
    }

    @Override
    public void initView(View source) {
        setCustomView(R.layout.layout_home_page);
        unbinder = ButterKnife.bind(this, source);
        ViewStyler.style(ViewStyler.getStyle(activity), (ViewGroup) source, null);

        updateMsgPoint();

        // Arguments are null when the fragment was not built through newInstance, and pageType
        // then stays unset.
        if (getArguments() != null) {
            pageType = getArguments().getString(pageTypeKey);
        }
        mHomeSearchImageView.setOnClickListener(searchClickListener);
        mHomeMsgImageView.setOnClickListener(new HomeMsgClickListener(this));
        pagerAdapter = new HomePagerAdapter(this, getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // A new receiver is made on each initView, matching the unregister in each onDestroyView.
        messageReceiver = new SingleCommonFragment.MessageReceiver();
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("com.elneren.xiaoheihe.NEW_MSG");
        homeFilter.addAction("com.elneren.xiaoheihe.news.gotop");
        activity.registerReceiver(messageReceiver, homeFilter);
    }


    /**
     * Non-static, so it calls the enclosing fragment's updateMsgPoint and initViews directly.
     */
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.elneren.xiaoheihe.NEW_MSG".equals(action)) {
                updateMsgPoint();
            }else if ("com.elneren.xiaoheihe.news.gotop".equals(action)) {
                initViews();
            }
        }
    }


}
