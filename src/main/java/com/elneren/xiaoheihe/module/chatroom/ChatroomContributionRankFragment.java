/*
 * Hosts three leaderboard pages of one rank type in a swipeable pager, each page a
 * ChatroomContributionInsideFragment. initView reads the type and the room id and then picks one
 * of two tab strips. Inside a room (room id not "-1"), mSlidingTabLayout on vg_tab_bg is shown and
 * attached. Outside a room, tab_white on vg_tab_bg_white is used. The pager adapter maps positions
 * to period codes and titles, and the third page differs by mode.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.view.CanSetScrollViewPager;

public class ChatroomContributionRankFragment extends BaseFragment {
    private PagerAdapter pagerAdapter;
    private String rankType;
    private String roomId;
    @BindView(R.id.tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp)
    CanSetScrollViewPager mViewPager;
    @BindView(R.id.tab_white)
    SlidingTabLayout tab_white;
    @BindView(R.id.vg_tab_bg)
    ViewGroup vg_tab_bg;
    @BindView(R.id.vg_tab_bg_white)
    ViewGroup vg_tab_bg_white;

    /**
     * Pass "-1" as the room id for the standalone board. Any other value builds the in-room
     * variant.
     */
    public static ChatroomContributionRankFragment newInstance(String str, String str2) {
        ChatroomContributionRankFragment chatroomContributionRankFragment = new ChatroomContributionRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rank_type", str);
        bundle.putString("room_id", str2);
        chatroomContributionRankFragment.setArguments(bundle);
        return chatroomContributionRankFragment;
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_chatroom_rank);
        this.unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            this.rankType = getArguments().getString("rank_type");
            this.roomId = getArguments().getString("room_id");
        }
        // With no arguments, roomId stays null, so equals is false and the in-room layout is
        // chosen.
        boolean equals = "-1".equals(this.roomId);
        if (!equals) {
            setTitleBarVisible(true);
            this.tab_white.setVisibility(View.GONE);
            this.vg_tab_bg.setVisibility(View.VISIBLE);
            this.vg_tab_bg_white.setVisibility(View.GONE);
        } else {
            this.vg_tab_bg.setVisibility(View.GONE);
            this.vg_tab_bg_white.setVisibility(View.VISIBLE);
            this.mSlidingTabLayout.setVisibility(View.GONE);
        }
        // The child fragment manager ties the pages to this fragment. FragmentPagerAdapter calls
        // getItem only for a position that has no fragment yet.
        this.pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Positions 0 and 1 are today ("3") and week ("2") in both modes. Position 2 is
                // month ("4") outside a room and history ("1") inside one.
                if ("-1".equals(ChatroomContributionRankFragment.this.roomId)) {
                    if (i == 0) {
                        return ChatroomContributionInsideFragment.newInstance(ChatroomContributionRankFragment.this.rankType, "3", ChatroomContributionRankFragment.this.roomId);
                    } else if (i == 1) {
                        return ChatroomContributionInsideFragment.newInstance(ChatroomContributionRankFragment.this.rankType, "2", ChatroomContributionRankFragment.this.roomId);
                    } else {
                        return ChatroomContributionInsideFragment.newInstance(ChatroomContributionRankFragment.this.rankType, "4", ChatroomContributionRankFragment.this.roomId);
                    }
                } else if (i == 0) {
                    return ChatroomContributionInsideFragment.newInstance(ChatroomContributionRankFragment.this.rankType, "3", ChatroomContributionRankFragment.this.roomId);
                } else {
                    if (i == 1) {
                        return ChatroomContributionInsideFragment.newInstance(ChatroomContributionRankFragment.this.rankType, "2", ChatroomContributionRankFragment.this.roomId);
                    }
                    return ChatroomContributionInsideFragment.newInstance(ChatroomContributionRankFragment.this.rankType, "1", ChatroomContributionRankFragment.this.roomId);
                }
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int i) {
                // Titles follow the same position mapping, so the third title changes with the
                // mode to match getItem.
                if ("-1".equals(ChatroomContributionRankFragment.this.roomId)) {
                    if (i == 0) {
                        return "\u65e5\u699c";
                    }
                    if (i == 1) {
                        return "\u5468\u699c";
                    }
                    return "\u6708\u699c";
                }
                if (i == 0) {
                    return "\u65e5\u699c";
                }
                if (i == 1) {
                    return "\u5468\u699c";
                }
                return "\u603b\u699c";
            }

            @Override
            public int getCount() {
                // Three fixed pages. getItem and getPageTitle treat any position above 1 as the
                // third page.
                return 3;
            }
        };
        this.mViewPager.setAdapter(this.pagerAdapter);
        // setViewPager reads the pager's adapter for the tab titles, so this runs after
        // setAdapter.
        if (!"-1".equals(this.roomId)) {
            setTitleBarVisible(true);
            this.tab_white.setVisibility(View.GONE);
            this.mSlidingTabLayout.setViewPager(this.mViewPager);
            return;
        }
        // Only one tab strip is bound to the pager. The other one stays hidden.
        this.vg_tab_bg.setVisibility(View.GONE);
        this.mSlidingTabLayout.setVisibility(View.GONE);
        this.tab_white.setViewPager(this.mViewPager);
    }
}
