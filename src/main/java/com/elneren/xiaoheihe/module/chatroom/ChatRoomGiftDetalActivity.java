/*
 * Gift detail screen: a two-tab pager whose pages are gift history lists, one for gifts received
 * and one for gifts sent, with the tab strip kept in step with the pager.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.view.CanSetScrollViewPager;

public class ChatRoomGiftDetalActivity extends BaseActivity {
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ChatRoomGiftDetalActivity.class);
    }

    @BindView(R.id.tab)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.vp)
    CanSetScrollViewPager mViewPager;

    private PagerAdapter pagerAdapter;

    @Override
    public void installViews() {
        setContentView(R.layout.layout_block_tab_vp);
        // Binding must come first, because the lines below use mTitleBar's screen, mViewPager and
        // mSlidingTabLayout.
        unbinder = ButterKnife.bind(this);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle("礼物明细");
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 1 is the sent list and position 0 the received list; getPageTitle uses
                // the same mapping, so changing one side needs the matching change in the other.
                return position == 1 ? ChatRoomGiftHistoryFragment.newInstance(false) : ChatRoomGiftHistoryFragment.newInstance(true);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 1 ? "我送出的" : "我收到的";
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // The tab strip takes its titles from the pager's adapter, so the adapter is attached
        // before this call.
        mSlidingTabLayout.setViewPager(mViewPager);
    }
}
