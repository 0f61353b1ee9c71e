/*
 * Shows the mall order list: a RecyclerView of orders under a header that holds a logistics
 * banner, sort tabs and a filter button, with pull-to-refresh and load-more in pages of 30.
 * loadOrders is the only request path; refresh, load-more, tab changes, retry and the
 * ORDER_LIST_UPDATED broadcast each set pageOffset and then call it. The first response that
 * carries a result after the view is created binds the header. Filter state is kept in two
 * parallel lists: filters holds the applied selections sent with requests, and originalFilters is
 * the copy the popup edits. Confirming copies the panel into filters; reopening after an
 * unconfirmed dismissal copies filters back over the panel.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.MallOrderObj;
import com.elneren.xiaoheihe.bean.mall.MallOrdersObj;
import com.elneren.xiaoheihe.bean.mall.cart.CartItemObj;
import com.elneren.xiaoheihe.bean.mall.logistics.ExpressDetailObj;
import com.elneren.xiaoheihe.databinding.OrderProductBinding;
import com.elneren.xiaoheihe.module.ads.AdsUtils;
import com.elneren.xiaoheihe.module.common.component.Banner;
import com.elneren.xiaoheihe.module.common.component.IxriLinTabLayout;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.module.mall.component.MallPriceCamelView;
import com.elneren.xiaoheihe.module.mall.logistics.LogisticsUtils;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城-订单列表
 */
public class MallOrderListFragment extends BaseFragment2 {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Argument key read in onViewInflated as the initial sort tab key; newInstance puts nothing
     * under it, so selectedSortKey starts as null there.
     */
    private static final String ARG_FILTER = "filter";
    /**
     * List given to the OrderAdapter constructor; a response for offset 0 replaces its contents,
     * and later pages are appended.
     */
    private List<MallOrderObj> orders = new ArrayList<>();
    /**
     * The header (banner, sort tabs, filter button) is bound only from the first response that
     * carries a result after the view is created. Later refreshes, pages and broadcasts leave it
     * as it is.
     */
    private boolean firstLoad = true;

    /**
     * Wraps OrderAdapter so the header view sits above the order rows; list changes are announced
     * through this wrapper.
     */
    private RVHeaderFooterAdapter listAdapter;

    // Head
    Banner bannerView;
    IxriLinTabLayout sortTabs;
    TextView filterButton;
    View filterMask;
    TextView filterDescView;
    View filterDivider;

    // 筛选面板 State
    private List<FiltersObj> filters;              // 当前生效的筛选条件
    /**
     * Each group and option here is a new object built in bindFilterButton, so checking an option
     * in the popup leaves filters untouched until syncFilterState copies it across.
     */
    private List<FiltersObj> originalFilters;      // 筛选面板使用的副本
    private String selectedSortKey;                 // 选中的排序 tab key
    /**
     * Sent to the API as the start position: 0 for the first page, then 30, 60 and so on, matching
     * the page size of 30 that loadOrders requests.
     */
    private int pageOffset;                         // 分页偏移量
    /**
     * Built on the first showFilterPopup call and reused after that.
     */
    private PopupWindow filterPopup;                // 筛选 popup
    /**
     * Holds the divider, group titles, option rows and confirm button; refreshFilterButtons walks
     * it to repaint the options.
     */
    private LinearLayout filterContainer;           // popup 内容容器

    private OrderListReceiver orderListReceiver;

