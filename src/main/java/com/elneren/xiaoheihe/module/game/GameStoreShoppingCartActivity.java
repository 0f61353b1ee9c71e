/*
 * Shows the user's game-store cart in a two-column grid, pages it from the server, and fills a
 * short cart with recommended games. Every row lives in the flat cartItems list as a wrapper
 * tagged with an item type (0 cart entry, 1 recommended game, 2 section header, 3 empty
 * placeholder), and the adapter, span lookup and item decoration all read that list by position.
 * Resume, pull-to-refresh and the cart-updated broadcast reset start to 0 and call loadCart; its
 * result rebuilds the list and may chain loadRecommend. Load-more advances start by 30 and pages
 * whichever list canLoadMore selects. Manage mode swaps the purchase bar for clear/delete
 * controls, and successful deletes and purchases broadcast the cart update, so the list is rebuilt
 * by a reload rather than edited locally.
 */
package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameCategoryObj;
import com.elneren.xiaoheihe.bean.game.GamePurchaseResultObj;
import com.elneren.xiaoheihe.bean.game.GameShoppingCartWrapperObj;
import com.elneren.xiaoheihe.bean.game.GameStoreOrderObj;
import com.elneren.xiaoheihe.bean.game.GameStoreShoppingCartObj;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.bean.mall.MallRegisterOrderObj;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏商店购物车界面
 */
