/*
 * Lists one side of the user's gift history, received or sent per the page_type argument, as a
 * pull-to-refresh list under a column header, with an optional statistics header of totals and a
 * paged grid of gift counts. Records load 30 per request at mPageOffset; appendRecords fills
 * mRecords, which mRecordAdapter renders, and mHeaderAdapter wraps that adapter to add both
 * headers. The statistics request runs alongside and, when it returns items, inserts its header at
 * position 0, which bindStatisticHeader fills by splitting the items into pages of eight. Both
 * loads start in initView and again on each refresh.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.module.chatroom.adapter.ChatRoomAdapter;
import com.elneren.xiaoheihe.module.chatroom.model.GiftRecordObj;
import com.elneren.xiaoheihe.module.chatroom.model.GiftRecordResult;
import com.elneren.xiaoheihe.module.chatroom.model.GiftStatisticResult;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.LinePageIndicator;
import com.elneren.xiaoheihe.view.TagSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomGiftHistoryFragment extends BaseFragment {

    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRvList;
    /**
     * Offset sent with each records request; 0 means the first page, and each load-more adds 30,
     * the same count passed with every request.
     */
    private int mPageOffset = 0;
    private List<GiftRecordObj> mRecords = new ArrayList<>();
    /**
     * Statistic items split into pages of at most eight by buildStatPages; mStatAdapters holds one
     * grid adapter per page at the same index.
     */
    private List<List<GiftRecordObj>> mStatPages = new ArrayList<>();
    private List<BaseRecyclerAdapter<GiftRecordObj>> mStatAdapters = new ArrayList<>();
    private BaseRecyclerAdapter<GiftRecordObj> mRecordAdapter;
    /**
     * True for the received side; it picks the request types, header texts and whether charm or
     * contribution is shown.
     */
    private boolean mIsReceive;
    private RVHeaderFooterAdapter mHeaderAdapter;
    private PagerAdapter mStatPagerAdapter;

    private void loadGiftStatistic() {
        // The statistics call names the sent side "send", while the records call uses "present".
        String type = mIsReceive ? "receive" : "send";
        addDisposable(ApiClient.getApi().getGiftStatistic(type).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onSuccess(Result<EncryptionParamsObj> result) {
                // The response is delivered on the main thread and may arrive after the view is
                // gone, so it is dropped when the fragment is no longer active.
                if (!isActive()) return;
                super.onSuccess(result);
                if (result != null && result.getResult() != null) {
                    GiftStatisticResult statisticResult = JsonUtils.parseObject(result.getResult(), GiftStatisticResult.class);
                    // Only a non-empty item list shows or updates the header; an empty one leaves
                    // any header from an earlier load in place.
                    if (statisticResult != null && !StringUtils.isEmpty(statisticResult.getItems())) {
                        showStatisticHeader(statisticResult);
                    }
                }
            }
        }));
    }

    public static ChatRoomGiftHistoryFragment newInstance(boolean isReceive) {
        ChatRoomGiftHistoryFragment fragment = new ChatRoomGiftHistoryFragment();
        Bundle args = new Bundle();
        // Read back under the same key in initView.
        args.putBoolean("page_type", isReceive);
        fragment.setArguments(args);
        return fragment;
    }

    private static final int GIFT_COLUM_COUNT = 4;
    private static final int GIFT_ROW_COUNT = 2;

    private void buildStatPages(GiftStatisticResult statisticResult) {
        List<GiftRecordObj> srcList = new ArrayList<>();
        srcList.addAll(statisticResult.getItems());
        mStatPages.clear();
        // Ceiling division by eight cells (4 columns by 2 rows): 10 items give 10 / 8 = 1 plus 1
        // for the remainder 2, so 2 pages.
        int pageCount = srcList.size() / (GIFT_COLUM_COUNT * GIFT_ROW_COUNT) + (srcList.size() % (GIFT_COLUM_COUNT * GIFT_ROW_COUNT) == 0 ? 0 : 1);
        for (int i = 0; i < pageCount; i++) {
            List<GiftRecordObj> tmypList = new ArrayList<>();
            // Page i covers items 8*i up to 8*i + 8, cut at the list end; with 10 items page 1
            // holds items 8 and 9. The sublist is copied so each page owns a separate list.
            tmypList.addAll(srcList.subList(i * (GIFT_COLUM_COUNT * GIFT_ROW_COUNT), Math.min(i * (GIFT_COLUM_COUNT * GIFT_ROW_COUNT) + (GIFT_COLUM_COUNT * GIFT_ROW_COUNT), srcList.size())));
            mStatPages.add(tmypList);
        }
        // Adapters are rebuilt to match the new pages, because instantiateItem looks them up by
        // page position.
        mStatAdapters.clear();
        for (List<GiftRecordObj> list : mStatPages) {
            BaseRecyclerAdapter<GiftRecordObj> adapter = new BaseRecyclerAdapter<GiftRecordObj>(mContext, list, R.layout.item_chatroom_gift) {
                @Override
                public void convert(BaseRecyclerAdapter.ViewHolder holder, GiftRecordObj item) {
                    TextView tvGiftName = (TextView) holder.getView(R.id.tv_gift_name);
                    TextView tvGiftNum = (TextView) holder.getView(R.id.tv_gift_count);
                    ImageView ivGiftIcon = (ImageView) holder.getView(R.id.iv_gift_icon);
                    ImageView ivPriceType = (ImageView) holder.getView(R.id.iv_price_type);
                    // The price type icon is hidden in this grid; each cell shows only the gift
                    // name, its image and "×" with the count.
                    ivPriceType.setVisibility(View.GONE);
                    tvGiftName.setText(item.getGift_info().getName());
                    ImageLoader.loadImage(item.getGift_info().getGiftimg(), ivGiftIcon);
                    tvGiftNum.setText("×" + item.getCount());
                    tvGiftName.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
                    tvGiftNum.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
                }
            };
            mStatAdapters.add(adapter);
        }
    }

    private void bindStatisticHeader(BaseRecyclerAdapter.ViewHolder holder, GiftStatisticResult statisticResult) {
        holder.getView(R.id.vg_subtitle).setBackgroundResource(R.color.white);
        // The received side turns the more button into a withdraw entry in the primary text color.
        // The sent side hides it, though the withdraw listener is still set on the hidden view.
        if (mIsReceive) {
            ((TextView) holder.getView(R.id.tv_more)).setText("提现");
            ((TextView) holder.getView(R.id.tv_more)).setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
            ((ImageView) holder.getView(R.id.iv_more)).setColorFilter(ResourceUtils.getColor(R.color.text_primary_color));

            ((TextView) holder.getView(R.id.tv_title)).setText("我收到的礼物");
        } else {
            holder.getView(R.id.vg_more).setVisibility(View.GONE);

            ((TextView) holder.getView(R.id.tv_title)).setText("我送出的礼物");
        }
        // 提现
        holder.getView(R.id.vg_more).setOnClickListener(new WithdrawClickListener(this));

        TextView tvGiftDesc = (TextView) holder.getView(R.id.tv_desc);
        // The diamond value is divided by 100 and shown as a decimal string, so "1250" becomes
        // "12.5".
        String dia = (NumberUtils.parseDouble(statisticResult.getDiamond()) / 100.0f) + "";
        String hcoin = statisticResult.getHcoin();
        String totalDesc = "总值 icon " + dia + "  icon " + hcoin;
        SpannableString spannableString = new SpannableString(totalDesc);
        int hHrice = R.drawable.ic_0icon_ixrilin_hrice_12;
        int hHcoin = R.drawable.ic_0icon_ixrilin_hcoin_12;
        // The prefix "总值 " is 3 characters long, so the first "icon" placeholder spans 3 to 7 and
        // is drawn as the first drawable.
        spannableString.setSpan(new TagSpan(mContext, hHrice, ResourceUtils.getColor(R.color.text_secondary_color)), 3, 3 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second placeholder starts after the prefix (3), the first placeholder (4), a space,
        // dia and two spaces, which is 10 + dia.length(). For dia "12.5" it spans 14 to 18.
        spannableString.setSpan(new TagSpan(mContext, hHcoin, ResourceUtils.getColor(R.color.text_secondary_color)), 3 + 4 + dia.length() + 3, 3 + 4 + dia.length() + 3 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGiftDesc.setText(spannableString);

        ViewPager vpGift = (ViewPager) holder.getView(R.id.vp_gift);
        LinePageIndicator cpGift = (LinePageIndicator) holder.getView(R.id.cp_iner_gift);

        // Pages and their adapters are built before the pager adapter, whose count and items read
        // them.
        buildStatPages(statisticResult);
        mStatPagerAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return mStatPages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                int padding = DisplayUtils.dp2px(mContext, 12);
                RecyclerView rv = new RecyclerView(mContext);
                // Four columns, matching GIFT_COLUM_COUNT, so each page shows two rows of four.
                rv.setLayoutManager(new GridLayoutManager(mContext, 4));
                rv.setPadding(DisplayUtils.dp2px(mContext, 12), 0, DisplayUtils.dp2px(mContext, 8), DisplayUtils.dp2px(mContext, 20));
                rv.setClipToPadding(false);
                rv.setAdapter(mStatAdapters.get(position));
                rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        int top, left, right, bottom;
                        right = DisplayUtils.dp2px(mContext, 4);
                        bottom = 0;
                        // The first four adapter positions form the top row and get no top gap;
                        // later rows get 4dp above, and every cell gets 4dp on the right.
                        top = (parent.getChildAdapterPosition(view) < 4) ? 0 : DisplayUtils.dp2px(mContext, 4);
                        left = 0;
                        outRect.set(left, top, right, bottom);
                    }
                });
                rv.setBackgroundResource(R.color.white);
                // The page view is added to the container and also returned as the key;
                // isViewFromObject compares it by identity and destroyItem removes it.
                container.addView(rv);
                return rv;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        vpGift.setAdapter(mStatPagerAdapter);
        // The line indicator appears only when there is more than one page to swipe between.
        if (mStatPages.size() > 1) {
            cpGift.setVisibility(View.VISIBLE);
            cpGift.setViewPager(vpGift);
        } else {
            cpGift.setVisibility(View.GONE);
        }
    }

    private void appendRecords(List<GiftRecordObj> list) {
        showContent();
        if (mRecords != null) {
            // Offset 0 means a first-page load or refresh, so earlier records are cleared first;
            // later pages only append.
            if (mPageOffset == 0) {
                mRecords.clear();
            }
            if (!StringUtils.isEmpty(list)) {
                mRecords.addAll(list);
            }
            // The wrapping adapter is notified because it is the one attached to mRvList.
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    private void showStatisticHeader(final GiftStatisticResult statisticResult) {
        // When updateHeaderData returns false, the header is inflated and inserted at index 0,
        // ahead of the column header added in initView, and the list scrolls to the top to show
        // it.
        if (!mHeaderAdapter.updateHeaderData(R.layout.layout_gift_statistic_header, statisticResult)) {
            final View headerV = layoutInflater.inflate(R.layout.layout_gift_statistic_header, mRvList, false);
            int headerId = R.layout.layout_gift_statistic_header;
            mHeaderAdapter.insertHeaderView(headerId, headerV, statisticResult, 0);
            mHeaderAdapter.notifyItemInserted(0);
            mRvList.scrollToPosition(0);
        }
    }

    private void loadGiftRecords() {
        // The offset is read when the request is built, so later changes to mPageOffset do not
        // alter a call already sent.
        addDisposable((mIsReceive ? ApiClient.getApi().getGiftRecords("receive", mPageOffset, 30) : ApiClient.getApi().getGiftRecords("present", mPageOffset, 30)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<EncryptionParamsObj>>() {
            @Override
            public void onError(Throwable e) {
                if (!isActive()) return;
                if (mSmartRefreshLayout != null) {
                    // Both indicators are stopped because either a refresh or a load-more may have
                    // started this request.
                    mSmartRefreshLayout.finishRefresh(0);
                    mSmartRefreshLayout.finishLoadMore(0);
                }
                super.onError(e);
                // A failed first page has nothing to keep, so the empty view is shown.
                if (mPageOffset == 0) {
                    showEmptyView();
                } else {
                    // The failed page is requested again on the next load-more.
                    mPageOffset -= 30;
                }
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Result<EncryptionParamsObj> result) {
                if (!isActive()) return;
                super.onSuccess(result);
                if (result != null && result.getResult() != null) {
                    GiftRecordResult giftRecordResult = JsonUtils.parseObject(result.getResult(), GiftRecordResult.class);
                    // A parsed result with a null or empty gift list still goes through
                    // appendRecords, which on the first page clears the list and shows no rows.
                    if (giftRecordResult != null) {
                        appendRecords(giftRecordResult.getGifts());
                    } else if (mPageOffset == 0) {
                        showEmptyView();
                    }
                } else {
                    // A missing or unparsable result only shows the empty state for the first
                    // page; on later pages the loaded records stay.
                    if (mPageOffset == 0) {
                        showEmptyView();
                    }
                }
            }

            @Override
            public void onComplete() {
                if (!isActive()) return;
                if (mSmartRefreshLayout != null) {
                    // The indicators are stopped again once the stream completes.
                    mSmartRefreshLayout.finishRefresh(0);
                    mSmartRefreshLayout.finishLoadMore(0);
                }
            }
        }));
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, rootView);
        // Without arguments mIsReceive keeps its default false, which is the sent side.
        if (getArguments() != null) {
            mIsReceive = getArguments().getBoolean("page_type");
        }
        new ChatRoomAdapter(mContext, getDisposables());

        // The adapter renders mRecords itself, so appendRecords only changes that list and
        // notifies.
        mRecordAdapter = new BaseRecyclerAdapter<GiftRecordObj>(mContext, mRecords, R.layout.item_gift_record) {
            @Override
            public void convert(BaseRecyclerAdapter.ViewHolder holder, GiftRecordObj item) {
                ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
                TextView tvBenefit = (TextView) holder.getView(R.id.tv_benefit);

                ImageLoader.loadImageWithPlaceholder(item.getIxrilin_info().getAvartar(), ivAvatar, R.drawable.default_avatar);
                tvName.setText(item.getIxrilin_info().getUsername());
                String sendTime = DateUtils.formatTime(mContext, item.getSend_time());
                String name = mIsReceive ? "送给我" : "收到我送的";
                String gift = item.getGift_info().getName() + "×" + item.getGift_info().getCount();
                tvDesc.setText(sendTime + " " + name + " " + gift);

                // Received records show the gift's charm and sent records its contribution,
                // matching the column title set below.
                String charm = "+" + (mIsReceive ? item.getGift_info().getCharm() : item.getGift_info().getContribution());
                tvBenefit.setText(charm);
            }
        };
        // Only the statistics header is bound here; the column header's texts are set once below.
        mHeaderAdapter = new RVHeaderFooterAdapter(mRecordAdapter) {
            @Override
            public void onBindHeaderFooter(BaseRecyclerAdapter.ViewHolder holder, Object item) {
                if (holder.getLayoutId() == R.layout.layout_gift_statistic_header) {
                    bindStatisticHeader(holder, (GiftStatisticResult) item);
                }
            }
        };
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // 添加 HeaderView
        // 设置 HeaderView
        final View headerV = layoutInflater.inflate(R.layout.layout_gift_record_header, mRvList, false);
        TextView headerDesc = (TextView) headerV.findViewById(R.id.tv_header_desc);
        TextView headerBenefit = (TextView) headerV.findViewById(R.id.tv_header_benefit);
        if (mIsReceive) {
            headerDesc.setText("谁送给了我");
            headerBenefit.setText("我的魅力值");
        } else {
            headerDesc.setText("我送给了谁");
            headerBenefit.setText("我的财富值");
        }
        // Added before the adapter is attached; the statistics header is later inserted in front
        // of it at index 0.
        mHeaderAdapter.addHeaderView(R.layout.layout_gift_record_header, headerV);
        mRvList.setAdapter(mHeaderAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh returns to the first page, so the next appendRecords replaces
                // the list, and it reloads the statistics too.
                mPageOffset = 0;
                loadGiftRecords();
                loadGiftStatistic();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset is advanced before the request; onError steps it back by 30 if this
                // page fails.
                mPageOffset += 30;
                loadGiftRecords();
            }
        });
        showLoading();
        loadGiftRecords();
        loadGiftStatistic();
    }

    @Override
    protected void onRefresh() {
        // Same reset as pull-to-refresh, but it also shows the loading state first.
        mPageOffset = 0;
        showLoading();
        loadGiftRecords();
        loadGiftStatistic();
    }

}