    /**
     * Binds the views, builds the header from item_order_list_header, connects refresh and
     * load-more to loadOrders, registers the update receiver and starts the first load behind the
     * loading view.
     */
    @Override
    public void onViewInflated(View view) {
        this.setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        // Reset so this new view's header is bound from the next response; a recreated view would
        // otherwise keep an unbound banner, tabs and filter button.
        firstLoad = true;
        if (getArguments() != null) {
            selectedSortKey = getArguments().getString(MallOrderListFragment.ARG_FILTER);
        }

        listAdapter = new RVHeaderFooterAdapter(new OrderAdapter());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(activity, DisplayUtils.dp2px(activity, 4), 0, 0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Head 通过 inflate 引入并绑定视图引用
        View head = layoutInflater.inflate(R.layout.item_order_list_header, mRecyclerView, false);
        bannerView = head.findViewById(R.id.banner);
        sortTabs = head.findViewById(R.id.tl_sort_type);
        filterButton = head.findViewById(R.id.tv_filter);
        filterMask = head.findViewById(R.id.iv_filter_mask);
        filterDescView = head.findViewById(R.id.tv_filter_desc);
        filterDivider = head.findViewById(R.id.filter_divider);

        listAdapter.addHeaderView(R.layout.item_order_list_header, head);

        mRecyclerView.setAdapter(listAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at offset 0, so onNext clears the rows before it adds the new
                // page.
                pageOffset = 0;
                loadOrders();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset is advanced before the request: the first load-more asks from 30, the
                // next from 60.
                pageOffset += 30;
                loadOrders();
            }
        });
        // 注册订单列表刷新广播
        orderListReceiver = new OrderListReceiver();
        // Paired with unregisterReceiverSafely in onDestroyView.
        registerReceiverSafely(orderListReceiver, "com.elneren.xiaoheihe.ORDER_LIST_UPDATED");
        showLoadingView();
        loadOrders();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadOrders();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the first response the banner is not bound yet, and bindLogisticsBanner starts it
        // itself; this only restarts a bound, visible banner when the fragment returns to the
        // screen.
        if (bannerView != null && !firstLoad && bannerView.getVisibility() == View.VISIBLE) {
            AdsUtils.startBanner(bannerView);
        }
    }

    @Override
    public void onStop() {
        // Stops the banner while the fragment is not visible; onStart restarts it.
        AdsUtils.stopBanner(bannerView);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Removes the receiver registered in onViewInflated before the view is torn down.
        unregisterReceiverSafely(orderListReceiver);
        super.onDestroyView();
    }

    /**
     * The argument bundle is empty, so ARG_FILTER is unset and the first request carries a null
     * sort key until a tab is picked.
     */
    public static MallOrderListFragment newInstance() {
        MallOrderListFragment fragment = new MallOrderListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // ---------------- Adapter ----------------
    class OrderAdapter extends MultiLayoutRecyclerAdapter<MallOrderObj> {
        /**
         * Gives the click listeners access to the fragment's activity and startActivity.
         */
        final MallOrderListFragment fragment = MallOrderListFragment.this;

        public OrderAdapter() {
            super(activity, orders);
        }

        @Override
        public int getItemLayoutId(int position, MallOrderObj item) {
            // Orders with more than one display item use the thumbnail-strip layout; all others
            // use the single-product layout.
            if (item.getDisplay_items().size() > 1) {
                return R.layout.item_order_list_multi;
            }
            return R.layout.item_order_list_single;
        }

        /**
         * Rebuilds the action-button row on every bind, because a recycled holder still holds the
         * previous order's buttons. A null or empty list hides the row. Each button shows its desc
         * and opens its protocol through ProtocolClickListener.
         */
        private void bindButtons(LinearLayout layout, List<KeyDescObj> buttons) {
            if (buttons != null && !buttons.isEmpty()) {
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();
                Context context = layout.getContext();
                int px12 = DisplayUtils.dp2px(context, 12);
                int px7 = DisplayUtils.dp2px(context, 7);
                int px10 = DisplayUtils.dp2px(context, 12);
                int btnMinW = DisplayUtils.dp2px(context, 60);
                int btnMinH = DisplayUtils.dp2px(context, 30);
                for (KeyDescObj button : buttons) {
                    TextView tv = new TextView(context);
                    tv.setPadding(px12, px7, px12, px7);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tv.setTextColor(context.getResources().getColor(R.color.tile_bg_color));
                    tv.setText(button.getDesc());
                    tv.setGravity(Gravity.CENTER);
                    tv.setMinWidth(btnMinW);
                    tv.setMinHeight(btnMinH);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = px10;
                    lp.bottomMargin = px10;
                    tv.setLayoutParams(lp);
                    tv.setBackgroundResource(com.elneren.xiaoheihe.R.drawable.btn_border_2dp);
                    tv.setOnClickListener(new ProtocolClickListener(this, button));
                    layout.addView(tv);
                }
            } else {
                layout.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindItem(final BaseRecyclerAdapter.ViewHolder holder, final MallOrderObj item) {
            View stateDescLayout = holder.getView(R.id.vg_state_desc);
            TextView stateDescView = (TextView) holder.getView(R.id.tv_state_desc);
            ImageView faqIconView = (ImageView) holder.getView(R.id.iv_state_desc_faq);
            holder.setText(R.id.tv_state_desc, item.getState_desc());
            // A server colour tints both the state text and the FAQ icon; without one, both use
            // the secondary text colour.
            if (!StringUtils.isEmpty(item.getState_desc_color())) {
                int color = ResourceUtils.parseColor(item.getState_desc_color());
                stateDescView.setTextColor(color);
                faqIconView.setColorFilter(color);
            } else {
                stateDescView.setTextColor(getResources().getColor(R.color.text_secondary_color));
                faqIconView.setColorFilter(getResources().getColor(R.color.text_secondary_color));
            }
            if (!StringUtils.isEmpty(item.getFaq())) {
                faqIconView.setVisibility(View.VISIBLE);
                stateDescLayout.setOnClickListener(new FaqClickListener(this, item));
            } else {
                faqIconView.setVisibility(View.GONE);
                // A recycled holder may still carry the FAQ listener from an earlier order; making
                // the area unclickable stops it from taking taps.
                stateDescLayout.setClickable(false);
            }
            // The whole row opens the order's detail screen; OrderClickListener picks which one.
            holder.itemView.setOnClickListener(new OrderClickListener(this, item));
            // The single-product branch reads display item 0, so it expects at least one display
            // item.
            if (holder.getLayoutId() == R.layout.item_order_list_single) {
                LinearLayout buttonLayout = (LinearLayout) holder.getView(R.id.ll_btn);
                bindButtons(buttonLayout, item.getButtons());
                OrderProductBinding productLayout = OrderProductBinding.bind(holder.getView(R.id.vg_product));
                CartItemObj cartItemObj = item.getDisplay_items().get(0);
                // Game products show their head image as a small card laid over a fixed game
                // cover; other products show their head image directly.
                if (cartItemObj.getProduct().getGame_info() != null) {
                    productLayout.ivGameImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadRoundedImage(cartItemObj.getProduct().getHead_image(), productLayout.ivGameImage, DisplayUtils.dp2px(activity, 1));
                    productLayout.ivProductImage.setImageResource(R.drawable.rec_cover_game);
                } else {
                    ImageLoader.loadImage(cartItemObj.getProduct().getHead_image(), productLayout.ivProductImage);
                    productLayout.ivGameImage.setVisibility(View.GONE);
                }
                productLayout.tvName.setText(cartItemObj.getProduct().getName());
                if (cartItemObj.getContent() != null) {
                    // Spec entries are joined with ';'; for example, entries A and B display as
                    // "A;B", and a null content list gives an empty spec.
                    StringBuilder sb = new StringBuilder();
                    for (String s : cartItemObj.getContent()) {
                        if (sb.length() > 0) {
                            sb.append(";");
                        }
                        sb.append(s);
                    }
                    productLayout.tvSpec.setText(sb.toString());
                } else {
                    productLayout.tvSpec.setText("");
                }
                productLayout.tvCount.setText("共" + item.getCount() + "件");
                // Priority for the price area: a coupon description replaces the price; otherwise
                // the price shows only when state parses above 0 and is not 100. For example,
                // state 2 shows cost_coin with two decimals, while state 0 or 100 shows neither.
                if (!StringUtils.isEmpty(item.getCoupon_desc())) {
                    productLayout.vgPrice.setVisibility(View.GONE);
                    productLayout.tvCouponDesc.setVisibility(View.VISIBLE);
                    productLayout.tvCouponDesc.setText(item.getCoupon_desc());
                } else if (NumberUtils.parseInt(item.getState()) > 0 && NumberUtils.parseInt(item.getState()) != 100) {
                    productLayout.vgPrice.setVisibility(View.VISIBLE);
                    productLayout.tvCouponDesc.setVisibility(View.GONE);
                    productLayout.vgPrice.setPrice(GameCardBinder.formatTwoDecimals(item.getCost_coin()));
                } else {
                    productLayout.vgPrice.setVisibility(View.GONE);
                    productLayout.tvCouponDesc.setVisibility(View.GONE);
                }
                // The sale-state badge shows only when the item has a description, on a rounded
                // background with a 4 radius.
                if (!StringUtils.isEmpty(cartItemObj.getSale_state_desc())) {
                    productLayout.tvSaleState.setVisibility(View.VISIBLE);
                    GradientDrawable gradientDrawable = DrawableUtils.getRoundRectDrawable(activity, R.color.text_primary_color_alpha30, 4);
                    productLayout.tvSaleState.setBackgroundDrawable(gradientDrawable);
                    productLayout.tvSaleState.setText(cartItemObj.getSale_state_desc());
                } else {
                    productLayout.tvSaleState.setVisibility(View.GONE);
                }

            } else if (holder.getLayoutId() == R.layout.item_order_list_multi) {
                // The multi-product branch always shows the total price and count, plus one 84dp
                // thumbnail for each display item.
                TextView countView = (TextView) holder.getView(R.id.tv_count);
                MallPriceCamelView mallPriceCamelView = (MallPriceCamelView) holder.getView(R.id.vg_price);
                ViewGroup productLayoutGroup = (ViewGroup) holder.getView(R.id.vg_product);
                mallPriceCamelView.setPrice(GameCardBinder.formatTwoDecimals(item.getCost_coin()));
                countView.setText("共" + item.getCount() + "件");
                // Cleared first, because a recycled holder keeps the previous order's thumbnails.
                productLayoutGroup.removeAllViews();
                for (CartItemObj cartItemObj : item.getDisplay_items()) {
                    FrameLayout frameLayout = new FrameLayout(activity);
                    QMUIRadiusImageView iconView = new QMUIRadiusImageView(activity);
                    ImageView cardIconView = new ImageView(activity);
                    // lp1 fills the 84dp frame with the product image; lp2 centres a 68x34dp game
                    // card on top of it.
                    FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(DisplayUtils.dp2px(activity, 84), DisplayUtils.dp2px(activity, 84));
                    FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(DisplayUtils.dp2px(activity, 68), DisplayUtils.dp2px(activity, 34));
                    lp2.gravity = Gravity.CENTER;
                    frameLayout.addView(iconView, lp1);
                    frameLayout.addView(cardIconView, lp2);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 84), DisplayUtils.dp2px(activity, 84));
                    // The 4dp gap goes only before the second and later thumbnails, based on the
                    // children already added in this pass.
                    if (productLayoutGroup.getChildCount() > 0) {
                        lp.leftMargin = DisplayUtils.dp2px(activity, 4);
                    }
                    iconView.setBorderColor(ResourceUtils.getColor(R.color.divider_color_concept));
                    iconView.setBorderWidth(DisplayUtils.dp2px(activity, 0.5f));
                    iconView.setCornerRadius(DisplayUtils.dp2px(activity, 4));
                    if (cartItemObj.getProduct().getGame_info() != null) {
                        cardIconView.setVisibility(View.VISIBLE);
                        ImageLoader.loadRoundedImage(cartItemObj.getProduct().getHead_image(), cardIconView, DisplayUtils.dp2px(activity, 1));
                        iconView.setImageResource(R.drawable.rec_cover_game);
                    } else {
                        ImageLoader.loadImage(cartItemObj.getProduct().getHead_image(), iconView);
                        cardIconView.setVisibility(View.GONE);
                    }
                    productLayoutGroup.addView(frameLayout, lp);
                }
            }
        }
    }

    // ---------------- 数据加载 ----------------
    private void loadOrders() {
        // Builds the filter options, requests one page of 30 orders starting at pageOffset with
        // the selected sort key, and applies the response on the main thread. Each callback
        // returns early once the fragment is no longer active.
        Map<String, String> options = new HashMap<>(16);
        // Filters apply only while the first sort tab is selected, or before the tabs exist; any
        // later tab sends an empty option map.
        List<FiltersObj> filterList = sortTabs != null && sortTabs.getSelectedTabPosition() > 0 ? null : filters;
        if (filterList != null) {
            // For each group, the checked option's key is sent under the group's key; a group with
            // nothing checked is left out.
            for (FiltersObj filter : filterList) {
                String key = filter.getKey();
                KeyDescObj keyDescObj = findCheckedFilter(filter);
                if (keyDescObj != null) {
                    options.put(key, keyDescObj.getKey());
                }
            }
        }

        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can update views.
        addDisposable(ApiClient.getApi().getMallOrders(selectedSortKey, options, pageOffset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallOrdersObj>>() {
                    @Override
                    public void onNext(Result<MallOrdersObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // showContent runs even when the result is null, so the loading view is
                        // cleared in that case too.
                        showContent();
                        MallOrdersObj resultObj = result.getResult();
                        if (resultObj == null) {
                            return;
                        }
                        if (firstLoad) {
                            bindLogisticsBanner(bannerView, resultObj.getExpress_details());
                            bindSortTabs(sortTabs, resultObj.getFilter());
                            bindFilterButton(filterButton, filterMask, resultObj.getFilters());
                            firstLoad = false;
                        }
                        // A null order list leaves the current rows as they are; otherwise offset
                        // 0 replaces the rows and any other offset appends to them.
                        if (resultObj.getOrders() != null) {
                            if (pageOffset == 0) {
                                orders.clear();
                            }
                            orders.addAll(resultObj.getOrders());
                        }
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both refresh and load-more are finished, because the same callbacks
                        // serve either trigger.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // The error view is shown for any failed page, including a load-more page.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    // ---------------- Head 绑定 ----------------
    private void bindLogisticsBanner(Banner express, List<ExpressDetailObj> expressDetailObjs) {
        if (express == null) {
            return;
        }
        if (expressDetailObjs != null && expressDetailObjs.size() > 0) {
            // Stopped before the new views are set and started again after setData.
            AdsUtils.stopBanner(express);
            express.setVisibility(View.VISIBLE);
            ArrayList<View> viewList = new ArrayList<>();
            int size = expressDetailObjs.size();
            // With more than one entry, a copy of the last entry goes in front and a copy of the
            // first goes at the end, giving size+2 views. For example, 3 entries produce entries
            // 3,1,2,3,1, while setData still receives the real count 3.
            if (size != 1) {
                for (int i = 0; i <= size + 1; i++) {
                    ExpressDetailObj detailObj;
                    //如果是第一项，就放上最后一个
                    if (i == 0) {
                        detailObj = expressDetailObjs.get(size - 1);
                    } else if (i == size + 1) {
                        //如果是最后一项就放入第一项
                        detailObj = expressDetailObjs.get(0);
                    } else {
                        detailObj = expressDetailObjs.get(i - 1);
                    }
                    viewList.add(createLogisticsView(express, detailObj));
                }
            } else {
                // A single entry gets one view and no wrap-around copies.
                viewList.add(createLogisticsView(express, expressDetailObjs.get(0)));
            }
            express.setData(size, viewList);
            AdsUtils.startBanner(express);
        } else {
            express.setVisibility(View.GONE);
        }
    }

    private View createLogisticsView(Banner express, ExpressDetailObj expressDetailObj) {
        // Inflated with the banner as parent for layout params but not attached; LogisticsUtils
        // fills it from the detail.
        View ll_row = LayoutInflater.from(activity).inflate(R.layout.layout_banner_logistics, express, false);
        LogisticsUtils.bind(ll_row, expressDetailObj);
        return ll_row;
    }

    /**
     * Shows the filter button and its mask only when the response has filter groups. On first bind
     * it sets up the applied and panel filter state, then updates the summary text and connects
     * the button to the popup.
     */
    private void bindFilterButton(TextView filter, View filterMask, List<FiltersObj> filters) {
        if (filters != null && filters.size() > 0) {
            filter.setVisibility(View.VISIBLE);
            filterMask.setVisibility(View.VISIBLE);

            // State is set up only when none exists yet, so a later bind keeps the user's applied
            // selections.
            if (this.filters == null) {
                // 首次绑定时，保存索引信息
                this.filters = new ArrayList<>();
                for (FiltersObj f : filters) {
                    List<KeyDescObj> foList = f.getFilters();
                    if (foList != null && foList.size() > 0) {
                        // Each option records its position, and only index 0 starts checked;
                        // hasActiveFilter and updateFilterDesc treat index 0 as the default.
                        for (int i = 0; i < foList.size(); i++) {
                            KeyDescObj filter1 = foList.get(i);
                            filter1.setIndex(i);
                            // 默认选中
                            if (i == 0) {
                                filter1.setChecked(true);
                            } else {
                                filter1.setChecked(false);
                            }
                        }
                    }
                    // The response objects themselves become the applied list; the popup edits the
                    // copies built below.
                    this.filters.add(f);
                }

                // 备份一份原始数据
                this.originalFilters = new ArrayList<>();
                for (FiltersObj filtersObj : this.filters) {
                    FiltersObj f = new FiltersObj();
                    f.setDesc(filtersObj.getDesc());
                    f.setKey(filtersObj.getKey());
                    ArrayList<KeyDescObj> kll = new ArrayList<>();
                    if (filtersObj.getFilters() != null) {
                        for (KeyDescObj ko : filtersObj.getFilters()) {
                            KeyDescObj k = new KeyDescObj();
                            k.setChecked(ko.isChecked());
                            k.setDesc(ko.getDesc());
                            k.setIndex(ko.getIndex());
                            k.setKey(ko.getKey());
                            kll.add(k);
                        }
                    }
                    f.setFilters(kll);
                    this.originalFilters.add(f);
                }
            }

            updateFilterDesc();

            ViewUtils.setIconFont(filter, 0);
            // Label for the closed state; showFilterPopup swaps the trailing glyph while the popup
            // is open, and the dismiss listener restores this text.
            filter.setText(getString(R.string.screening) + " " + "\uf0d7");
            filter.setOnClickListener(new FilterClickListener(this, filter));

        } else {
            filter.setVisibility(View.GONE);
            filterMask.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the sort tabs from the response, with each tab's key stored in its tag.
     */
    private void bindSortTabs(IxriLinTabLayout tabs, List<KeyDescObj> filter) {
        if (filter != null && filter.size() > 0) {
            // Listeners are removed before the rebuild and added back after the preselection, so
            // removing, adding and selecting tabs here never starts an extra loadOrders.
            tabs.clearOnTabSelectedListeners();
            tabs.removeAllTabs();
            IxriLinTabLayout.Tab selectedTab = null;
            for (KeyDescObj keyDescObj : filter) {
                IxriLinTabLayout.Tab tab = tabs.newTab().setText(keyDescObj.getDesc()).setTag(keyDescObj.getKey());
                // 用 selectedSortKey 匹配选中 tab
                if (selectedSortKey != null && selectedSortKey.equals(keyDescObj.getKey())) {
                    selectedTab = tab;
                }
                tabs.addTab(tab);
            }
            if (selectedTab != null) {
                selectedTab.select();
            }
            tabs.addOnTabSelectedListener(new IxriLinTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(IxriLinTabLayout.Tab tab) {
                    
                    // Switches to the tab's key and restarts at page 0; loadOrders also drops the
                    // filters when this is not the first tab.
                    selectedSortKey = (String) tab.getTag();
                    pageOffset = 0;
                    loadOrders();
                }

                @Override
                public void onTabUnselected(IxriLinTabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(IxriLinTabLayout.Tab tab) {
                }
            });
        }
    }

    // ---------------- 筛选 popup ----------------
    final void showFilterPopup(final View anchor) {
        if (activity.isFinishing()) {
            return;
        }
        if (filterPopup == null) {
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            // The full-screen dimmed root closes the popup when tapped outside the panel.
            root.setBackgroundColor(activity.getResources().getColor(R.color.dialog_scrim_color));
            // 背景蒙版点击关闭
            root.setOnClickListener(new FilterMaskClickListener(this));

            ScrollView scrollView = new ScrollView(activity);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            filterContainer = new LinearLayout(activity);
            filterContainer.setOrientation(LinearLayout.VERTICAL);
            filterContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            filterContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
            // Consumes taps on the panel so they do not reach the root's dismiss listener.
            filterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 背后不能点
                }
            });
            scrollView.addView(filterContainer);
            root.addView(scrollView);

            // 首部分割线
            View divider = layoutInflater.inflate(R.layout.divider, filterContainer, false);
            filterContainer.addView(divider);

            int padding = DisplayUtils.dp2px(activity, 10);

            // With no filter groups, the panel holds only the divider and has no confirm button.
            if (originalFilters != null) {
                for (int i = 0, size = originalFilters.size(); i < size; i++) {
                    FiltersObj f = originalFilters.get(i);
                    TextView title = new TextView(activity);
                    title.setPadding(padding, padding, padding, 0);
                    title.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(com.elneren.xiaoheihe.R.dimen.text_size_12));
                    title.setIncludeFontPadding(false);
                    String desc = f.getDesc();
                    title.setText(desc);
                    filterContainer.addView(title);
                    if (f.getFilters() != null) {
                        int filterCount = f.getFilters().size();

                        // Row width limit: the screen width minus the 10dp row margins on both
                        // sides.
                        int maxWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 20);
                        LinearLayout filterLayout = new LinearLayout(activity);
                        filterLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(padding, padding, padding, padding);
                        filterLayout.setLayoutParams(lp);
                        filterContainer.addView(filterLayout);
                        int currentWidth = 0;
                        for (int j = 0; j < filterCount; j++) {
                            KeyDescObj filter = f.getFilters().get(j);
                            TextView filterButton = new TextView(activity);
                            // The tag links the button to its option, so refreshFilterButtons can
                            // read the checked state.
                            filterButton.setTag(filter);
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            if (j == 0) {
                                lp2.setMargins(0, 0, 0, 0);
                            } else {
                                lp2.setMargins(padding, 0, 0, 0);
                            }
                            filterButton.setLayoutParams(lp2);
                            filterButton.setMinWidth(DisplayUtils.dp2px(activity, 60));
                            filterButton.setGravity(Gravity.CENTER);
                            filterButton.setPadding(DisplayUtils.dp2px(activity, 6), DisplayUtils.dp2px(activity, 6), DisplayUtils.dp2px(activity, 6), DisplayUtils.dp2px(activity, 6));
                            filterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(com.elneren.xiaoheihe.R.dimen.text_size_12));
                            filterButton.setIncludeFontPadding(false);
                            filterButton.setText(filter.getDesc());
                            filterButton.setOnClickListener(new FilterOptionClickListener(this, filter, f));
                            // Estimated width: text width plus 12dp of horizontal padding,
                            // rounded, and at least 60dp; every option after the first adds the
                            // 10dp gap.
                            float measureText = DisplayUtils.getTextWidth(filterButton.getPaint(), filter.getDesc()) + DisplayUtils.dp2px(activity, 12);
                            int thisWidth = Math.max((int) (measureText + 0.5), DisplayUtils.dp2px(activity, 60));
                            if (j != 0) {
                                thisWidth += padding;
                            }

                            currentWidth += thisWidth;

                            // Example at density 3 on a 1080px screen: maxWidth is 1020px, and
                            // five 60dp options bring the running width to 180, 390, 600, 810 and
                            // 1020px. The fifth option reaches the limit and starts a new row;
                            // because the test is >=, an exact fit also wraps.
                            if (currentWidth >= maxWidth) {  // 换行
                                filterLayout = new LinearLayout(activity);
                                filterLayout.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp1.setMargins(padding, 0, padding, padding);
                                filterLayout.setLayoutParams(lp1);
                                // New params drop the left gap so the option starts flush in its
                                // new row, and the running width restarts at that option's own
                                // width.
                                filterButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                filterLayout.addView(filterButton);
                                filterContainer.addView(filterLayout);
                                currentWidth = Math.max((int) (DisplayUtils.getTextWidth(filterButton.getPaint(), filter.getDesc()) + DisplayUtils.dp2px(activity, 12) + 0.5), DisplayUtils.dp2px(activity, 60));
                            } else {
                                filterLayout.addView(filterButton);
                            }
                        }
                    }
                }

                // The confirm button is added after all groups, so it sits at the bottom of the
                // panel.
                TextView filterButton = new TextView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(activity, 40));
                lp.setMargins(padding, 0, padding, padding);
                filterButton.setLayoutParams(lp);
                filterButton.setTextColor(activity.getResources().getColor(R.color.white));
                filterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(com.elneren.xiaoheihe.R.dimen.text_size_15));
                filterButton.setIncludeFontPadding(false);
                filterButton.setGravity(Gravity.CENTER);
                filterButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_interactive_2dp));
                filterButton.setText(activity.getResources().getString(R.string.complete));

                filterButton.setOnClickListener(new FilterConfirmClickListener(this));
                filterContainer.addView(filterButton);
            }

            // Paints the initial checked state before the popup is first shown.
            refreshFilterButtons();
            filterPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            filterPopup.setTouchable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setAnimationStyle(0);
            // The listener is attached only once, so it keeps the anchor from the first call. On
            // dismissal it restores the closed-state label and rebuilds the summary from filters.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (anchor != null && anchor instanceof TextView) {
                        TextView textView = (TextView) anchor;
                        if (hasActiveFilter()) {
                            textView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        } else {
                            textView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        }
                        textView.setText(getString(R.string.screening) + " " + "\uf0d7");
                    }
                    updateFilterDesc();
                }
            });
        }

        // Skipped while the popup is already showing or when there is no anchor.
        if (!filterPopup.isShowing() && anchor != null) {
            // 重新打开时恢复为已生效的筛选条件
            if (hasFilterChanged()) {
                syncFilterState(true);
                refreshFilterButtons();
            }
            DisplayUtils.showAsDropDown(filterPopup, anchor);
            final android.view.animation.Animation animationIn = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            animationIn.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {
                    // dismissFilterPopup leaves the container INVISIBLE, so it becomes visible
                    // again only when this animation starts.
                    filterContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {
                }
            });
            filterContainer.startAnimation(animationIn);

            if (anchor instanceof TextView) {
                TextView topViewTextView = (TextView) anchor;
                topViewTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                topViewTextView.setText(getString(R.string.screening) + " " + "\uf0d8");
            }
        }
    }

    /**
     * Returns true when any applied group has a checked option other than its first (index 0).
     */
    private boolean hasActiveFilter() {
        if (filters == null) {
            return false;
        }
        for (FiltersObj filtersObj : filters) {
            KeyDescObj filter = findCheckedFilter(filtersObj);
            if (filter != null) {
                if (filter.getIndex() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first checked option, or null for a null group, a null option list or a group
     * with nothing checked.
     */
    private KeyDescObj findCheckedFilter(FiltersObj filtersObj) {
        if (filtersObj != null) {
            List<KeyDescObj> filters = filtersObj.getFilters();
            if (filters != null) {
                for (KeyDescObj filter1 : filters) {
                    if (filter1.isChecked()) {
                        return filter1;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 对比选择的筛选条件是否改变
     */
    final boolean hasFilterChanged() {
        if (filters == null || originalFilters == null) {
            return false;
        }
        int size = filters.size();
        int size2 = originalFilters.size();
        if (size != size2) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            FiltersObj f1 = filters.get(i);
            FiltersObj f2 = originalFilters.get(i);
            List<KeyDescObj> foList1 = f1.getFilters();
            List<KeyDescObj> foList2 = f2.getFilters();
            int foSize1 = foList1.size();
            int foSize2 = foList2.size();
            if (foSize1 != foSize2) {
                continue;
            }
            for (int j = 0; j < foSize1; j++) {
                KeyDescObj f11 = foList1.get(j);
                KeyDescObj f22 = foList2.get(j);

                if (f11.isChecked() != f22.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With reversed false, copies the panel's checked flags into the applied filters (on confirm);
     * with true, copies the applied filters into the panel (on reopen). It matches by position in
     * the same way as hasFilterChanged and leaves mismatched groups untouched.
     */
    final void syncFilterState(boolean reversed) {
        if (filters == null || originalFilters == null) {
            return;
        }
        int size = filters.size();
        int size2 = originalFilters.size();
        if (size != size2) {
            return;
        }
        for (int i = 0; i < size; i++) {
            FiltersObj f1 = filters.get(i);
            FiltersObj f2 = originalFilters.get(i);
            List<KeyDescObj> foList1 = f1.getFilters();
            List<KeyDescObj> foList2 = f2.getFilters();
            int size3 = foList1.size();
            int size4 = foList2.size();
            if (size3 != size4) {
                continue;
            }
            for (int j = 0; j < size3; j++) {
                KeyDescObj f11 = foList1.get(j);
                KeyDescObj f22 = foList2.get(j);

                if (reversed) {
                    f22.setChecked(f11.isChecked());
                } else {
                    f11.setChecked(f22.isChecked());
                }

            }
        }
    }

    /**
     * Repaints each option button from its tagged option: checked options get the interactive
     * colour with white text, and the rest get the window background with primary text. It scans
     * only the container's direct LinearLayout children, which are the option rows, and skips
     * untagged views. It returns at once before the popup is built.
     */
    final void refreshFilterButtons() {
        if (filterContainer == null) {
            return;
        }
        int childCount1 = filterContainer.getChildCount();
        for (int i = 0; i < childCount1; i++) {
            View child = filterContainer.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout verticalContainer = (LinearLayout) child;
                int childCount2 = verticalContainer.getChildCount();
                for (int j = 0; j < childCount2; j++) {
                    View horizontalChild = verticalContainer.getChildAt(j);
                    if (horizontalChild instanceof TextView) {
                        TextView filterButton = (TextView) horizontalChild;
                        KeyDescObj filter = (KeyDescObj) filterButton.getTag();
                        if (filter == null) {
                            continue;
                        }
                        if (filter.isChecked()) {
                            filterButton.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 2), activity.getResources().getColor(R.color.interactive_color), activity.getResources().getColor(R.color.interactive_color)));
                            filterButton.setTextColor(activity.getResources().getColor(R.color.white));
                        } else {
                            filterButton.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 2), activity.getResources().getColor(R.color.window_bg_color), activity.getResources().getColor(R.color.window_bg_color)));
                            filterButton.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        }
                    }
                }
            }
        }
    }

    public void dismissFilterPopup() {
        if (activity.isFinishing()) {
            return;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            // Hidden first, so the next showFilterPopup's slide-in animation reveals it again.
            filterContainer.setVisibility(View.INVISIBLE);
            filterPopup.dismiss();
        }
    }

    /**
     * Joins the descs of applied options that are not the default with '·'. For example, groups
     * checked at indices 0, 2 and 1 show the second and third groups' option descs. An empty
     * result, or no filter state, hides both the summary and its divider.
     */
    private void updateFilterDesc() {
        final TextView filterDesc = filterDescView;
        final View dividerV = filterDivider;
        final StringBuilder desc = new StringBuilder("");
        if (filters == null) {
            filterDesc.setVisibility(View.GONE);
            dividerV.setVisibility(View.GONE);
        } else {
            for (FiltersObj filtersObj : filters) {
                KeyDescObj filter = findCheckedFilter(filtersObj);
                if (filter != null) {
                    if (filter.getIndex() != 0) {  // 把默认选中的去掉
                        if (desc.length() != 0) {
                            desc.append("·");
                        }
                        desc.append(filter.getDesc());
                    }
                }

            }
            if (desc.length() == 0) {
                filterDesc.setVisibility(View.GONE);
                dividerV.setVisibility(View.GONE);
            } else {
                filterDesc.setText(desc);
                filterDesc.setVisibility(View.VISIBLE);
                dividerV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks every option whose key equals the chosen option's key and unchecks all others.
     * Options with a null key always end up unchecked, and a duplicated key would leave more than
     * one option checked.
     */
    final void selectFilter(FiltersObj filtersObj, KeyDescObj keyDescObj) {
        if (filtersObj == null || keyDescObj == null) {
            return;
        }
        List<KeyDescObj> keyDescObjList = filtersObj.getFilters();
        if (keyDescObjList != null) {
            for (KeyDescObj k : keyDescObjList) {
                if (k.getKey() != null && k.getKey().equals(keyDescObj.getKey())) {
                    k.setChecked(true);
                } else {
                    k.setChecked(false);
                }
            }
        }
    }

    // ---------------- 监听 ----------------
    private class OrderListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the action sent by FilterConfirmClickListener and reloads from offset 0, so
            // the rows are replaced.
            if ("com.elneren.xiaoheihe.ORDER_LIST_UPDATED".equals(intent.getAction())) {
                pageOffset = 0;
                loadOrders();
            }
        }
    }
}