public class GameStoreShoppingCartActivity extends BaseActivity implements CartDialogFactory.MallOrderCallback {
    /**
     * Fragment tag under which PurchaseClickListener shows the purchase dialog built by
     * CartDialogFactory.
     */
    private static final String GAME_PURCHASE_TAG = "game_purchase";

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.vg_progress)
    View mProgressView;
    @BindView(R.id.option_bar)
    View mOptionBarView;
    @BindView(R.id.bottom_bar)
    View mBottomBarView;
    @BindView(R.id.tv_clear)
    TextView mClearTextView;
    @BindView(R.id.tv_delete)
    TextView mDeleteTextView;
    @BindView(R.id.tv_purchase_bar)
    TextView mPurchaseBarTextView;

    /**
     * Rows are only appended, or cleared on a first-page load, and every change is followed by
     * notifyDataSetChanged on cartAdapter. The span lookup and the decoration index this list
     * directly, so their positions must match the adapter's.
     */
    private List<GameShoppingCartWrapperObj> cartItems = new ArrayList<>();

    /**
     * Created and registered in installViews and unregistered in onDestroy; it stays null until
     * installViews has run.
     */
    private CartUpdateReceiver cartReceiver;
    /**
     * Raw product count string from the last cart response; it is parsed only to choose the title
     * text.
     */
    private String productCount;
    private ShoppingCartAdapter cartAdapter;
    /**
     * Session string from the most recent cart response. PayClickListener passes it to
     * registerStoreOrder, so a payment always uses the session of the latest load.
     */
    String session;
    /**
     * True while the user is selecting rows to delete; read by refreshManageMode and by bindItem
     * on every rebind.
     */
    boolean manageMode;
    /**
     * Offset sent, with a page size of 30, to whichever list is being paged. Every full reload
     * resets it to 0, and each load-more adds 30.
     */
    private int start;
    /**
     * Set only on a first-page load: true when that page held fewer than 10 cart entries. While
     * true, load-more pages recommended games instead of the cart.
     */
    private boolean canLoadMore;

    public static Intent createIntent(Context context) {
        return new Intent(context, GameStoreShoppingCartActivity.class);
    }

    /**
     * Retry hook from BaseActivity. Unlike refresh and resume it keeps the current start, so it
     * re-requests the page at that offset.
     */
    @Override
    protected void reloadData() {
        showLoading();
        loadCart();
    }

    @Override
    public void onDestroy() {
        // Guarded because the receiver is created in installViews; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        if (cartReceiver != null) {
            mContext.unregisterReceiver(cartReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts from the first page, so returning from order or game details shows
        // a freshly rebuilt cart.
        start = 0;
        loadCart();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_store_shopping_cart);
        ButterKnife.bind(this);

        mTitleBar.setTitle(getString(R.string.shopping_cart));
        mTitleBarDivider.setVisibility(View.VISIBLE);

        // 购物车
        mRecyclerView.setClipToPadding(false);
        // Clipping is disabled together with the 4dp vertical padding, so the padding scrolls with
        // the content instead of cutting rows off at the edges.
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(mContext, 4f), 0, DisplayUtils.dp2px(mContext, 4F));
        // Two spans per row. The span lookup in ShoppingCartAdapter gives cart rows, headers and
        // the placeholder both spans, and gives each recommended game one span.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Adds spacing only around recommended games; all other row types get zero offsets.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // The dp sizes are converted to pixels once, when the decoration is created, and then
            // reused for every item.
            int bottomSpacing = DisplayUtils.dp2px(mContext, 20F);
            int sideSpacing = DisplayUtils.dp2px(mContext, 12F);

            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                // The decoration is attached before the adapter is set, so offsets are skipped
                // until both exist.
                if (cartAdapter == null || parent.getAdapter() == null) {
                    return;
                }
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                // A position outside cartItems leaves outRect as RecyclerView passed it in.
                if (position < 0 || position >= cartItems.size()) {
                    return;
                }
                GameShoppingCartWrapperObj item = cartItems.get(position);
                if (item.getItemType() == 1) {
                    // The column comes from the recommendIndex parity, not the adapter position.
                    // Full-width cart rows and the header sit before the recommendations, so
                    // position parity depends on how many of them there are. Example: index 4 is
                    // even, so it is the left column and gets only a 12dp left inset; index 5 is
                    // the right column and gets 12dp on both sides. Both get 20dp below.
                    if (item.getRecommendIndex() % 2 == 0) {
                        // 左侧
                        outRect.set(sideSpacing, 0, 0, bottomSpacing);
                    } else {
                        // 右侧
                        outRect.set(sideSpacing, 0, sideSpacing, bottomSpacing);
                    }
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        // Created after the decoration is added; the decoration's null check covers the gap
        // between the two.
        cartAdapter = new ShoppingCartAdapter();
        mRecyclerView.setAdapter(cartAdapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the cart from the first page, which also rebuilds the
                // recommendation section.
                start = 0;
                loadCart();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // start is advanced before branching, because loadRecommend and loadCart both read
                // it. Example: after a first-page load, the first load-more requests offset 30 and
                // the next requests 60.
                start += 30;
                if (canLoadMore) {
                    loadRecommend();
                } else {
                    loadCart();
                }
            }
        });

        // 注册广播，用户更新购物车
        cartReceiver = new CartUpdateReceiver();
        // Listens for the cart-updated action. This screen sends it after a successful purchase or
        // delete, and any other sender of the same action also triggers a reload.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elneren.xiaoheihe.SHOPPING_CART_UPDATED");
        mContext.registerReceiver(cartReceiver, filter);

        // The loading view stays up until onCartLoaded calls showContentView or a failed loadCart
        // shows the error view.
        showLoading();
    }

    /**
     * Reloads the cart from the first page whenever the cart-updated action arrives; the action
     * check repeats the filter registered in installViews.
     */
    private class CartUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.SHOPPING_CART_UPDATED".equals(intent.getAction())) {
                // 刷新购物车
                start = 0;
                loadCart();
            }
        }
    }

    /**
     * Requests 30 cart entries at the current start on the IO scheduler and handles the result on
     * the main thread. The subscription is added through addDisposable.
     */
    private void loadCart() {
        addDisposable(ApiClient.getApi().getStoreCartList(start, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameStoreShoppingCartObj>>() {
                    @Override
                    public void onNext(Result<GameStoreShoppingCartObj> result) {
                        // Callbacks that arrive after the screen is no longer active are dropped,
                        // so no views are touched after teardown.
                        if (!isActive()) {
                            return;
                        }

                        super.onNext(result);
                        onCartLoaded(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }

                        super.onComplete();

                        // Both indicators are finished because either a refresh or a load-more
                        // gesture may have started this request; a delay of 0 stops them
                        // immediately.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }

                        super.onError(e);

                        // Only a cart failure swaps the content for the error view; a
                        // recommendation failure leaves the list as it is.
                        showError();

                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Applies one cart page: it updates the title, session and total, rebuilds or appends the cart
     * rows, and on the first page decides between the empty placeholder and the manage bars and
     * whether recommendations follow.
     */
    private void onCartLoaded(GameStoreShoppingCartObj cart) {
        showContentView();

        // A null result shows the content view but leaves the title, list, bars and listeners
        // unchanged.
        if (cart == null) {
            return;
        }
        productCount = cart.getProduct_count();
        session = cart.getSession();
        // The parsed count is used only to choose between the counted title and the plain one.
        int count = NumberUtils.parseInt(productCount);
        if (count > 0) {
            mTitleBar.setTitle(String.format(getString(R.string.shopping_cart_count_format), productCount));
        } else {
            mTitleBar.setTitle(getString(R.string.shopping_cart));
        }

        List<GameStoreOrderObj> carts = cart.getCarts();

        // A first page replaces the whole list. Later pages append, which only happens when
        // load-more pages the cart, that is, when canLoadMore is false.
        if (start == 0) {
            cartItems.clear();
        }
        if (carts != null) {
            for (int i = 0; i < carts.size(); ++i) {
                GameShoppingCartWrapperObj wrapperObj = new GameShoppingCartWrapperObj();
                wrapperObj.setItemType(0);
                wrapperObj.setCartItem(carts.get(i));
                cartItems.add(wrapperObj);
            }
            // The adapter is notified only when the response carried a cart list.
            cartAdapter.notifyDataSetChanged();
        }
        // Everything in this block runs only for a first-page load; later cart pages just append
        // rows.
        if (start == 0) {
            int cartSize = cartItems.size();
            // An empty cart gets a single placeholder row, and the bottom bar is hidden because
            // there is nothing to pay for or delete.
            if (cartSize == 0) {
                GameShoppingCartWrapperObj item = new GameShoppingCartWrapperObj();
                item.setItemType(3);
                cartItems.add(item);
                cartAdapter.notifyDataSetChanged();
                mBottomBarView.setVisibility(View.GONE);
            } else {
                mBottomBarView.setVisibility(View.VISIBLE);
                // Reapplies the title action and bottom bars for the current manage state, since
                // the bar was just made visible.
                refreshManageMode();
            }
            // cartSize is taken before any placeholder is added. Example: 0 entries gives true, so
            // recommendations load beneath the placeholder; 12 entries gives false, and load-more
            // then pages the cart at offset 30.
            canLoadMore = cartSize < 10;
            if (canLoadMore) {
                loadRecommend();
            }
        }
        // The total is refreshed on every cart page, not only on the first.
        showTotalPrice(cart.getTotal_cost_coin());

        // Set on every load; each call replaces the previous listener with a new instance.
        mClearTextView.setOnClickListener(new ClearClickListener());
        mDeleteTextView.setOnClickListener(new DeleteClickListener());
    }

    /**
     * Pages the recommended-games list using the same start as the cart and appends the returned
     * section to cartItems.
     */
    private void loadRecommend() {
        addDisposable(ApiClient.getApi().getMoreRecommendGames(start, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<AllRecommendGameCategoryObj>>() {
                    @Override
                    public void onNext(Result<AllRecommendGameCategoryObj> result) {
                        if (!isActive()) {
                            return;
                        }

                        super.onNext(result);
                        appendRecommendSection(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }

                        super.onComplete();

                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }

                        super.onError(e);

                        // A failure only stops the indicators; the rows already shown stay in
                        // place.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Adds an optional header and one row per recommended game to the end of cartItems, then
     * notifies the adapter once.
     */
    private void appendRecommendSection(AllRecommendGameCategoryObj allRecommendGameCategory) {
        if (allRecommendGameCategory == null) {
            return;
        }
        String title = allRecommendGameCategory.getTitle();
        // The header is added only on the first page and only when the title is non-empty, so
        // later pages continue under the same header.
        if (start == 0 && !StringUtils.isEmpty(title)) {
            GameShoppingCartWrapperObj headerObj = new GameShoppingCartWrapperObj();
            headerObj.setItemType(2);
            headerObj.setTitle(title);
            cartItems.add(headerObj);
        }

        List<RecommendGameListItemObj> gameList = allRecommendGameCategory.getList();
        if (gameList != null) {
            for (int i = 0; i < gameList.size(); ++i) {
                GameShoppingCartWrapperObj wrapperObj = new GameShoppingCartWrapperObj();
                wrapperObj.setItemType(1);
                wrapperObj.setRecommendGame(gameList.get(i));
                // The index restarts at 0 for each page. While each page holds an even number of
                // games, the left/right parity used by the decoration continues unbroken across
                // pages.
                wrapperObj.setRecommendIndex(i);
                cartItems.add(wrapperObj);
            }
        }
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the cart total as the RMB value converted by GameCardBinder.coinToRmb followed by the
     * raw coin amount, both inserted into one format string.
     */
    private void showTotalPrice(String price) {
        // Null check before the bound bar view is used.
        if (mPurchaseBarTextView != null) {
            String format = String.format(getString(R.string.total_rmb_coin_price_format), GameCardBinder.coinToRmb(price), price);
            SpannableString spannableString = new SpannableString(format);
            // The span runs from character index 3 to the end, so the first three characters keep
            // the default text color and the rest use the interactive color.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.interactive_color)), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPurchaseBarTextView.setText(spannableString);
        }
    }

    /**
     * Switches the title action, the bottom bars and the rows between manage and normal mode from
     * the manageMode flag. The adapter is notified so every cart row rebinds with or without its
     * checkbox.
     */
    final void refreshManageMode() {
        if (manageMode) {
            mTitleBar.setAction(getString(R.string.complete));
            mOptionBarView.setVisibility(View.VISIBLE);
            mPurchaseBarTextView.setVisibility(View.GONE);
            // The action listener is replaced on each call, so the same title button alternates
            // between entering and leaving manage mode.
            mTitleBar.setActionOnClickListener(new CompleteClickListener());
        } else {
            mTitleBar.setAction(getString(R.string.management));
            mOptionBarView.setVisibility(View.GONE);
            mPurchaseBarTextView.setVisibility(View.VISIBLE);
            mTitleBar.setActionOnClickListener(new ManageClickListener());
        }

        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves manage mode when the title action shows the completion label.
     */
    private class CompleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            manageMode = false;
            refreshManageMode();
        }
    }

    /**
     * Enters manage mode when the title action shows the management label.
     */
    private class ManageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            manageMode = true;
            refreshManageMode();
        }
    }

    /**
     * Registers a store order for one cart entry and shows the progress view while the request
     * runs. On success it notifies the order list and the cart, then opens the new order's
     * details.
     */
    final void purchaseCartItem(final String cartId, String appid, String session, String purchaseType, String packageid) {
        mProgressView.setVisibility(View.VISIBLE);

        // The buy type, package id and cart id go in the request parameters, while appid and
        // session are passed as separate arguments.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("buy_type", purchaseType);
        params.put("package_id", packageid);
        params.put("cart_id", cartId);

        addDisposable(ApiClient.getApi().registerStoreOrder(appid, session, params)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GamePurchaseResultObj>>() {
                    @Override
                    public void onNext(Result<GamePurchaseResultObj> result) {
                        if (!isActive()) {
                            return;
                        }

                        super.onNext(result);

                        mProgressView.setVisibility(View.GONE);

                        GamePurchaseResultObj obj = result.getResult();
                        // Success requires a non-empty order id. Otherwise the server message is
                        // shown, or a generic failure text when there is none; the progress view
                        // is already hidden in both cases.
                        if (obj != null && !StringUtils.isEmpty(obj.getOrder_id())) {
                            // 更新订单列表
                            Intent intent = new Intent("com.elneren.xiaoheihe.ORDER_LIST_UPDATED");
                            intent.putExtra("ORDER_OPTION", "ORDER_OPTION_REGISTER");
                            mContext.sendBroadcast(intent);

                            // 更新购物车
                            intent = new Intent("com.elneren.xiaoheihe.SHOPPING_CART_UPDATED");
                            // This broadcast also reaches this screen's CartUpdateReceiver, which
                            // reloads the cart from the first page.
                            sendBroadcast(intent);
                            // 跳转订单详情
                            startActivity(GameStoreOrderDetailActivity.newIntent(mContext, obj.getOrder_id()));
                        } else if (!StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(result.getMsg());
                        } else {
                            ToastUtils.show(getString(R.string.fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }

                        super.onError(e);

                        // The progress view is hidden after ResultObserver's own error handling
                        // has run.
                        mProgressView.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Multi-layout adapter over the cartItems rows. It maps each item type to a layout and span
     * size, and binds cart entries with the pay, details, purchase-dialog and checkbox listeners.
     */
    class ShoppingCartAdapter extends MultiLayoutRecyclerAdapter<GameShoppingCartWrapperObj> {
        /**
         * Card size derived from the screen width: (width − 36dp) / 2, scaled by 84/173.5 and
         * rounded. Example: a 1080px screen at density 3 gives (1080 − 108) / 2 = 486, and 486 ×
         * 84 / 173.5 ≈ 235.3, which becomes 235 after the +0.5 truncation.
         */
        int cardWidth = (int) (1f * (DisplayUtils.getScreenWidth(GameStoreShoppingCartActivity.this.mContext) - DisplayUtils.dp2px(GameStoreShoppingCartActivity.this.mContext, 36F)) / 2 * 84F / 173.5F + 0.5f);
        // 大标题间距
        int headerMargin = DisplayUtils.dp2px(GameStoreShoppingCartActivity.this.mContext, 16F);

        public ShoppingCartAdapter() {
            // Hands the base adapter the cartItems list as its data.
            super(GameStoreShoppingCartActivity.this.mContext, cartItems);
        }

        @Override
        public void onAttachedToRecyclerView(@androidx.annotation.NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                // Installed when attached to the grid, so spans follow each row's item type.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Unknown or out-of-range positions take the full row width.
                        if (position == RecyclerView.NO_POSITION) {
                            return gridManager.getSpanCount();
                        }
                        if (position < 0 || position >= cartItems.size()) {
                            return gridManager.getSpanCount();
                        }
                        GameShoppingCartWrapperObj item = cartItems.get(position);
                        // Cart rows (0), headers (2) and the placeholder (3) take all spans; a
                        // recommended game (1) takes one of the two.
                        return item.getItemType() == 2 || item.getItemType() == 0 || item.getItemType() == 3 ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public int getItemLayoutId(int position, GameShoppingCartWrapperObj item) {
            if (item.getItemType() == 0) {
                return R.layout.item_shopping_cart;
            } else if (item.getItemType() == 1) {
                return R.layout.component_game_medium;
            } else if (item.getItemType() == 2) {
                return R.layout.component_form_header_large;
            } else if (item.getItemType() == 3) {
                return R.layout.item_empty_shopping_cart;
            }
            // Any unrecognized type falls back to the header layout.
            return R.layout.component_form_header_large;
        }

        @Override
        public void bindItem(BaseRecyclerAdapter.ViewHolder holder, GameShoppingCartWrapperObj item) {
            // The branch is chosen by the layout id that getItemLayoutId picked from the item
            // type.
            if (holder.getLayoutId() == R.layout.item_shopping_cart) {
                final GameStoreOrderObj cartItem = item.getCartItem();
                ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                TextView tvDiscount = (TextView) holder.getView(R.id.tv_discount);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                View vgDesc = holder.getView(R.id.vg_desc);
                TextView tvDesc0 = (TextView) holder.getView(R.id.tv_desc_0);
                TextView tvDesc1 = (TextView) holder.getView(R.id.tv_desc_1);
                ImageView ivDescMore = (ImageView) holder.getView(R.id.iv_desc_more);
                TextView tvOption = (TextView) holder.getView(R.id.tv_option);
                ImageView imageViewCheck = (ImageView) holder.getView(R.id.iv_check_state);
                View divider = holder.getView(R.id.divider);
                View itemView = holder.getItemView();

                ImageLoader.loadImageWithPlaceholder(cartItem.getGame_img(), imageView, R.drawable.common_default_placeholder_375x210);
                GameCardBinder.bindGameDiscount(tvDiscount, cartItem.getIxrilin_price(), null);
                tvName.setText(cartItem.getGame_name());
                tvDesc0.setText(cartItem.getPackage_title());
                tvDesc1.setText(cartItem.getBuy_type_desc());

                // Price fields are bound by GameCardBinder from the info it derives for this cart
                // entry.
                GameCardBinder.bindPrice(holder, GameCardBinder.getCartGameInfo(cartItem));

                // Only an entry whose valid field is "1" can be paid for. Its button shows the
                // server text when present, otherwise the pay label.
                if ("1".equals(cartItem.getValid())) {
                    if (!StringUtils.isEmpty(cartItem.getVaild_desc())) {
                        tvOption.setText(cartItem.getVaild_desc());
                    } else {
                        tvOption.setText(getString(R.string.pay));
                    }
                    tvOption.setEnabled(true);
                    tvOption.setOnClickListener(new PayClickListener(cartItem));
                } else {
                    if (!StringUtils.isEmpty(cartItem.getVaild_desc())) {
                        tvOption.setText(cartItem.getVaild_desc());
                    } else {
                        tvOption.setText(getString(R.string.game_sold_out));
                    }
                    // Disabled views do not deliver clicks, so a pay listener left over from a
                    // recycled holder cannot fire here.
                    tvOption.setEnabled(false);
                }

                // In manage mode the row shows a checkbox in place of the option button, and the
                // description area stops reacting.
                if (manageMode) {
                    imageViewCheck.setVisibility(View.VISIBLE);
                    tvOption.setVisibility(View.GONE);
                    ivDescMore.setVisibility(View.GONE);
                    imageViewCheck.setImageDrawable(cartItem.isChecked() ? getResources().getDrawable(R.drawable.common_cb_checked_red) : getResources().getDrawable(R.drawable.common_cb_unchecked));
                    // The row click toggles this entry's selection instead of opening details.
                    itemView.setOnClickListener(new CheckClickListener(cartItem, imageViewCheck));
                    vgDesc.setClickable(false);
                } else {
                    imageViewCheck.setVisibility(View.GONE);
                    tvOption.setVisibility(View.VISIBLE);
                    ivDescMore.setVisibility(View.VISIBLE);
                    // Details open only for an entry with an appid; otherwise the row is made
                    // non-clickable so any earlier listener stays inert.
                    if (!StringUtils.isEmpty(cartItem.getAppid())) {
                        itemView.setOnClickListener(new DetailClickListener(cartItem));
                    } else {
                        itemView.setClickable(false);
                    }
                    // The description area opens the purchase dialog for this entry.
                    vgDesc.setOnClickListener(new PurchaseClickListener(cartItem));
                }

                // The divider shows only when the next row is also a cart entry. The last entry
                // before a header, the placeholder or the end keeps its space but hides the line.
                GameShoppingCartWrapperObj nextItem = holder.getAdapterPosition() + 1 < getItemCount() ? mDataList.get(holder.getAdapterPosition() + 1) : null;
                divider.setVisibility(nextItem != null && nextItem.getItemType() == 0 ? View.VISIBLE : View.INVISIBLE);
            } else if (holder.getLayoutId() == R.layout.component_game_medium) {
                // Recommended cards are bound at the computed cardWidth.
                GameCardBinder.bindRecommendAvatars(holder, item.getRecommendGame(), cardWidth);
            } else if (holder.getLayoutId() == R.layout.component_form_header_large) {
                View view = holder.getItemView();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // The margins are written only when they differ, so a recycled header view gets
                // its layout params set once rather than on every bind.
                if (lp.bottomMargin != headerMargin) {
                    lp.bottomMargin = headerMargin;
                    lp.topMargin = headerMargin;
                    view.setLayoutParams(lp);
                }

                TextView textView = (TextView) holder.getView(R.id.tv_title);
                TextView tvMore = (TextView) holder.getView(R.id.tv_more);
                textView.setText(item.getTitle());
                tvMore.setVisibility(View.GONE);
            }
        }

        /**
         * Pays for one valid cart entry. Steam-delivered purchases first require a bound Steam
         * account.
         */
        class PayClickListener implements View.OnClickListener {
            final GameStoreOrderObj cartItem;

            PayClickListener(GameStoreOrderObj cartItem) {
                this.cartItem = cartItem;
            }

            @Override
            public void onClick(View v) {
                // A missing Steam id blocks every buy type except "cdkey" (compared
                // case-insensitively); those users get the bind prompt instead.
                if (StringUtils.isEmpty(UserUtils.getSteamId()) && !"cdkey".equalsIgnoreCase(cartItem.getBuy_type())) {
                    // 提示绑定帐号
                    showBindSteamDialog();
                } else {
                    purchaseCartItem(cartItem.getCart_id(), cartItem.getAppid(), session, cartItem.getBuy_type(), cartItem.getPackage_id());
                }
            }
        }

        /**
         * Opens the game details screen for the entry's appid with the current Steam and user ids.
         */
        class DetailClickListener implements View.OnClickListener {
            final GameStoreOrderObj cartItem;

            DetailClickListener(GameStoreOrderObj cartItem) {
                this.cartItem = cartItem;
            }

            @Override
            public void onClick(View v) {
                startActivity(GameDetailsActivity.buildChannelIntent(GameStoreShoppingCartActivity.this.mContext, null, cartItem.getAppid(), null, null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
            }
        }

        /**
         * Toggles one entry's selection while in manage mode.
         */
        class CheckClickListener implements View.OnClickListener {
            final GameStoreOrderObj cartItem;
            final ImageView checkIcon;

            CheckClickListener(GameStoreOrderObj cartItem, ImageView checkIcon) {
                this.cartItem = cartItem;
                this.checkIcon = checkIcon;
            }

            @Override
            public void onClick(View v) {
                // The selection is stored on the GameStoreOrderObj itself, where deleteSelected
                // and deleteCheckedCarts read it. The icon is updated directly without rebinding
                // the row.
                cartItem.setChecked(!cartItem.isChecked());
                checkIcon.setImageDrawable(cartItem.isChecked() ? getResources().getDrawable(R.drawable.common_cb_checked_red) : getResources().getDrawable(R.drawable.common_cb_unchecked));
            }
        }

        /**
         * Opens the purchase dialog for a cart entry, but only after UserUtils.checkLogin passes.
         */
        class PurchaseClickListener implements View.OnClickListener {
            final GameStoreOrderObj cartItem;

            PurchaseClickListener(GameStoreOrderObj cartItem) {
                this.cartItem = cartItem;
            }

            @Override
            public void onClick(View v) {
                if (UserUtils.checkLogin(GameStoreShoppingCartActivity.this.mContext)) {
                    //标记
                    PrefsUtils.putString("purchase_src", "shopping_cart");
                    // The purchase_src preference is written just before the dialog is built from
                    // the entry's appid, cart id, buy type and package id.
                    CartDialogFactory aCartDialog = CartDialogFactory.newInstance(null, cartItem.getAppid(), cartItem.getCart_id(), cartItem.getBuy_type(), cartItem.getPackage_id(), null);
                    aCartDialog.show(getSupportFragmentManager(), GAME_PURCHASE_TAG);
                }
            }
        }
    }

    /**
     * Prompts the user to bind a Steam account and starts the binding flow on confirm.
     */
    final void showBindSteamDialog() {
        final Activity activity = mContext;
        // Returns early when the screen is inactive or finishing, so no dialog is attached to an
        // activity that is going away.
        if (!isActive() || activity == null || activity.isFinishing()) {
            return;
        }

        // 提示绑定Steam帐号
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity)
                .setTitle(getString(R.string.bind_steam_tips_title))
                .setMessage(getString(R.string.bind_steam_tips_message))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The binding flow runs with this screen's composite disposable and
                        // activity.
                        AccountViewUtils.bindGameAccount(null, getCompositeDisposable(), activity, null, false, true, 0);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Forwards the clear button to clearCarts.
     */
    private class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearCarts();
        }
    }

    /**
     * Asks for confirmation and then deletes the whole cart on the server with the "all" delete
     * type.
     */
    final void clearCarts() {
        boolean hasEnabledItem = false;
        // Looks for any cart row regardless of its check state; a list holding only the
        // placeholder and recommendations shows the at-least-one toast.
        for (GameShoppingCartWrapperObj item : cartItems) {
            if (item.getItemType() == 0) {
                hasEnabledItem = true;
                break;
            }
        }
        if (!hasEnabledItem) {
            ToastUtils.show(getString(R.string.at_least_one));
            return;
        }

        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(mContext)
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.clear_carts_tips))
                .setPositiveButton(getString(R.string.clear_directly), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null cart id with type "all" asks the server to clear every entry.
                        deleteCarts(null, "all");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Forwards the delete button to deleteSelected.
     */
    private class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            deleteSelected();
        }
    }

    /**
     * Deletes the checked cart entries after a confirmation dialog, or shows a toast when none are
     * checked.
     */
    final void deleteSelected() {
        boolean hasCheckedItem = false;

        for (GameShoppingCartWrapperObj item : cartItems) {
            if (item.getItemType() == 0 && item.getCartItem() != null && item.getCartItem().isChecked()) {
                hasCheckedItem = true;
                break;
            }
        }

        if (!hasCheckedItem) {
            ToastUtils.show(getString(R.string.at_least_one));
            return;
        }

        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(mContext)
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.delete_carts_tips))
                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCheckedCarts();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Joins the cart ids of the checked entries with commas, for example "12,15" for two checked
     * rows, and sends them as one delete request.
     */
    private void deleteCheckedCarts() {
        StringBuilder cartIds = new StringBuilder();
        for (GameShoppingCartWrapperObj item : cartItems) {
            if (item.getItemType() == 0 && item.getCartItem() != null && item.getCartItem().isChecked()) {
                if (cartIds.length() > 0) {
                    cartIds.append(",");
                }
                cartIds.append(item.getCartItem().getCart_id());
            }
        }

        // Nothing is sent when no entry is checked, for example if the selection changed while the
        // dialog was open.
        if (cartIds.length() > 0) {
            deleteCarts(cartIds.toString(), null);
        }
    }

    /**
     * Sends one delete request, either for a list of cart ids or for the "all" type, while the
     * progress view is shown.
     */
    private void deleteCarts(String cartId, String deleteType) {
        mProgressView.setVisibility(View.VISIBLE);
        addDisposable(ApiClient.getApi().deleteCartItem(cartId, deleteType)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }

                        super.onNext(result);

                        mProgressView.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(result.getMsg());
                        } else {
                            ToastUtils.show(getString(R.string.success));
                        }

                        // A completed delete always returns the screen to normal mode before the
                        // reload.
                        manageMode = false;
                        refreshManageMode();

                        // The cart is rebuilt through the broadcast, which CartUpdateReceiver
                        // turns into a first-page reload.
                        Intent intent = new Intent("com.elneren.xiaoheihe.SHOPPING_CART_UPDATED");
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }

                        super.onError(e);

                        mProgressView.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    public void onRegisterOrder(MallRegisterOrderObj mallRegisterOrderObj) {

    }
}
