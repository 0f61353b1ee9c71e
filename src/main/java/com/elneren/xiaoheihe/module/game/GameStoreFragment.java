/*
 * Shows the game store page: a header with banner, search box, presale bar, coin balance, shortcut
 * menu, store tabs and a daily-sales block, above a two-column product grid with sort tabs and a
 * filter popup. loadData chains the header request into the first product request, while
 * loadProducts refetches only products using the current tab, sort and applied filters. Every
 * product response goes through showProducts, which rebuilds sort tabs, filters and the cart
 * count. Filter state lives in two parallel lists: filters holds the applied choices sent to the
 * server, and originalFilters is the copy the popup edits; the two are synced on Complete and when
 * the popup reopens. The sales block sets saleState, and while the sale has not started
 * StoreHandler refreshes a countdown once per second; once the start time passes, sales are
 * fetched again.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.MenuObj;
import com.elneren.xiaoheihe.bean.MenusObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.SearchHotwordsObj;
import com.elneren.xiaoheihe.bean.mall.MallHeaderObj;
import com.elneren.xiaoheihe.bean.mall.MallProductObj;
import com.elneren.xiaoheihe.bean.mall.MallProductsObj;
import com.elneren.xiaoheihe.bean.mall.MallRegisterOrderObj;
import com.elneren.xiaoheihe.bean.mall.MallSaleObj;
import com.elneren.xiaoheihe.bean.mall.MallSalesObj;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.databinding.FragmentGameStoreBinding;
import com.elneren.xiaoheihe.databinding.LayoutFilterBarBinding;
import com.elneren.xiaoheihe.databinding.LayoutSaleTitleBinding;
import com.elneren.xiaoheihe.databinding.LayoutStoreMenuBinding;
import com.elneren.xiaoheihe.module.ads.AdsUtils;
import com.elneren.xiaoheihe.module.common.component.Banner;
import com.elneren.xiaoheihe.module.common.component.IxriLinTabLayout;
import com.elneren.xiaoheihe.module.common.component.SegmentFilterView;
import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.module.mall.MallOrderHelper;
import com.elneren.xiaoheihe.module.mall.MallProductAdapter;
import com.elneren.xiaoheihe.module.mall.cart.CartButtonHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameStoreFragment extends BaseFragment2 implements CartDialogFactory.MallOrderCallback {
    private static final String PURCHASE_DIALOG_TAG = "game_purchase";
    // 分页
    int page;
    private FragmentGameStoreBinding binding2;
    /**
     * Set on the io thread inside loadData's flatMap and read on the main thread once the products
     * arrive.
     */
    private MallHeaderObj headerObj;
    private List<MallProductObj> products = new ArrayList<>();
    private MallProductAdapter adapter;
    /**
     * Request parameter name under which tabValue is sent, taken from the header's tabs; when it
     * is null no tab parameter is sent at all.
     */
    private String tabKey;
    private String tabValue = "game";
    /**
     * Key of the selected sort tab, sent as sort_type; null sends nothing, and switching store
     * tabs clears it.
     */
    private String sortType;
    /**
     * Applied filter state: the server's groups, whose checked choices loadProducts sends and the
     * filter bar summarises. loadData sets it to null so the next product response rebuilds it.
     */
    private List<FiltersObj> filters;
    /**
     * Separate copy of filters that the popup chips are bound to and edit. Complete copies it into
     * filters, and reopening the popup copies filters back into it when unconfirmed edits remain.
     */
    private List<FiltersObj> originalFilters;
    /**
     * The popup's white panel, holding group titles, chip rows and the Complete button; it is
     * hidden on dismiss and shown again when the slide-in starts.
     */
    private LinearLayout filterContainer;
    private MallSalesObj sales;
    /**
     * Start time of the first sale, read by refreshCountdown to compute the time left.
     */
    private String nextSaleTime;
    /**
     * Combined state of the sales block from bindSales: "2" not started (countdown runs), "1"
     * running, "0" sold out. refreshCountdown changes "2" to "1" once the start time passes.
     */
    private String saleState;
    /**
     * Ticks refreshCountdown once per second while saleState is "2"; it is cleared before each
     * restart and in onDestroy.
     */
    private final StoreHandler handler = new StoreHandler(this);
    /**
     * Registered in onViewInflated and unregistered in onDestroy.
     */
    private CartReceiver cartReceiver;
    /**
     * Built on the first showFilterPopup call and reused afterwards; loadData sets it to null so
     * the next open rebuilds it from the fresh filter lists.
     */
    private PopupWindow filterPopup;
    private Banner banner;

    /**
     * 同步筛选选项选中状态
     *
     * @param isPrevious true:将原始状态同步到当前展示的状态,false:将当前状态同步到要展示的状态
     */
    void syncFilterChecked(boolean isPrevious) {
        // Copies checked flags position by position. Nothing happens while either list is null,
        // and any group whose list or choice count differs between the two lists is skipped.
        if (this.filters != null && this.originalFilters != null) {
            int filterSize = this.filters.size();
            if (filterSize == this.originalFilters.size()) {
                for (int i = 0; i < filterSize; i++) {
                    List<KeyDescObj> fromFiltersObjs = this.filters.get(i).getFilters();
                    List<KeyDescObj> toFiltersObjs = this.originalFilters.get(i).getFilters();
                    int filterChoiceSize = fromFiltersObjs.size();
                    if (filterChoiceSize == toFiltersObjs.size()) {
                        for (int j = 0; j < filterChoiceSize; j++) {
                            KeyDescObj from = fromFiltersObjs.get(j);
                            KeyDescObj to = toFiltersObjs.get(j);
                            // true copies the applied flags into the popup copy, discarding
                            // unconfirmed edits; false copies the popup copy into the applied
                            // flags, as Complete does.
                            if (isPrevious) {
                                to.setChecked(from.isChecked());
                            } else {
                                from.setChecked(to.isChecked());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取选项中为选中状态的项
     */
    private KeyDescObj getCheckedFilter(FiltersObj filterObj) {
        // Returns the first checked choice, or null when the group is null, has no choice list, or
        // has nothing checked.
        if (filterObj != null) {
            List<KeyDescObj> filters = filterObj.getFilters();
            if (filters != null) {
                for (KeyDescObj filter : filters) {
                    if (filter.isChecked()) {
                        return filter;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Full reload: clears the popup, the applied filters and the offset, then fetches the header
     * and feeds it into the first product request, so both are bound in the same onNext.
     */
    private void loadData() {
        filterPopup = null;
        filters = null;
        page = 0;
        addDisposable(ApiClient.getApi().getMallHeader()
                .flatMap(new Function<Result<MallHeaderObj>, Observable<Result<MallProductsObj>>>() {
                    @Override
                    public Observable<Result<MallProductsObj>> apply(Result<MallHeaderObj> result) throws Exception {
                        headerObj = result.getResult();
                        Map<String, String> params = new HashMap<>(16);
                        MenusObj tab = headerObj != null ? headerObj.getTabs() : null;
                        tabKey = tab != null ? tab.getKey() : null;
                        List<KeyDescObj> keyDescObjs = tab != null ? tab.getMenu() : null;
                        // Falls back to the key of the first tab in the header only when tabValue
                        // is null.
                        if (tabValue == null && keyDescObjs != null && keyDescObjs.size() > 0) {
                            tabValue = keyDescObjs.get(0).getKey();
                        }
                        if (tabKey != null && tabValue != null) {
                            params.put(tabKey, tabValue);
                        }
                        // Only the tab parameter is sent here, at offset 0 with 30 items; sort
                        // type and filters are not part of this request.
                        return ApiClient.getApi().getMallProducts(params, 0, 30);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallProductsObj>>() {
                    @Override
                    public void onNext(Result<MallProductsObj> result) {
                        // Callbacks arriving while isActive is false return before touching any
                        // view.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        showContent();
                        // The header is bound before the products; sales are fetched last.
                        bindHeader(headerObj);
                        showProducts(result.getResult());
                        // Called after every successful full load; loadSales itself does nothing
                        // for logged-out users.
                        loadSales();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both indicators are closed with no delay because the same callbacks
                        // serve pull-to-refresh and load-more.
                        binding2.refreshLayout.finishRefresh(0);
                        binding2.refreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // A failed full load replaces the page with the error view, and onRetry
                        // starts again from there.
                        showErrorView();
                        binding2.refreshLayout.finishRefresh(0);
                        binding2.refreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Builds the query from sortType, the tab pair and each applied group's checked key, then
     * fetches 30 items starting at offset page. showProducts decides from page whether the result
     * replaces the list or is appended to it.
     */
    void loadProducts() {
        Map<String, String> params = new HashMap<>(16);
        if (sortType != null) {
            params.put("sort_type", sortType);
        }
        if (tabKey != null && tabValue != null) {
            params.put(tabKey, tabValue);
        }
        if (filters != null) {
            for (FiltersObj filter : filters) {
                String filterKey = filter.getKey();
                // A group with no checked choice adds no parameter; the default first choice is
                // sent like any other.
                KeyDescObj checked = getCheckedFilter(filter);
                if (checked != null) {
                    params.put(filterKey, checked.getKey());
                }
            }
        }
        addDisposable(ApiClient.getApi().getMallProducts(params, page, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallProductsObj>>() {
                    @Override
                    public void onNext(Result<MallProductsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        showProducts(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        binding2.refreshLayout.finishRefresh(0);
                        binding2.refreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // An error here also replaces the grid with the error view, even during a
                        // load-more.
                        showErrorView();
                        binding2.refreshLayout.finishRefresh(0);
                        binding2.refreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Fetches the mall search hot words into MainActivity's static searchHotwords, storing null
     * when the response carries no result.
     */
    private void loadHotwords() {
        addDisposable(ApiClient.getApi().getSearchHotwords("mall", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<SearchHotwordsObj>>() {
                    @Override
                    public void onNext(Result<SearchHotwordsObj> result) {
                        MainActivity.searchHotwords = result != null && result.getResult() != null
                                ? result.getResult().getList() : null;
                    }
                }));
    }

    /**
     * 判断当前筛选器是否有非默认值（非第一个选项）
     *
     * @return true: 有非默认筛选，false: 全部都是默认值
     */
    private boolean hasNonDefaultFilter() {
        // Index is the position that bindFilters assigned to each choice, and index 0 is the
        // default checked there; a group with nothing checked counts as default.
        if (this.filters != null) {
            for (FiltersObj filter : this.filters) {
                KeyDescObj checked = getCheckedFilter(filter);
                if (checked != null && checked.getIndex() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查筛选状态是否有变化
     *
     * @return true: 有变化, false: 无变化
     */
    boolean isFilterChanged() {
        // Compares applied and popup checked flags position by position and stops at the first
        // difference. Lists of unequal size count as unchanged, so Complete then skips the sync.
        if (this.filters != null && this.originalFilters != null) {
            int filterSize = this.filters.size();
            if (filterSize == this.originalFilters.size()) {
                for (int i = 0; i < filterSize; i++) {
                    List<KeyDescObj> currentFilters = this.filters.get(i).getFilters();
                    List<KeyDescObj> originalFilters = this.originalFilters.get(i).getFilters();
                    int filterChoiceSize = currentFilters.size();
                    if (filterChoiceSize == originalFilters.size()) {
                        for (int j = 0; j < filterChoiceSize; j++) {
                            KeyDescObj current = currentFilters.get(j);
                            KeyDescObj original = originalFilters.get(j);
                            if (current.isChecked() != original.isChecked()) {
                                return true; // 发现变化
                            }
                        }
                    }
                }
            }
        }
        return false; // 无变化
    }

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments in this code.
     */
    public static GameStoreFragment newInstance() {
        GameStoreFragment fragment = new GameStoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs for every product response: rebuilds sort tabs and filters, passes the cart count to
     * CartButtonHelper and, if hosted there, to GameStoreActivity, then merges the items.
     */
    private void showProducts(MallProductsObj result) {
        showContent();
        updateFilters(result);
        // The cart count arrives with each product page and is parsed with NumberUtils.parseInt.
        CartButtonHelper.instance.updateCartCount(NumberUtils.parseInt(result.getCart_count()));
        if (activity instanceof GameStoreActivity) {
            ((GameStoreActivity) activity).updateCartAction();
        }
        // Captured before the merge so a load-more can report where the new rows begin: 30
        // existing items plus 12 new ones gives notifyItemRangeInserted(30, 12).
        int start = products.size();
        if (result.getItems() != null) {
            // At offset 0 the list is replaced. A null items field leaves the old list in place
            // but still triggers a full refresh at offset 0, and nothing is inserted otherwise.
            if (page == 0) {
                products.clear();
            }
            products.addAll(result.getItems());
        }
        if (page == 0) {
            adapter.notifyDataSetChanged();
        } else {
            if (result.getItems() != null && result.getItems().size() > 0) {
                adapter.notifyItemRangeInserted(start, result.getItems().size());
            }
        }
    }

    /**
     * Fills one daily-sale row. bindSales always passes a freshly inflated view, so listeners set
     * here never carry over from another sku.
     */
    private void bindSkuItem(BaseRecyclerAdapter.ViewHolder holder, final MallSkuObj sku) {
        ImageView ivImage = (ImageView) holder.getView(R.id.iv_game_img);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDiscount = (TextView) holder.getView(R.id.tv_discount);
        View vgPurchase = holder.getView(R.id.vg_purchase);
        ImageView ivPurchase = (ImageView) holder.getView(R.id.iv_purchase);
        TextView tvPurchase = (TextView) holder.getView(R.id.tv_purchase);
        ProgressBar pbProgress = (ProgressBar) holder.getView(R.id.pb_progress);
        TextView tvProgressDesc = (TextView) holder.getView(R.id.tv_progress_desc);
        View scrimImage = holder.getView(R.id.iv_scrim);
        View containerView = holder.getItemView();

        ImageLoader.loadImageWithPlaceholder(sku.getHead_image(), ivImage,
                R.drawable.common_default_placeholder_375x210);
        // Discount badge and price are drawn by GameCardBinder from the sku's price object.
        GameCardBinder.bindMallDiscount(tvDiscount, sku.getPrice(), null);
        tvName.setText(sku.getName());
        GameCardBinder.bindNormalPrice(holder, sku.getPrice(), true);

        String saleState = sku.getSale() != null ? sku.getSale().getState() : null;
        // left_percent is a fraction: "0.456" × 100 = 45.6, rounded to 46, shown as "46%" and as
        // bar progress 46; a sku without sale info gets 0.
        int progress = sku.getSale() != null
                ? Math.round(NumberUtils.parseFloat(sku.getSale().getLeft_percent()) * 100) : 0;
        // Sold-out rows show the sold-out text and an empty bar instead of a percentage.
        if ("0".equals(saleState)) {
            tvProgressDesc.setText(getString(R.string.sold_out));
            pbProgress.setProgress(0);
        } else {
            tvProgressDesc.setText(String.format(getString(R.string.remained_format), progress + "%"));
            pbProgress.setProgress(progress);
        }

        // Sold-out ("0") and not-started ("2") rows get the scrim and a disabled purchase button
        // with no click listener. Any other state, including missing sale info, can be bought.
        if ("0".equals(saleState) || "2".equals(saleState)) {
            scrimImage.setVisibility(View.VISIBLE);
            vgPurchase.setEnabled(false);
            ivPurchase.setColorFilter(getResources().getColor(R.color.text_secondary_color));
            tvPurchase.setEnabled(false);
        } else {
            scrimImage.setVisibility(View.GONE);
            vgPurchase.setEnabled(true);
            ivPurchase.setColorFilter(getResources().getColor(R.color.white));
            tvPurchase.setEnabled(true);
            vgPurchase.setOnClickListener(new PurchaseClickListener(GameStoreFragment.this, sku));
        }
        // Only sold-out rows lose the detail click; not-started rows still open the detail screen.
        if ("0".equals(saleState)) {
            containerView.setClickable(false);
        } else {
            containerView.setOnClickListener(new DetailClickListener(GameStoreFragment.this, sku));
        }
    }

    private void updateFilters(MallProductsObj result) {
        // Sort types and filter groups both come from the product response, so every page
        // refreshes them.
        bindFilters(result.getSort_types(), result.getFilters());
    }

    /**
     * Rebuilds the sort tabs on each call that carries sort types. It sets up the two filter lists
     * only on the first call after loadData has cleared them.
     */
    private void bindFilters(List<KeyDescObj> sortTypes, final List<FiltersObj> filters) {
        LayoutFilterBarBinding viewsFilterBar = binding2.filterBar;
        IxriLinTabLayout tabLayout = viewsFilterBar.sortTabs;
        TextView filterButton = viewsFilterBar.tvFilter;
        View divider = viewsFilterBar.filterDivider;
        if (sortTypes != null && sortTypes.size() > 0) {
            // Listeners are cleared before the tabs are removed and re-added, and the new listener
            // is attached only after the previous sort is reselected. This way rebuilding never
            // fires onTabSelected, which would start another loadProducts.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            IxriLinTabLayout.Tab selectedTab = null;
            for (KeyDescObj sortType : sortTypes) {
                IxriLinTabLayout.Tab tab = tabLayout.newTab().setText(sortType.getDesc()).setTag(sortType.getKey());
                // A sortType missing from the new list leaves no tab explicitly selected, while
                // sortType keeps its value and is still sent.
                if (this.sortType != null && this.sortType.equals(sortType.getKey())) {
                    selectedTab = tab;
                }
                tabLayout.addTab(tab);
            }
            if (selectedTab != null) {
                selectedTab.select();
            }
            tabLayout.addOnTabSelectedListener(new IxriLinTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(IxriLinTabLayout.Tab tab) {
                    // Choosing a sort stores its key from the tab tag and reloads from offset 0,
                    // keeping the current tab and applied filters.
                    sortType = (String) tab.getTag();
                    page = 0;
                    loadProducts();
                }

                @Override
                public void onTabUnselected(IxriLinTabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(IxriLinTabLayout.Tab tab) {

                }
            });
        }
        if (filters != null && filters.size() > 0) {
            filterButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            // 初始化filters和originalFilters
            if (this.filters == null) {
                // The server's groups become the applied state: each choice is numbered by
                // position and only index 0 is checked, so a group of three starts as [true,
                // false, false].
                this.filters = new ArrayList<>();
                for (FiltersObj filter : filters) {
                    List<KeyDescObj> filterItems = filter.getFilters();
                    if (filterItems != null && filterItems.size() > 0) {
                        for (int i = 0; i < filterItems.size(); i++) {
                            KeyDescObj item = filterItems.get(i);
                            item.setIndex(i);
                            if (i == 0) {
                                item.setChecked(true);
                            } else {
                                item.setChecked(false);
                            }
                        }
                    }
                    // Groups with a null or empty choice list are still added, so both lists keep
                    // the same number of groups.
                    this.filters.add(filter);
                }
                // 创建 originalFilters 副本
                this.originalFilters = new ArrayList<>();
                // The popup copy uses new FiltersObj and KeyDescObj instances, so toggling chips
                // never changes the applied flags until a sync.
                for (FiltersObj filter : this.filters) {
                    FiltersObj newFilter = new FiltersObj();
                    newFilter.setDesc(filter.getDesc());
                    newFilter.setKey(filter.getKey());
                    List<KeyDescObj> newFilterChoices = new ArrayList<>();
                    if (filter.getFilters() != null) {
                        for (KeyDescObj choice : filter.getFilters()) {
                            KeyDescObj newChoice = new KeyDescObj();
                            newChoice.setChecked(choice.isChecked());
                            newChoice.setDesc(choice.getDesc());
                            newChoice.setIndex(choice.getIndex());
                            newChoice.setKey(choice.getKey());
                            newFilterChoices.add(newChoice);
                        }
                    }
                    newFilter.setFilters(newFilterChoices);
                    this.originalFilters.add(newFilter);
                }
            }

            // 更新筛选摘要
            updateFilterSummary();

            // 设置初始样式
            ViewUtils.setIconFont(filterButton, 0);
            filterButton.setText(getString(R.string.screening) + " \uf0d7");
            filterButton.setOnClickListener(new StoreFilterButtonClickListener(this, filterButton));
        } else {
            // Without filter groups the button and its divider are hidden, and the stored lists
            // are left as they were.
            filterButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each successful loadData and rebinds every header view, replacing listeners and
     * adapters rather than adding to them.
     */
    private void bindHeader(MallHeaderObj headerObj) {
        banner = binding2.header.bannerLayout.banner;
        AdsUtils.setupBannerFull(banner, headerObj.getBanners(), false, null, DisplayUtils.dp2px(activity, 12));
        TextView searchBox = binding2.header.tvSearch;
        // An empty placeholder from the server falls back to the search_store string.
        if (!StringUtils.isEmpty(headerObj.getSearch_placeholder())) {
            searchBox.setText(headerObj.getSearch_placeholder());
        } else {
            searchBox.setText(R.string.search_store);
        }
        searchBox.setOnClickListener(new HelpClickListener(this));
        TextView presellBar = binding2.header.tvPresellDesc;
        if (!StringUtils.isEmpty(headerObj.getPresell_desc())) {
            binding2.header.vgPresell.setVisibility(View.VISIBLE);
            presellBar.setText(headerObj.getPresell_desc());
            // The presell bar is shown only when presell_desc is non-empty, and tapping it goes to
            // StoreOrderClickListener.
            binding2.header.vgPresell.setOnClickListener(new StoreOrderClickListener(this));
        } else {
            binding2.header.vgPresell.setVisibility(View.GONE);
        }

        // The coin area is shown unless the preference enable_ixrilin_wallet equals "1"; the
        // default "0" shows it.
        String walletEnable = PrefsUtils.getString("enable_ixrilin_wallet", "0");
        if (!"1".equals(walletEnable)) {
            binding2.header.vgCoin.setVisibility(View.VISIBLE);
            binding2.header.tvCoin.setText(!StringUtils.isEmpty(headerObj.getCoin())
                    ? GameCardBinder.formatThousands(headerObj.getCoin()) : "--");
            binding2.header.vgCoin.setOnClickListener(new WalletClickListener(this));
            if (!StringUtils.isEmpty(headerObj.getPay_url())) {
                binding2.header.ivPay.setVisibility(View.VISIBLE);
                binding2.header.ivPay.setOnClickListener(new PayClickListener(this, headerObj));
            } else {
                // INVISIBLE rather than GONE keeps the icon's space reserved in the coin row.
                binding2.header.ivPay.setVisibility(View.INVISIBLE);
            }
        } else {
            binding2.header.vgCoin.setVisibility(View.GONE);
        }

        LayoutStoreMenuBinding includeMenu = binding2.header.menu;
        bindMenu(includeMenu.rvMenu, includeMenu.rgIndicator, headerObj.getMenu());
        // The store tabs come from the header's tabs menu; when there is no menu the tab view is
        // hidden.
        bindTabs(binding2.header.segmentFilter, headerObj.getTabs() != null ? headerObj.getTabs().getMenu() : null);
    }

    /**
     * Shows only the first sale in the list. Its key picks the title style, and for a "sales" key
     * the sku states set saleState and restart the countdown.
     */
    private void bindSales() {
        if (sales == null) {
            return;
        }
        View vgSales = binding2.header.vgSales;
        if (!StringUtils.isEmptyList(sales.getSales())) {
            MallSaleObj sale = sales.getSales().get(0);
            LinearLayout container = binding2.header.salesList;
            // The start time is stored for refreshCountdown whatever the sale key.
            nextSaleTime = sale.getNext_sale_time();
            vgSales.setVisibility(View.VISIBLE);

            LayoutSaleTitleBinding includeTitle = binding2.header.saleTitle;
            TextView tvTitle = includeTitle.tvTitle;
            View divider = includeTitle.titleDivider;
            View vgCountdown = includeTitle.vgCountdown;
            if ("sales".equals(sale.getKey())) {
                divider.setVisibility(View.VISIBLE);
                vgCountdown.setVisibility(View.GONE);
                String leftTxt = sale.getTitle();
                String rightTxt = " - " + sale.getQa();
                // The styled range runs from the start of the qa part to the end. Example: a
                // 4-char title plus " - " and a 3-char qa makes 10 chars, and the size and colour
                // spans cover 4 to 10.
                SpannableString spannable = new SpannableString(leftTxt + rightTxt);
                spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_12)),
                        spannable.length() - rightTxt.length(), spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_secondary_color)),
                        spannable.length() - rightTxt.length(), spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannable);
            } else if ("bundle".equals(sale.getKey())) {
                divider.setVisibility(View.GONE);
                tvTitle.setText(sale.getTitle());
            }

            // Rows are rebuilt from scratch on each bind, so reloads do not stack duplicate rows.
            container.removeAllViews();
            List<MallSkuObj> skus = sale.getSkus();
            int state2Count = 0;
            // Starts at the sku count and drops by one per sold-out sku, ending as the number of
            // skus not sold out.
            int state1Count = skus.size();
            for (int i = 0, size = skus.size(); i < size; i++) {
                MallSkuObj obj = skus.get(i);
                String state = obj.getSale() != null ? obj.getSale().getState() : null;
                if ("2".equals(state)) {
                    // 未开始
                    state2Count++;
                } else if ("0".equals(state)) {
                    // 已完售
                    state1Count--;
                }
                View view = layoutInflater.inflate(R.layout.item_game_store_daily_sales, container, false);
                bindSkuItem(new BaseRecyclerAdapter.ViewHolder(R.layout.item_game_store_daily_sales, view), obj);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    // A 4dp gap separates rows, with none above the first.
                    params.topMargin = DisplayUtils.dp2px(activity, 4);
                }
                container.addView(view, params);
            }
            if ("sales".equals(sale.getKey())) {
                // Any not-started sku makes the whole block not started; otherwise all sold out,
                // including an empty sku list, gives "0", and anything else gives "1". Example:
                // states 0, 1, 0 → no "2", one remaining → "1".
                if (state2Count > 0) {
                    saleState = "2";
                } else {
                    if (state1Count <= 0) {
                        saleState = "0";
                    } else {
                        saleState = "1";
                    }
                }
                // Clearing pending messages first keeps a single one-second loop when sales are
                // rebound; the immediate message paints the label at once.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(0);
            }
        } else {
            vgSales.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to five items per screen in a horizontal snapping list, with a page indicator when
     * there are more items than fit.
     */
    private void bindMenu(RecyclerView rvContainer, RadioGroup rgIndicator, List<MenuObj> list) {
        if (list != null && list.size() > 0) {
            rvContainer.setVisibility(View.VISIBLE);
            // Example: 12 items → spanCount 5 and ceil(12 / 5) = 3 indicator pages; 4 items →
            // spanCount 4 and no indicator setup.
            int spanCount = Math.min(5, list.size());
            if (list.size() > spanCount) {
                rgIndicator.setVisibility(View.VISIBLE);
                int pageCount = (int) Math.ceil((double) list.size() / spanCount);
                MallOrderHelper.setupIndicator(activity, rgIndicator, pageCount);
            }
            // Old scroll and fling listeners are removed first, because
            // LinearSnapHelper.attachToRecyclerView throws when a fling listener is already set
            // and bindHeader runs on every reload.
            rvContainer.clearOnScrollListeners();
            rvContainer.setOnFlingListener(null);
            rvContainer.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            new LinearSnapHelper().attachToRecyclerView(rvContainer);
            MenuAdapter menuAdapter = new MenuAdapter(this, activity, list,
                    R.layout.item_menu_store, spanCount);
            rvContainer.setAdapter(menuAdapter);
            if (list.size() > spanCount) {
                MallOrderHelper.bindIndicator(rvContainer, rgIndicator, spanCount);
            }
        } else {
            rvContainer.setVisibility(View.GONE);
            rgIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the popup once from originalFilters. Each later show discards unconfirmed chip edits,
     * drops the popup under the anchor, slides the panel in and switches the button glyph.
     */
    void showFilterPopup(View anchor) {
        if (activity.isFinishing()) {
            return;
        }
        if (filterPopup == null) {
            // 创建 filterPopup 的 contentView
            LinearLayout rootContainer = new LinearLayout(activity);
            rootContainer.setOrientation(LinearLayout.VERTICAL);
            rootContainer.setLayoutParams(new WindowManager.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            rootContainer.setBackgroundColor(activity.getResources().getColor(R.color.dialog_scrim_color));
            // Tapping the dimmed area outside the panel closes the popup without applying the
            // edits.
            rootContainer.setOnClickListener(new CloseClickListener(this));

            ScrollView scrollView = new ScrollView(activity);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            filterContainer = new LinearLayout(activity);

            filterContainer.setOrientation(LinearLayout.VERTICAL);
            filterContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            filterContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
            // Giving the panel its own click listener consumes taps on its empty area, so they do
            // not reach the backdrop's close listener.
            filterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截分发事件
                }
            });

            scrollView.addView(filterContainer);
            rootContainer.addView(scrollView);

            View divider = layoutInflater.inflate(R.layout.divider, filterContainer, false);
            filterContainer.addView(divider);
            final int padding = DisplayUtils.dp2px(activity, 10);

            // Chips are bound to the popup copy, not to the applied filters; with no copy the
            // popup holds only the divider.
            if (originalFilters != null) {
                int originalFiltersCount = originalFilters.size();
                for (int i = 0; i < originalFiltersCount; i++) {
                    final FiltersObj filter = originalFilters.get(i);
                    TextView tvFilterTitle = new TextView(activity);

                    tvFilterTitle.setPadding(padding, padding, padding, 0);
                    tvFilterTitle.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));

                    tvFilterTitle.setTextSize(0, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                    tvFilterTitle.setIncludeFontPadding(false);

                    tvFilterTitle.setText(filter.getDesc());
                    filterContainer.addView(tvFilterTitle);

                    if (filter.getFilters() != null) {
                        int j = 0;
                        int filterSize = filter.getFilters().size();

                        // Running width of the current row in px; a chip wraps to a new row when
                        // this reaches the screen width minus 20dp.
                        int containerWidth = 0;
                        int containerPadding = DisplayUtils.dp2px(activity, 20);

                        int groupWidth = DisplayUtils.getScreenWidth(activity);
                        int maxContainerWidth = groupWidth - containerPadding;// 最大容器宽

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(padding, padding, padding, padding);

                        LinearLayout linearLayout = new LinearLayout(activity);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setLayoutParams(lp);
                        filterContainer.addView(linearLayout);
                        for (; j < filterSize; j++) {
                            final KeyDescObj choice = filter.getFilters().get(j);
                            TextView tvFilterChoice = new TextView(activity);
                            // The tag lets refreshFilterStyles find each chip's choice when
                            // restyling.
                            tvFilterChoice.setTag(choice);
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                            if (j == 0) {
                                lp2.setMargins(0, 0, 0, 0);
                            } else {
                                lp2.setMargins(padding, 0, 0, 0); // 左、上、右、下的拼接的边距
                            }
                            tvFilterChoice.setLayoutParams(lp2);
                            tvFilterChoice.setMinWidth(DisplayUtils.dp2px(activity, 60));
                            tvFilterChoice.setGravity(Gravity.CENTER);

                            tvFilterChoice.setPadding(
                                    DisplayUtils.dp2px(activity, 6),
                                    DisplayUtils.dp2px(activity, 6),
                                    DisplayUtils.dp2px(activity, 6),
                                    DisplayUtils.dp2px(activity, 6));
                            tvFilterChoice.setTextSize(0, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                            tvFilterChoice.setIncludeFontPadding(false);
                            String choiceDesc = choice.getDesc();
                            tvFilterChoice.setText(choiceDesc);

                            tvFilterChoice.setOnClickListener(new OptionClickListener(GameStoreFragment.this, choice, filter));

                            float choiceTextWidth = DisplayUtils.getTextWidth(tvFilterChoice.getPaint(), choiceDesc);

                            // Estimated chip width: the text width plus 12dp of horizontal
                            // padding, raised to the 60dp minimum, plus the 10dp left margin for
                            // every chip after the group's first.
                            int calculatedVisualWidth = (int) (choiceTextWidth + DisplayUtils.dp2px(activity, 12) + 0.5);
                            calculatedVisualWidth = Math.max(calculatedVisualWidth, DisplayUtils.dp2px(activity, 60));
                            if (j != 0) {
                                calculatedVisualWidth += padding;
                            }
                            containerWidth += calculatedVisualWidth;
                            // Example at density 3 on a 1080 px screen: the limit is 1080 − 60 =
                            // 1020. Short chips measure 180 px, or 210 with the margin; 180 + 3 ×
                            // 210 = 810 fits, the fifth chip reaches 1020 and wraps, so four fit
                            // per row.
                            if (containerWidth >= maxContainerWidth) {

                                // 如果当前容器宽度超出限制，则将tvFilterChoice放到下一个容器中
                                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // New rows have no top margin because the previous row already
                                // ends with a bottom margin.
                                lp3.setMargins(padding, 0, padding, padding);

                                linearLayout = new LinearLayout(activity);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout.setLayoutParams(lp3);

                                lp2 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                // A wrapped chip starts its row with no left margin, and the
                                // running width restarts from its own width without that margin.
                                tvFilterChoice.setLayoutParams(lp2);
                                linearLayout.addView(tvFilterChoice);
                                filterContainer.addView(linearLayout);

                                containerWidth = (int) (choiceTextWidth + DisplayUtils.dp2px(activity, 12) + 0.5);
                                containerWidth = Math.max(containerWidth, DisplayUtils.dp2px(activity, 60)); // 使用计算出的最小宽度
                            } else {
                                linearLayout.addView(tvFilterChoice);
                            }
                        }
                    }
                }
                // The Complete button closes the list and applies the edits through
                // ConfirmClickListener.
                TextView tvComplete = new TextView(activity);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dp2px(activity, 40)
                );
                lp2.setMargins(padding, 0, padding, padding); // 左、上、右、下的拼接的边距

                tvComplete.setLayoutParams(lp2);
                tvComplete.setTextColor(activity.getResources().getColor(R.color.white));
                tvComplete.setTextSize(0, activity.getResources().getDimensionPixelSize(R.dimen.text_size_15));
                tvComplete.setIncludeFontPadding(false);
                tvComplete.setGravity(Gravity.CENTER);
                tvComplete.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_interactive_2dp));

                tvComplete.setText(activity.getResources().getString(R.string.complete));
                tvComplete.setOnClickListener(new ConfirmClickListener(this));
                filterContainer.addView(tvComplete);
            }

            // Styles the chips from the flags the copy holds when it is built.
            refreshFilterStyles();
            // A focusable popup that fills the screen; rootContainer's scrim colour provides the
            // dimming.
            filterPopup = new PopupWindow(rootContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            filterPopup.setTouchable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());

            // Style 0 turns off the window animation; the panel uses its own slide-in animation
            // instead.
            filterPopup.setAnimationStyle(0);
            // Runs on every dismissal, whether through Complete, a backdrop tap or otherwise. It
            // restores the button label and refreshes the summary from the applied filters.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (anchor != null) {
                        if (anchor instanceof TextView) {
                            TextView tvTitle = (TextView) anchor;
                            if (hasNonDefaultFilter()) {
                                tvTitle.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                            } else {
                                tvTitle.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                            }
                            tvTitle.setText(getString(R.string.screening) + " \uf0d7");
                        }
                    }
                    updateFilterSummary();
                }
            });
        }

        // Nothing is shown while the popup is already visible or when there is no anchor.
        if (!filterPopup.isShowing() && anchor != null) {

            // Edits left from a popup closed without Complete are undone here by copying the
            // applied state back into the popup copy and restyling the chips.
            if (isFilterChanged()) {
                syncFilterChecked(true);
                refreshFilterStyles();
            }

            DisplayUtils.showAsDropDown(filterPopup, anchor);

            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The panel becomes visible as the slide-in begins, the counterpart of
                    // dismissFilterPopup hiding it before closing.
                    filterContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            filterContainer.startAnimation(anim);
            if (anchor instanceof TextView) {
                TextView tvTitle = (TextView) anchor;
                tvTitle.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                tvTitle.setText(getString(R.string.screening) + " \uf0d8");
            }
        }
    }

    /**
     * Single choice per group: the item whose key equals the choice's key is checked and all
     * others are unchecked. Items with a null key always end unchecked, and duplicate keys would
     * all be checked.
     */
    void selectFilter(FiltersObj filter, KeyDescObj choice) {
        if (filter == null || choice == null) {
            return;
        }
        List<KeyDescObj> filterChoices = filter.getFilters();
        if (filterChoices != null) {
            for (KeyDescObj item : filterChoices) {
                if (item.getKey() != null && item.getKey().equals(choice.getKey())) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
            }
        }
    }

    /**
     * Joins the descriptions of every applied non-default choice with a middle dot; for example,
     * two groups set to choices A and B give "A·B". When only defaults are chosen, the summary and
     * its divider are hidden.
     */
    private void updateFilterSummary() {
        LayoutFilterBarBinding binding = binding2.filterBar;
        TextView tvFilterSummary = binding.tvFilterSummary;
        View vDivider = binding.summaryDivider.getRoot();
        StringBuilder summary = new StringBuilder("");
        if (this.filters != null) {
            for (FiltersObj filter : this.filters) {
                KeyDescObj checked = getCheckedFilter(filter);
                if (checked != null && checked.getIndex() != 0) {
                    if (summary.length() != 0) {
                        summary.append("·");
                    }
                    summary.append(checked.getDesc());
                }
            }
        }
        if (summary.length() == 0) {
            tvFilterSummary.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        } else {
            tvFilterSummary.setText(summary);
            tvFilterSummary.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restyles every chip from the checked flag of the choice in its tag. Only TextViews inside
     * LinearLayout rows are visited; titles and the Complete button sit directly in
     * filterContainer, and views without a tag are skipped.
     */
    void refreshFilterStyles() {
        if (this.filterContainer != null) {
            // 遍历 filterContainer 的子视图 (这些子视图应该是包含 TextView 的 LinearLayout)
            int containerCount = filterContainer.getChildCount();
            for (int i = 0; i < containerCount; i++) {
                View containerView = filterContainer.getChildAt(i);
                if (containerView instanceof LinearLayout) {
                    LinearLayout container = (LinearLayout) containerView;
                    // 遍历这些 LinearLayout 中的子视图 (这些子视图应该是 TextView)
                    int textViewCount = container.getChildCount();
                    for (int j = 0; j < textViewCount; j++) {
                        View textViewView = container.getChildAt(j);
                        if (textViewView instanceof TextView) {
                            TextView tvFilterChoice = (TextView) textViewView;
                            KeyDescObj choice = (KeyDescObj) tvFilterChoice.getTag();
                            if (choice != null) {
                                if (choice.isChecked()) {
                                    // 设置选中的样式
                                    tvFilterChoice.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 2),
                                            activity.getResources().getColor(R.color.interactive_color),
                                            activity.getResources().getColor(R.color.interactive_color)));
                                    tvFilterChoice.setTextColor(activity.getResources().getColor(R.color.white));
                                } else {
                                    // 设置未选中的样式
                                    tvFilterChoice.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 2),
                                            activity.getResources().getColor(R.color.window_bg_color),
                                            activity.getResources().getColor(R.color.window_bg_color)));
                                    tvFilterChoice.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Switching tabs clears the sort and runs a full loadData, which also resets the filters, the
     * popup and the offset.
     */
    private void bindTabs(SegmentFilterView segmentFilter, List<KeyDescObj> tabList) {
        if (tabList != null && tabList.size() > 0) {
            segmentFilter.setData(tabList);
            segmentFilter.setMOnTabCheckedListener(new SegmentFilterView.OnTabCheckedListener() {
                @Override
                public void onTabChecked(@NonNull KeyDescObj tab, int idx) {
                    tabValue = tab.getKey();
                    sortType = null;
                    loadData();
                }
            });
            segmentFilter.refresh();
        } else {
            // With no tab list the segment view is hidden, and tabValue keeps its initial "game".
            segmentFilter.setVisibility(View.GONE);
        }
    }

    public String getSaleState() {
        return saleState;
    }

    /**
     * Does nothing for logged-out users, so saleState keeps its last value. On success it stores
     * the result and rebinds the sales block, which recomputes saleState.
     */
    public void loadSales() {
        if (!UserUtils.isLoggedIn()) {
            return;
        }
        addDisposable(ApiClient.getApi().getMallSales()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MallSalesObj>>() {
                    @Override
                    public void onNext(Result<MallSalesObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        sales = result.getResult();
                        bindSales();
                    }
                }));
    }

    /**
     * Hides the panel before dismissing so that the next show starts hidden until the slide-in
     * begins.
     */
    public void dismissFilterPopup() {
        if (activity.isFinishing()) {
            return;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            filterContainer.setVisibility(View.INVISIBLE);
            filterPopup.dismiss();
        }
    }

    /**
     * Stops the countdown loop and unregisters the cart receiver from onViewInflated before the
     * base teardown.
     */
    @Override
    public void onDestroy() {
        // Remove all callbacks and messages in the handler
        handler.removeCallbacksAndMessages(null);

        if (cartReceiver != null) {
            activity.unregisterReceiver(cartReceiver);
        }

        super.onDestroy();
    }

    /**
     * Writes the label for saleState. For "2" it shows the time left until nextSaleTime and
     * switches to "1" once that time passes; for "2" with no start time nothing is written.
     */
    public void refreshCountdown() {
        TextView textView = binding2.header.saleTitle.tvCountdown;
        if (textView == null) {
            return;
        }
        if ("0".equals(saleState)) {
            textView.setText(getString(R.string.sold_out));
        } else if ("1".equals(saleState)) {
            textView.setText(getString(R.string.doing));
        } else if ("2".equals(saleState) && !StringUtils.isEmpty(nextSaleTime)) {
            // diff is in milliseconds. A positive value shows the countdown. A value of 0 or less
            // switches to running; from -999 to 0 (for example diff = -400) sales are fetched
            // again, further past zero only the label changes.
            long diff = DateUtils.toMillis(nextSaleTime) - System.currentTimeMillis();
            if (diff > 0) {
                textView.setText(String.format(getString(R.string.count_down_format), DateUtils.formatCountdown(diff)));
            } else {
                // run switch
                saleState = "1";
                // Stops the one-second loop; handleMessage also does not repost now that the state
                // is "1".
                handler.removeCallbacksAndMessages(null);
                if (diff > -1000) {
                    // Refetching sales recomputes saleState from the server, and bindSales
                    // restarts the loop only if a sku is still not started.
                    loadSales();
                } else {
                    // With saleState now "1", this call only writes the running label and returns.
                    refreshCountdown();
                }
            }
        }
    }

    /**
     * Sets up the grid, the refresh callbacks and the cart broadcast receiver, then shows the
     * loading view and starts the first full load and the hot-word fetch.
     */
    @Override
    public void onViewInflated(View view) {
        binding2 = FragmentGameStoreBinding.inflate(layoutInflater);
        setContentBinding(binding2);
        // The grid has two columns, and the decoration below assumes exactly two spans.
        binding2.rvProducts.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding2.rvProducts.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Half of 7dp per side, so two neighbouring columns add up to about 7dp; at density 3,
            // 21 / 2 = 10 px each, giving 20 px between columns.
            int gap = DisplayUtils.dp2px(activity, 7) / 2;
            int edge = DisplayUtils.dp2px(activity, 12);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int index = parent.getChildAdapterPosition(view);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                // A view not yet bound to an adapter position (negative index) gets no offsets.
                if (index < 0) {
                    outRect.set(0, 0, 0, 0);
                } else if (index < 1 * 2) { // first row
                    if (spanIndex % 2 == 0) { // the leftmost view
                        outRect.set(edge, edge, gap, gap);
                    } else {
                        outRect.set(gap, edge, edge, gap);
                    }
                } else {
                    if (spanIndex % 2 == 0) { // the leftmost view
                        outRect.set(edge, gap, gap, gap);
                    } else {
                        outRect.set(gap, gap, edge, gap);
                    }
                }
            }
        });
        adapter = new MallProductAdapter(activity, products);
        binding2.rvProducts.setAdapter(adapter);
        ((SimpleItemAnimator) binding2.rvProducts.getItemAnimator()).setSupportsChangeAnimations(false);
        binding2.refreshLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
        binding2.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only products from offset 0; the header and sales are
                // not refetched.
                page = 0;
                loadProducts();
            }
        });
        binding2.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                                       int maxDragHeight) {
                if (isActive() && binding2.stickyLayout != null) {
                    // Keeps the sticky layout's offset in step with the pull-down header.
                    binding2.stickyLayout.setStickyOffset(offset);
                }
            }
        });
        binding2.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is an item offset: each load-more adds the request size of 30, so requests
                // start at 0, 30, 60.
                page = page + 30;
                loadProducts();
            }
        });
        cartReceiver = new CartReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // A cart-update broadcast triggers a full loadData, which resets filters and offset.
        intentFilter.addAction("com.elneren.xiaoheihe.SHOPPING_CART_UPDATED");
        activity.registerReceiver(cartReceiver, intentFilter);

        showLoadingView();
        loadData();
        loadHotwords();
    }

    /**
     * Public entry point for a full reload; unlike onRetry, it does not show the loading view.
     */
    public void reload() {
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        UserUtils.checkAccount((BaseActivity) activity);
    }

    /**
     * Called from the error view: shows loading and runs a full load from offset 0.
     */
    @Override
    protected void onRetry() {
        showLoadingView();
        page = 0;
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner when the fragment is no longer started.
        AdsUtils.stopBanner(banner);
    }

    /**
     * Holds the fragment weakly, so pending delayed messages do not keep it from being collected.
     * Each message refreshes the countdown and reposts itself one second later only while
     * saleState stays "2".
     */
    private static class StoreHandler extends Handler {
        private final WeakReference<GameStoreFragment> fragmentRef;

        public StoreHandler(GameStoreFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameStoreFragment fragment = fragmentRef.get();
            // A collected or inactive fragment ends the loop, because no new message is posted.
            if (fragment != null && fragment.isActive()) {
                fragment.refreshCountdown();
                if ("2".equals(fragment.getSaleState())) {
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

    private class CartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter registers only this one action.
            if ("com.elneren.xiaoheihe.SHOPPING_CART_UPDATED".equals(intent.getAction())) {
                loadData();
            }
        }
    }

    @Override
    public void onRegisterOrder(MallRegisterOrderObj orderObj) {

    }

}
