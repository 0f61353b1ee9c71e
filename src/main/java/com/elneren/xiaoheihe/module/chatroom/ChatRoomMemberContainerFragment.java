/*
 * Shows the current chat room's members and its contribution ranking as two tabs, drawn white on
 * the room's own background colour. The room comes from the ChatRoomManager singleton when the
 * view is built, so a room with details must already be loaded there. setOnlineOnly stores a flag
 * that page 0 reads when it is created. If the pages already exist, it also pushes the flag into
 * that page directly.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomDetailObj;
import com.elneren.xiaoheihe.config.AppUrls;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;

public class ChatRoomMemberContainerFragment extends BaseFragment {

    private androidx.viewpager.widget.PagerAdapter pagerAdapter;
    /**
     * Read when page 0 is created, and forwarded as pick mode when page 0 already exists.
     */
    private boolean onlineOnly;

    private ChatRoomDetailObj roomDetail;

    public static ChatRoomMemberContainerFragment newInstance() {
        return new ChatRoomMemberContainerFragment();
    }

    @Override
    public void initView(View v) {
        setCustomView(R.layout.layout_sample_vp);
        ButterKnife.bind(this, v);
        titleBar.show();
        titleBar.setNavigationOnClickListener(new NavigationClickListener(ChatRoomMemberContainerFragment.this));
        // Clears the title bar background and tints its icons white, so they show against the room
        // colour set on the root view below.
        titleBar.setBackgroundResource(R.color.transparent);
        titleBar.getAppbarNavButtonView().setColorFilter(getResources().getColor(R.color.white));
        titleBar.setActionIcon(R.drawable.ic_appbar_faq);
        titleBar.getAppbarActionButtonView().setColorFilter(getResources().getColor(R.color.white));
        titleBar.setActionIconOnClickListener(new HelpClickListener(ChatRoomMemberContainerFragment.this));
        tabLayout = titleBar.getTitleTabLayout();
        titleBar.showTitleTabLayout();
        tabLayout.setIndicatorColor(ResourceUtils.getColor(R.color.white));
        tabLayout.setTextSelectColor(ResourceUtils.getColor(R.color.white));
        tabLayout.setTextUnselectColor(ResourceUtils.getColor(R.color.white_alpha60));

        // Throws if the manager's room info has no room detail, because the background colour and
        // the rank tab's room id both depend on it.
        roomDetail = ChatRoomManager.getInstance(mContext).getRoomInfo().getmRoomDetail();
        v.setBackgroundColor(ResourceUtils.parseColor(roomDetail.getRoom_bg_color()));

        // Uses the child fragment manager because these pages are nested inside this fragment.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return ChatroomMemberFragment.newInstance(onlineOnly);
                } else {
                    return  ChatroomContributionRankFragment.newInstance("contri", roomDetail.getRoom_id());
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "在线用户";
                } else {
                    return "财富榜";
                }
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(mViewPager);
    }

    public void setOnlineOnly(boolean onlineOnly) {
        this.onlineOnly = onlineOnly;
        if (pagerAdapter != null && mViewPager != null) {
            // instantiateItem returns the fragment already attached at position 0, or creates it
            // if there is none.
            Object fragment = pagerAdapter.instantiateItem(mViewPager, 0);
            if (fragment instanceof ChatroomMemberFragment) {
                ((ChatroomMemberFragment)fragment).setPickMode(onlineOnly);
            }
        }
    }

    @BindView(R.id.vp)
    ViewPager mViewPager;

    SlidingTabLayout tabLayout;

    /**
     * Sends the title bar's back button to the host activity's back handling.
     */
    class NavigationClickListener implements View.OnClickListener {
        final ChatRoomMemberContainerFragment fragment;

        NavigationClickListener(ChatRoomMemberContainerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final View v) {
            this.fragment.getActivity().onBackPressed();
        }
    }

    /**
     * Opens the same ranking-explanation web page as the leaderboards screen, started from this
     * fragment's context.
     */
    class HelpClickListener implements View.OnClickListener {
        final ChatRoomMemberContainerFragment fragment;

        HelpClickListener(final ChatRoomMemberContainerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final View v) {
            final Intent intent = new Intent(this.fragment.mContext, WebActionActivity.class);
            intent.putExtra("pageurl", AppUrls.CHATROOM_RANK_DESC_URL);
            intent.putExtra("title", "语音榜单说明");
            this.fragment.mContext.startActivity(intent);
        }
    }
}
