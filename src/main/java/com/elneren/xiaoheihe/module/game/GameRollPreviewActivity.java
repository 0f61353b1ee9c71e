/*
 * Hosts one or two pager pages under the title-bar tabs. An embedded lottery web page is shown
 * first only when a lottery title is stored in preferences. A roll room list is always the last
 * page. pageCount is fixed once in installViews and is read by both the adapter and
 * updateActionButton. updateActionButton shows a question icon that opens the rules page only
 * while the last page is selected.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

public class GameRollPreviewActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager mViewPager;
    /**
     * Either 1 or 2, set before the adapter is attached; index pageCount - 1 is always the room
     * list.
     */
    private int pageCount;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, GameRollPreviewActivity.class);
        return intent;
    }

    /**
     * Example: with two pages, position 1 shows the icon and position 0 hides it. With one page,
     * position 0 is the last page and shows it. A new listener is set each time the last page is
     * reached.
     */
    private void updateActionButton(int position) {
        if (position == pageCount - 1) {
            mTitleBar.setActionIcon(R.drawable.common_question);
            mTitleBar.getAppbarActionButtonView().setVisibility(View.VISIBLE);
            mTitleBar.setActionIconOnClickListener(new ActivityRulesClickListener(this));
        } else {
            mTitleBar.getAppbarActionButtonView().setVisibility(View.GONE);
        }
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_vp);
        // Binding must come before mViewPager is used below, or the field would still be null.
        unbinder = ButterKnife.bind(this);
        mTitleBar.showTitleTabLayout();
        SlidingTabLayout tabLayout = mTitleBar.getTitleTabLayout();
        // Registered so that every page change keeps the action button in step with the selected
        // page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                updateActionButton(i);
            }
        });
        // A non-empty stored title both adds the lottery page and becomes that page's tab text.
        final String lotteryTitle = PrefsUtils.getString("lottery_index_title");
        if (!StringUtils.isEmpty(lotteryTitle)) {
            pageCount = 2;
        } else {
            pageCount = 1;
        }
        mViewPager.setAdapter(new androidx.fragment.app.FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Fragment getItem(int position) {
                // Only the last index gives the room list; with pageCount 2, index 0 is the
                // embedded web page.
                if (position == pageCount - 1) {
                    // 抽奖房间列表
                    KeyDescObj desc = new KeyDescObj();
                    desc.setUrl(UrlConstants.ROLL_ROOM_LIST_URL);
                    return GameRollRoomListFragment.newInstance(desc, "home", null);
                } else {
                    WebviewFragment fragment = WebviewFragment.newInstance(UrlConstants.LOTTERY_INDEX_URL);
                    fragment.setEmbedded(true);
                    return fragment;
                }
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                if (position == pageCount - 1) {
                    return getString(R.string.present_games);
                } else {
                    return lotteryTitle;
                }
            }
        });
        // The tabs are attached after setAdapter, since their titles come from getPageTitle.
        tabLayout.setViewPager(mViewPager);
        // Sets the button for the first page directly, since that page is shown without any page
        // change.
        updateActionButton(0);
    }
}
