/*
 * Hosts a two-tab gift panel: a ViewPager whose first page is the gift grid fragment, fed by the
 * GiftResult from the arguments, and whose second page is the package fragment, with a
 * SlidingTabLayout showing their titles. Selection events from the pages arrive at onGiftCheck.
 * They are passed up to whichever listener onAttach found on the parent fragment or the host
 * context, and then the selection on the other page is cleared so only one tab shows a highlight.
 * updateGifts pushes a new GiftResult into both pages once the pager exists.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.module.chatroom.model.GiftObj;
import com.elneren.xiaoheihe.module.chatroom.model.GiftResult;

public class ChatRoomGiftFragment extends BaseFragment implements ChatRoomGiftInsideFragment.OnGiftCheckListener {

    private GiftResult gift;

    @BindView(R.id.tab)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.vp_gift)
    ViewPager mViewPager;

    private PagerAdapter pagerAdapter;
    private ChatRoomGiftInsideFragment.OnGiftCheckListener giftCheckListener;

    public static ChatRoomGiftFragment newInstance(GiftResult gift) {
        ChatRoomGiftFragment fragment = new ChatRoomGiftFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift", gift);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_chatroom_gift);
        unbinder = ButterKnife.bind(this, view);
        // Arguments are read only while gift is still null, so a result passed to updateGifts
        // before initView is not overwritten by the older argument.
        if (gift == null && getArguments() != null) {
            gift = (GiftResult) getArguments().getSerializable("gift");
        }

        // Pages are built through the child fragment manager, so their onAttach sees this fragment
        // as getParentFragment(), which is how their selection events reach onGiftCheck.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return ChatRoomGiftInsideFragment.newInstance(gift);
                } else {
                    return ChatRoomGiftPackageFragment.newInstance();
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
                    return "礼物";
                } else {
                    return "背包";
                }
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        // A limit of 5 is above the two pages, so both page fragments stay alive when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(5);
        mTabLayout.setViewPager(mViewPager);
    }

    public void updateGifts(GiftResult gift) {
        this.gift = gift;
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                // instantiateItem returns the fragment already held for position i, or builds one
                // through getItem, so each page gets the update whether or not it has been shown.
                Object page = pagerAdapter.instantiateItem(mViewPager, i);
                if (page instanceof ChatRoomGiftInsideFragment) {
                    ((ChatRoomGiftInsideFragment) page).updateGiftResult(this.gift);
                }
                if (page instanceof ChatRoomGiftPackageFragment) {
                    ((ChatRoomGiftPackageFragment) page).updateData();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getParentFragment() is checked before the context; if neither implements the listener, attaching fails
        // with a RuntimeException.
        if (getParentFragment() instanceof ChatRoomGiftInsideFragment.OnGiftCheckListener) {
            giftCheckListener = (ChatRoomGiftInsideFragment.OnGiftCheckListener) getParentFragment();
        } else if (context instanceof ChatRoomGiftInsideFragment.OnGiftCheckListener) {
            giftCheckListener = (ChatRoomGiftInsideFragment.OnGiftCheckListener) context;
        } else {
            throw new RuntimeException(getParentFragment() + " or " + context + " must implement onGiftCheckListener");
        }
    }

    @Override
    public void onGiftCheck(GiftObj gift) {
        // The outer listener is told first. Then a gift with pack info clears the grid on page 0,
        // and one without clears page 1, leaving only the tapped page highlighted.
        giftCheckListener.onGiftCheck(gift);
        if (gift.getPack_info() != null) {
            Object page = pagerAdapter.instantiateItem(mViewPager, 0);
            if (page instanceof ChatRoomGiftInsideFragment) {
                ((ChatRoomGiftInsideFragment) page).clearSelection();
            }
        } else {
            Object page = pagerAdapter.instantiateItem(mViewPager, 1);
            if (page instanceof ChatRoomGiftPackageFragment) {
                ((ChatRoomGiftPackageFragment) page).clearSelection();
            }
        }
    }
}
