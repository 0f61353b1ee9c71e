/*
 * Shows a GiftResult's items as a swipeable grid. loadGifts copies the items, buildPages cuts them
 * into fixed-size pages that each get their own GiftAdapter, and setupViewPager puts one
 * four-column RecyclerView per page into the ViewPager. The line indicator is shown only when
 * there is more than one page. The selected gift lives in selectedGift: GiftAdapter reads it while
 * binding, and GiftClickListener writes it on a tap before calling refreshAdapters and the
 * listener found in onAttach. updateGiftResult reruns the same load and pager setup for a new
 * result, and clearSelection lets the parent drop the highlight.
 */
package com.elneren.xiaoheihe.module.chatroom.gift;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.module.chatroom.model.GiftObj;
import com.elneren.xiaoheihe.module.chatroom.model.GiftResult;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomGiftInsideFragment extends BaseFragment {

    /**
     * Package-visible so GiftAdapter can compare each bound item with it and GiftClickListener can
     * set it; null means no item is highlighted.
     */
    GiftObj selectedGift;
    private GiftResult giftResult;

    @BindView(R.id.vp_gift)
    ViewPager vp_gift;

    @BindView(R.id.cp_iner_gift)
    LinePageIndicator cp_iner_gift;

    /**
     * adapters and pages run in parallel: buildPages makes one adapter per page, and the pager
     * picks adapters by page position.
     */
    private List<BaseRecyclerAdapter<GiftObj>> adapters = new ArrayList<>();
    private List<List<GiftObj>> pages = new ArrayList<>();
    private List<GiftObj> gifts = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    OnGiftCheckListener giftCheckListener;

    private void setupViewPager() {
        // A new adapter is installed on each call, so the pager rebuilds its page views from the
        // current pages and adapters lists.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                DisplayUtils.dp2px(mContext, 12f);
                RecyclerView view = new RecyclerView(mContext);
                // Four columns over a page of 8 gives two rows per page.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                view.setLayoutManager(gridLayoutManager);
                view.setPadding(DisplayUtils.dp2px(mContext, 12f), 0, DisplayUtils.dp2px(mContext, 8f), DisplayUtils.dp2px(mContext, 20f));
                view.setClipToPadding(false);
                view.setAdapter(adapters.get(position));
                view.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Each cell gets 4dp above it and 4dp to its right; together with the view
                        // padding this spaces the grid inside the page.
                        outRect.set(0, DisplayUtils.dp2px(mContext, 4f), DisplayUtils.dp2px(mContext, 4f), 0);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        vp_gift.setAdapter(pagerAdapter);
        // With zero or one page the indicator is hidden, since there is nothing to swipe to.
        if (pages.size() > 1) {
            cp_iner_gift.setVisibility(View.VISIBLE);
            cp_iner_gift.setViewPager(vp_gift);
        } else {
            cp_iner_gift.setVisibility(View.GONE);
        }
    }

    public static ChatRoomGiftInsideFragment newInstance(GiftResult gift) {
        ChatRoomGiftInsideFragment fragment = new ChatRoomGiftInsideFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift", gift);
        fragment.setArguments(args);
        return fragment;
    }

    // Splits the gifts into pages of 8, each with its own grid adapter
    private void buildPages() {
        pages.clear();
        int pageSize = 8;
        // Ceiling division: 19 gifts give 19 / 8 = 2, plus 1 for the remainder of 3, so three
        // pages cover indexes 0-7, 8-15 and 16-18; 16 gifts give exactly 2 pages.
        int totalPage = gifts.size() / pageSize + (gifts.size() % pageSize == 0 ? 0 : 1);
        for (int i = 0; i < totalPage; i++) {
            List<GiftObj> page = new ArrayList<>();
            int start = i * pageSize;
            int end = Math.min(start + pageSize, gifts.size());
            // Items are copied into a fresh list, so each page keeps its own list apart from
            // gifts.
            page.addAll(gifts.subList(start, end));
            pages.add(page);
        }
        adapters.clear();
        for (List<GiftObj> p : pages) {
            GiftAdapter adapter = new GiftAdapter(this, mContext, p, R.layout.item_chatroom_gift);
            adapters.add(adapter);
        }
    }

    private void loadGifts() {
        gifts.clear();
        // giftResult is dereferenced directly, so it must already be set, either from the "gift"
        // argument in initView or by updateGiftResult.
        gifts.addAll(giftResult.getItems());
        buildPages();
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_chatroom_gift_inside);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            giftResult = (GiftResult) getArguments().getSerializable("gift");
        }
        loadGifts();
        setupViewPager();
    }

    public void clearSelection() {
        selectedGift = null;
        // Rebinding every page removes the highlight on whichever page showed it.
        refreshAdapters();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Inside ChatRoomGiftFragment this picks the parent fragment, so taps reach its
        // onGiftCheck; with no listener on either the parent or the context, attaching throws.
        if (getParentFragment() instanceof OnGiftCheckListener) {
            giftCheckListener = (OnGiftCheckListener) getParentFragment();
        } else if (context instanceof OnGiftCheckListener) {
            giftCheckListener = (OnGiftCheckListener) context;
        } else {
            throw new RuntimeException(getParentFragment() + " or " + context + " must implement onGiftCheckListener");
        }
    }

    public void refreshAdapters() {
        if (!StringUtils.isEmpty(adapters)) {
            for (BaseRecyclerAdapter<GiftObj> adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void updateGiftResult(GiftResult giftResult) {
        LogUtils.printLog("zzzztest", "updateData");
        // When isActive() reports false, the new result is dropped and the current pages stay as
        // they were.
        if (!isActive()) {
            return;
        }
        this.giftResult = giftResult;
        loadGifts();
        setupViewPager();
    }

    public interface OnGiftCheckListener {
        void onGiftCheck(GiftObj gift);
    }

}
