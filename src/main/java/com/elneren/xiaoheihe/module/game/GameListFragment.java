/*
 * Shows a paged list of games, or of developers, for one platform whose key and URL arrive in the
 * fragment arguments. It can also show a row of horizontal header cards, a daily-sales card on the
 * "pc" platform, and a sort and filter bar. Each load goes through loadGames, which sends the
 * current sortType and the checked option of each filter group, plus the offset. setGameList then
 * rebuilds headers, filters and items when offset is 0, and appends items otherwise. Filter
 * choices are edited in a popup on the separate copy originalFilters and are copied into filters
 * only when the user taps complete. A weakly referenced Handler ticks the daily-sales countdown
 * once per second while the sales state is "2".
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
import androidx.annotation.IdRes;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameDeveloperObj;
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GameStoreDailySalesObj;
import com.elneren.xiaoheihe.bean.game.GameStoreItemObj;
import com.elneren.xiaoheihe.bean.game.GameWrapperObj;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameListFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the platform and initView reads it back.
     */
    private static final String PLATFORM_KEY = "game_platform";
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.sticky_layout_header)
    RelativeLayout mStickyLayoutHeaderView;

    /**
     * Registered in registerEvents and unregistered in onDestroyView; on a matching broadcast it
     * scrolls to the top and refreshes.
     */
    private GotopReceiver gotopReceiver = new GotopReceiver();

    private KeyDescObj platform;
    private MultiLayoutRecyclerAdapter<GameWrapperObj> gameAdapter;
    private RVHeaderFooterAdapter headerAdapter;
    /**
     * Paging offset sent to the API. It is reset to 0 on refresh, on a sort change and on applying
     * filters, and grows by the page size of 30 on load-more. setGameList treats 0 as "replace
     * everything".
     */
    private int offset;
    /**
     * Backing list shared with gameAdapter. It is cleared only when a page with offset 0 arrives
     * and appended to otherwise.
     */
    private List<GameWrapperObj> gameItems = new ArrayList<>();
    /**
     * Key of the selected sort type, or null before any is chosen; loadGames sends it as
     * "sort_type" only when non-null.
     */
    private String sortType;
    /**
     * Filter groups whose checked options are applied to requests. It is null until the first
     * non-empty filter list arrives, and setupFilters does nothing once it is set.
     */
    private List<FiltersObj> filters;
    /**
     * 10dp in pixels, used for the margins and padding of the filter popup rows and chips.
     */
    private int itemSpacing;

    private View headerView;
    private RecyclerView headerRecyclerView;
    private CardView dailySalesCard;
    private View dailySalesTitle;
    private LinearLayout dailySalesList;
    /**
     * "0", "1" or "2", derived in setDailySales from the item states. It selects the label in
     * updateCountdown and keeps the handler ticking while it is "2".
     */
    private String salesState;
    /**
     * Time string converted by DateUtils.toMillis for the countdown target; it is refreshed on
     * each daily-sales response.
     */
    private String nextSaleTime;
    /**
     * Assigned only when the daily-sales response has activity details; until then updateCountdown
     * has no view to write to.
     */
    private TextView dailySalesAction;
    /**
     * Taken from each list response. "developer" switches the items to developer cards, and the
     * value is also passed to GameCardBinder for game cards.
     */
    private String keyPoint;
    private RelativeLayout filterHeaderLayout;
    private LinearLayout filterContainer;
    /**
     * The sort and filter bar itself. The scroll listener moves it between filterHeaderLayout,
     * which lives in the list, and the sticky header above the list.
     */
    private ViewGroup filterLayout;
    private PopupWindow filterPopup;
    private TextView filterDescView;
    private View filterDivider;
    private TextView screeningButton;
    private RadioGroup sortRadioGroup;
    /**
     * Editable copy of filters, with separate KeyDescObj instances. Popup chips are built from and
     * toggle this copy, and the complete button copies its checked flags back into filters.
     */
    private List<FiltersObj> originalFilters;
    /**
     * Holds the fragment only weakly, so delayed countdown messages do not keep a destroyed
     * fragment reachable.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference<GameListFragment> fragmentRef;

        public CountdownHandler(GameListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameListFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.updateCountdown();
                // The state is read after updateCountdown runs, so a tick that finds the sale has
                // started (state becomes "1") does not post another message and the countdown
                // stops.
                if ("2".equals(fragment.getSalesState())) {
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

    /**
     * Created with the fragment; setDailySales and updateCountdown clear its queue before
     * restarting or stopping the countdown.
     */
    private final CountdownHandler countdownHandler = new CountdownHandler(this);

    /**
     * The platform must be supplied: it is later dereferenced (getKey, getUrl) without a null
     * check.
     */
    public static GameListFragment newInstance(KeyDescObj platform) {
        GameListFragment fragment = new GameListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PLATFORM_KEY, platform);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the list, its two header views, the sticky filter bar behaviour and the refresh and
     * load-more hooks. When lazy loading is enabled it only shows the loading state, and
     * onLazyLoad starts the first request.
     */
    @Override
    public void initView(View view) {
        setCustomView(R.layout.layout_sample_refresh_rv_with_sticky_header);

        if (getArguments() != null) {
            platform = (KeyDescObj) getArguments().getSerializable(PLATFORM_KEY);
        }
        unbinder = ButterKnife.bind(this, view);
        // Converted once here because the popup builder uses it many times.
        itemSpacing = DisplayUtils.dp2px(mContext, 10);

        // Item type 1 is a developer card and any other type is a game card. The same type decides
        // both the layout and the binding below.
        gameAdapter = new MultiLayoutRecyclerAdapter<GameWrapperObj>(mContext, gameItems) {

            @Override
            public int getItemLayoutId(int viewType, GameWrapperObj item) {
                if (1 == item.getItemType()) {
                    return R.layout.item_game_developer;
                } else {
                    return R.layout.item_game;
                }
            }

            @Override
            public void bindItem(ViewHolder itemHolder, GameWrapperObj item) {
                if (1 == item.getItemType()) {
                    final GameDeveloperObj developer = item.getDeveloper();
                    GameCardBinder.bindDeveloper(itemHolder, developer);
                    itemHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(GameDeveloperDetailActivity.newIntent(mContext, developer.getDvpid()));
                        }
                    });
                } else {
                    final GameObj game = item.getGame();
                    final String src = game.getH_src();
                    final String appId = game.getSteam_appid();
                    final String gameType = game.getGame_type();
                    // keyPoint is the value from the latest response, so cards bound after a new
                    // page use that page's key point.
                    GameCardBinder.bindGameItemDetailed(itemHolder, game, keyPoint, true);
                    itemHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The steam id and user id are read at click time, not when the item
                            // was bound.
                            mContext.startActivity(GameDetailsActivity.buildChannelIntent(mContext, src, appId, gameType, null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
                        }
                    });
                }
                View divider = itemHolder.getView(R.id.divider);
                // Compared by reference against the last element of the data list, so only the
                // final row hides its divider. After an append, the previous last row regains its
                // divider when it is rebound after notifyDataSetChanged.
                if (item == super.mDataList.get(super.getItemCount() - 1)) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        };
        // Wraps gameAdapter so the two header views added below scroll as the first rows of the
        // list, ahead of the game items.
        headerAdapter = new RVHeaderFooterAdapter(gameAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        headerView = layoutInflater.inflate(R.layout.item_game_list_header, mRecyclerView, false);
        headerRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_header);
        dailySalesCard = (CardView) headerView.findViewById(R.id.cv_daily_sales);
        dailySalesTitle = headerView.findViewById(R.id.vg_daily_sales_title);
        dailySalesList = (LinearLayout) headerView.findViewById(R.id.ll_daily_sales);
        headerAdapter.addHeaderView(R.layout.item_game_list_header, headerView);

        filterHeaderLayout = (RelativeLayout) layoutInflater.inflate(R.layout.item_game_list_filter, mRecyclerView, false);
        filterLayout = (ViewGroup) filterHeaderLayout.findViewById(R.id.rv_filter);
        sortRadioGroup = (RadioGroup) filterLayout.findViewById(R.id.rg_sort_type);
        screeningButton = (TextView) filterLayout.findViewById(R.id.tv_filter);
        filterDescView = (TextView) filterLayout.findViewById(R.id.tv_filter_desc);
        filterDivider = filterLayout.findViewById(R.id.filter_divider);
        headerAdapter.addHeaderView(R.layout.item_game_list_filter, filterHeaderLayout);

        mRecyclerView.setAdapter(headerAdapter);
        // Removes any listener left from an earlier initView, so the sticky-bar logic below is
        // attached once.
        mRecyclerView.clearOnScrollListeners();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // When the filter row scrolls above the list top, its height is frozen at the
                // measured value and the bar is moved into the sticky header. Freezing the height
                // keeps the now-empty list row from collapsing and shifting the rows below it.
                if (filterHeaderLayout.getTop() < 0 && filterHeaderLayout.getChildCount() > 0) {
                    ViewGroup.LayoutParams params = filterHeaderLayout.getLayoutParams();
                    params.height = DisplayUtils.getViewHeight(filterHeaderLayout);
                    filterHeaderLayout.setLayoutParams(params);
                    filterHeaderLayout.removeView(filterLayout);
                    mStickyLayoutHeaderView.addView(filterLayout);
                } else if (filterHeaderLayout.getTop() >= 0 && mStickyLayoutHeaderView.getChildCount() > 0) {
                    mStickyLayoutHeaderView.removeView(filterLayout);
                    ViewGroup.LayoutParams params = filterHeaderLayout.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    filterHeaderLayout.setLayoutParams(params);
                    filterHeaderLayout.addView(filterLayout);
                }
                // Only a visible fragment inside MainActivity reports scroll state. The mobile
                // platform and the others use separate flags on the activity.
                if (getActivity() instanceof MainActivity && getUserVisibleHint()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    if ("mobile".equals(platform.getKey())) {
                        // The flag turns on once the first visible adapter position, which counts
                        // the two header rows, passes 21, and turns off at 21 or below. The setter
                        // is called only when the value actually changes.
                        if (firstPos > 21) {
                            if (!((MainActivity) getActivity()).isMobileGameListScrolled()) {
                                ((MainActivity) getActivity()).setMobileGameListScrolled(true);
                            }
                        } else {
                            if (((MainActivity) getActivity()).isMobileGameListScrolled()) {
                                ((MainActivity) getActivity()).setMobileGameListScrolled(false);
                            }
                        }
                    } else {
                        if (firstPos > 21) {
                            if (!((MainActivity) getActivity()).isGameListScrolled()) {
                                ((MainActivity) getActivity()).setGameListScrolled(true);
                            }
                        } else {
                            if (((MainActivity) getActivity()).isGameListScrolled()) {
                                ((MainActivity) getActivity()).setGameListScrolled(false);
                            }
                        }
                    }
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging at 0, so setGameList rebinds headers and
                // replaces the items. Daily sales are fetched only for "pc".
                offset = 0;
                loadGames();
                if ("pc".equals(platform.getKey())) {
                    loadDailySales();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page starts 30 items later, matching the page size passed in loadGames.
                // Example: a third load-more requests offset 90.
                offset = offset + 30;
                loadGames();
            }
        });

        // With lazy loading, only the loading state is shown here; the data request waits for
        // onLazyLoad.
        if (getLazyLoadEnabled()) {
            showLoading();
        }
    }

    /**
     * First data load when the fragment becomes visible under lazy loading; the same requests as a
     * refresh, with paging left at its initial 0.
     */
    @Override
    protected void onLazyLoad() {
        showLoading();
        loadGames();
        if ("pc".equals(platform.getKey())) {
            loadDailySales();
        }
    }

    /**
     * 设置头部列表
     *
     * @param headers 头部列表
     */
    private void bindHeaders(final List<GameListHeaderObj> headers) {
        // An empty or null header list hides the horizontal strip, but it leaves the rest of the
        // header view, such as the daily-sales card, alone.
        if (headers == null || headers.isEmpty()) {
            headerRecyclerView.setVisibility(View.GONE);
            return;
        }
        headerRecyclerView.setVisibility(View.VISIBLE);
        // The layout manager and decoration are installed only the first time. Rebinding on every
        // refresh only swaps the adapter, so decorations do not stack up.
        if (headerRecyclerView.getLayoutManager() == null) {
            headerRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            headerRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every card gets 4dp on its left, and the last card also gets 4dp on its
                    // right, so the strip ends with the same gap it starts with.
                    if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                        outRect.set(DisplayUtils.dp2px(mContext, 4), 0, DisplayUtils.dp2px(mContext, 4), 0);
                    } else {
                        outRect.set(DisplayUtils.dp2px(mContext, 4), 0, 0, 0);
                    }
                }
            });
        }
        headerRecyclerView.setAdapter(new BaseRecyclerAdapter<GameListHeaderObj>(mContext, headers, R.layout.item_game_header) {

            @Override
            public void convert(ViewHolder itemHolder, final GameListHeaderObj header) {
                // 设置宽高比
                ImageView bgImg = (ImageView) itemHolder.getView(R.id.iv_bg_img);
                TextView tvTitle = (TextView) itemHolder.getView(R.id.tv_title);
                TextView tvDesc = (TextView) itemHolder.getView(R.id.tv_desc);

                View container = itemHolder.getItemView();
                // Two cards fit per screen width after 12dp of total gaps. Example: a 1080px
                // screen where 12dp is 36px gives (1080 - 36) / 2 = 522px, rounded to nearest.
                int width = (int) (((DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 12)) / 2.0f) + 0.5f);
                // Height keeps an 80:181 ratio to the width. Example: 522 * 80 / 181 = 230.7, and
                // adding 0.5 before truncating gives 231px.
                int height = (int) (((float) width) * 80f / 181 + 0.5f);
                ViewGroup.LayoutParams params = container.getLayoutParams();
                // Layout params are reassigned only when the size differs, which avoids a needless
                // layout request on each rebind.
                if (params.width != width
                        || params.height != height) {
                    params.width = width;
                    params.height = height;
                    container.setLayoutParams(params);
                }
                // 设置背景图片
                ImageLoader.loadRoundedImage(header.getBg_img(), bgImg, DisplayUtils.dp2px(mContext, 2), R.drawable.default_placeholder);
                tvTitle.setText(header.getTitle());
                tvDesc.setText(header.getDesc());
                // 设置点击事件
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A "native" header opens an in-app screen for the "compilation" or
                        // "store" keys; any other native key does nothing. A header of another
                        // type opens its URL through LinkRouter when the URL is not empty.
                        if ("native".equals(header.getType())) {
                            // 原生页
                            if ("compilation".equals(header.getKey())) {
                                // 合集
                                ResourceUtils.trackEvent(mContext, "game_album_click");
                                mContext.startActivity(GameCompilationActivity.newIntent(mContext, header));
                            } else if ("store".equals(header.getKey())) {
                                // 商城
                                ResourceUtils.trackEvent(mContext, "game_store_click");
                                mContext.startActivity(GameStoreActivity.createIntent(mContext));
                            }
                        } else if (!StringUtils.isEmpty(header.getUrl())) {
                            LinkRouter.openProtocol(mContext, header.getUrl());
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the sort radio buttons and the filter groups from the first list page. After filters
     * has been set it returns at once, so later pages and refreshes keep the existing bar and the
     * user's choices.
     */
    private void setupFilters(List<KeyDescObj> sortTypes, List<FiltersObj> filterList) {
        if (filters != null) {
            return;
        }

        if (sortTypes != null && sortTypes.size() > 0) {
            // The listener is removed before the rebuild, so checking the initial button below
            // does not trigger a sort change and an extra load.
            sortRadioGroup.setOnCheckedChangeListener(null);
            sortRadioGroup.removeAllViews();
            int sortTypeCount = sortTypes.size();
            int maxRadioIndex = sortTypeCount - 1;

            // One divider goes between each pair of buttons, so n buttons have n - 1 dividers, and
            // none when there is one button.
            int maxDividerCount = Math.max(0, maxRadioIndex);
            int radioWidth;

            // Mobile reserves 28dp on each side; other platforms split the full width. Example: a
            // 1080px screen, 3 sort types and dp2px(0.5f) = 2px gives (1080 - 2 * 2) / 3 = 358.7,
            // rounded to 359px per button.
            if ("mobile".equals(platform.getKey())) {
                radioWidth = (int) (((DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 28 * 2) - maxDividerCount * DisplayUtils.dp2px(mContext, 0.5f)) * 1f / sortTypeCount) + 0.5f);
            } else {
                radioWidth = (int) (((DisplayUtils.getScreenWidth(mContext) - maxDividerCount * DisplayUtils.dp2px(mContext, 0.5f)) * 1f / sortTypeCount) + 0.5f);
            }
            KeyDescObj sortTypeObj;
            // Children end up alternating: buttons at even indices and dividers at odd indices.
            // The index arithmetic below and in the change listener depends on this layout.
            for (int i = 0; i < sortTypeCount; i++) {
                sortTypeObj = sortTypes.get(i);

                RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.item_rect_radio_button, sortRadioGroup, false);
                radioButton.setLayoutParams(new RadioGroup.LayoutParams(radioWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                radioButton.setTag(sortTypeObj);
                radioButton.setText(sortTypeObj.getDesc());
                // 前 8 个按钮使用固定 id，其余使用下标
                int[] sortRadioResIds = new int[]{R.id.rb_0,
                        R.id.rb_1,
                        R.id.rb_2,
                        R.id.rb_3,
                        R.id.rb_4,
                        R.id.rb_5,
                        R.id.rb_6,
                        R.id.rb_7
                };
                // The ninth and later buttons use their loop index as the id. The change listener
                // finds the checked button by matching ids, not by this index.
                if (i < sortRadioResIds.length) {
                    radioButton.setId(sortRadioResIds[i]);
                } else {
                    radioButton.setId(i);
                }
                sortRadioGroup.addView(radioButton);
                // A divider is added after every button except the last.
                if (sortTypeCount > 1 && i != maxRadioIndex) {
                    View divider = new View(mContext);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtils.dp2px(mContext, 0.5f), DisplayUtils.dp2px(mContext, 18));
                    params.gravity = Gravity.CENTER;
                    divider.setLayoutParams(params);
                    divider.setBackgroundColor(mContext.getResources().getColor(R.color.text_hint_color_alpha50));
                    sortRadioGroup.addView(divider);
                }
            }
            int checkedChildIndex = 0;
            // Steps by 2 so that only buttons are read for their KeyDescObj tag. The last button
            // whose key equals sortType wins, and index 0 is the default when nothing matches or
            // sortType is null.
            for (int i = 0; i < sortRadioGroup.getChildCount(); i += 2) {
                if (sortType != null && sortType.equals(((KeyDescObj) sortRadioGroup.getChildAt(i).getTag()).getKey())) {
                    checkedChildIndex = i;
                }
            }
            ((RadioButton) sortRadioGroup.getChildAt(checkedChildIndex)).setChecked(true);
            // The button of the current sort, or else the first, is checked before the listener
            // is attached, so the dividers beside it are hidden here by hand.
            for (int i = checkedChildIndex - 1; i <= checkedChildIndex + 1; i += 2) {
                if (i >= 0 && i < sortRadioGroup.getChildCount()) {
                    View adjacentView = sortRadioGroup.getChildAt(i);
                    if (!(adjacentView instanceof RadioButton)) {
                        adjacentView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // On a new selection, the dividers at checkedIndex ± 1 are hidden and all other
            // dividers are shown. Then sortType is updated, and paging restarts at offset 0 with a
            // fresh load.
            sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    int childCount = group.getChildCount();
                    int checkedIndex = 0;
                    // Finds the child index of the checked button. It stays 0 if no button carries
                    // the id.
                    for (int i = 0; i < childCount; i++) {
                        View child = group.getChildAt(i);
                        if (child instanceof RadioButton && child.getId() == checkedId) {
                            checkedIndex = i;
                            break;
                        }
                    }
                    // Example: with buttons at 0, 2 and 4 and the button at 2 checked, the
                    // dividers at 1 and 3 are both hidden. Checking the button at 4 hides only the
                    // divider at 3.
                    for (int i = 0; i < childCount; i++) {
                        View child = group.getChildAt(i);
                        if (!(child instanceof RadioButton)) {
                            if (i != checkedIndex - 1 && i != checkedIndex + 1) {
                                child.setVisibility(View.VISIBLE);
                            } else {
                                child.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    RadioButton radioButton = (RadioButton) group.getChildAt(checkedIndex);
                    // Reads the key from the tag, not from the id, so buttons beyond the eighth
                    // still set the right sort.
                    sortType = ((KeyDescObj) radioButton.getTag()).getKey();
                    if ("mobile".equals(platform.getKey())) {
                        if (checkedId == R.id.rb_0) {
                            ResourceUtils.trackEvent(mContext, "game_mobilegame_tab1_click");
                        } else if (checkedId == R.id.rb_1) {
                            ResourceUtils.trackEvent(mContext, "game_mobilegame_tab2_click");
                        } else if (checkedId == R.id.rb_2) {
                            ResourceUtils.trackEvent(mContext, "game_mobilegame_tab3_click");
                        }
                    }
                    // Paging restarts because the new sort order invalidates items already loaded.
                    offset = 0;
                    loadGames();
                }
            });
        } else {
            sortRadioGroup.removeAllViews();
        }
        // Filters are created only from a non-empty list. With none, filters stays null, and later
        // offset-0 pages rebuild the sort buttons again.
        if (filterList != null && filterList.size() > 0) {
            filters = new ArrayList<>();

            for (FiltersObj filtersObj : filterList) {
                List<KeyDescObj> children = filtersObj.getFilters();
                // A missing option list is replaced with an empty one on the object. The local
                // variable is still null, so the index and checked loop below is skipped for that
                // group.
                if (children == null) {
                    filtersObj.setFilters(new ArrayList<KeyDescObj>());
                }
                if (children != null && children.size() > 0) {
                    for (int j = 0; j < children.size(); j++) {
                        KeyDescObj keyDescObj = children.get(j);
                        keyDescObj.setIndex(j);
                        // Each group starts with its first option checked and indexes set to
                        // positions. An index of 0 therefore means "default" in hasActiveFilter
                        // and updateFilterDesc.
                        if (j == 0) {
                            keyDescObj.setChecked(true);
                        } else {
                            keyDescObj.setChecked(false);
                        }
                    }
                }
                filters.add(filtersObj);
            }
            // The copy is deep down to each KeyDescObj, so toggling chips in the popup leaves
            // filters, and therefore requests, unchanged until complete is tapped.
            originalFilters = new ArrayList<>();
            // 复制一份，供筛选弹窗编辑
            for (FiltersObj filtersObj : filters) {
                FiltersObj oFiltersObj = new FiltersObj();
                oFiltersObj.setDesc(filtersObj.getDesc());
                oFiltersObj.setKey(filtersObj.getKey());
                List<KeyDescObj> oChildren = new ArrayList<KeyDescObj>();
                if (filtersObj.getFilters() != null) {
                    for (KeyDescObj keyDescObj : filtersObj.getFilters()) {
                        KeyDescObj oKeyDescObj = new KeyDescObj();
                        oKeyDescObj.setChecked(keyDescObj.isChecked());
                        oKeyDescObj.setDesc(keyDescObj.getDesc());
                        oKeyDescObj.setIndex(keyDescObj.getIndex());
                        oKeyDescObj.setKey(keyDescObj.getKey());
                        oChildren.add(oKeyDescObj);
                    }
                }
                oFiltersObj.setFilters(oChildren);
                originalFilters.add(oFiltersObj);
            }
            ViewUtils.setFont(screeningButton, 0);
            String filterText = getString(R.string.screening) + " \uf0d7";
            screeningButton.setText(filterText);
            screeningButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterPopup(screeningButton);
                }
            });
        }
    }

    /**
     * Builds the popup once, on first use, from originalFilters. On each later opening it first
     * discards unapplied edits by copying the applied checked flags from filters back into
     * originalFilters. It returns early while the activity is finishing.
     */
    private void showFilterPopup(final View anchor) {
        if (mContext.isFinishing()) {
            return;
        }

        // The content is built only once. Chip views keep references to the originalFilters
        // objects, so later changes show up through updateFilterChipStyles, not through a rebuild.
        if (filterPopup == null) {
            LinearLayout contentContainer = new LinearLayout(mContext);
            contentContainer.setOrientation(LinearLayout.VERTICAL);
            contentContainer.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentContainer.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_scrim_color));
            // Tapping the dimmed area outside the panel closes the popup without applying edits.
            contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissFilterPopup();
                }
            });
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            filterContainer = new LinearLayout(mContext);
            filterContainer.setOrientation(LinearLayout.VERTICAL);
            filterContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            filterContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            // The empty listener consumes taps inside the panel, so they do not fall through to
            // the scrim and dismiss the popup.
            filterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            scrollView.addView(filterContainer);
            contentContainer.addView(scrollView);

            View dividerView = layoutInflater.inflate(R.layout.divider, filterContainer, false);
            filterContainer.addView(dividerView);

            // For each group, a title row comes first, followed by one or more horizontal rows of
            // option chips.
            if (originalFilters != null) {
                int filtersSize = originalFilters.size();
                for (int i = 0; i < filtersSize; i++) {
                    final FiltersObj filtersObj = originalFilters.get(i);
                    TextView titleView = new TextView(mContext);
                    titleView.setPadding(itemSpacing, itemSpacing, itemSpacing, 0);
                    titleView.setTextColor(mContext.getResources().getColor(R.color.text_secondary_color));
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                    titleView.setIncludeFontPadding(false);
                    titleView.setText(filtersObj.getDesc());
                    filterContainer.addView(titleView);

                    List<KeyDescObj> keyDescList = filtersObj.getFilters();
                    if (keyDescList != null) {
                        int keyDescSize = keyDescList.size();
                        // Usable row width: screen width minus the 10dp margins on both sides of a
                        // row.
                        int maxWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 20);
                        LinearLayout keyDescContainer = new LinearLayout(mContext);
                        keyDescContainer.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
                        keyDescContainer.setLayoutParams(layoutParams);
                        filterContainer.addView(keyDescContainer);
                        // Running width of the current chip row, used to decide when to wrap.
                        int linePxWidth = 0;
                        for (int j = 0; j < keyDescSize; j++) {
                            final KeyDescObj keyDescObj = (KeyDescObj) keyDescList.get(j);
                            TextView keyDescView = new TextView(mContext);
                            keyDescView.setTag(keyDescObj);
                            LinearLayout.LayoutParams keyDescParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (j == 0) {
                                keyDescParams.setMargins(0, 0, 0, 0);
                            } else {
                                keyDescParams.setMargins(itemSpacing, 0, 0, 0);
                            }
                            keyDescView.setLayoutParams(keyDescParams);
                            keyDescView.setMinWidth(DisplayUtils.dp2px(mContext, 60));
                            keyDescView.setGravity(Gravity.CENTER);
                            keyDescView.setPadding(DisplayUtils.dp2px(mContext, 6), DisplayUtils.dp2px(mContext, 6), DisplayUtils.dp2px(mContext, 6), DisplayUtils.dp2px(mContext, 6));
                            keyDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                            keyDescView.setIncludeFontPadding(false);
                            String desc = keyDescObj.getDesc();
                            keyDescView.setText(desc);
                            keyDescView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!keyDescObj.isChecked()) {
                                        checkFilter(filtersObj, keyDescObj);
                                        updateFilterChipStyles();
                                    }
                                }
                            });
                            // Estimated chip width: text width plus 12dp of horizontal padding, at
                            // least the 60dp minimum, plus the 10dp gap for every chip after a
                            // group's first.
                            int keyDescViewWidth = (int) (DisplayUtils.getTextWidth(keyDescView.getPaint(), desc) + DisplayUtils.dp2px(mContext, 12) + 0.5);
                            keyDescViewWidth = Math.max(keyDescViewWidth, DisplayUtils.dp2px(mContext, 60));
                            if (j != 0) {
                                keyDescViewWidth += itemSpacing;
                            }
                            linePxWidth += keyDescViewWidth;
                            // When the running width reaches the limit, the chip starts a new row
                            // without a left margin, and the running width restarts at its own
                            // width without the gap. Example: 60dp chips of 180px on a 1020px
                            // limit sum to 180, 390, 600, 810 and then 1020, so the fifth chip
                            // wraps.
                            if (linePxWidth >= maxWidth) {
                                keyDescContainer = new LinearLayout(mContext);
                                keyDescContainer.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams keyDescContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                keyDescContainerParams.setMargins(itemSpacing, 0, itemSpacing, itemSpacing);
                                keyDescContainer.setLayoutParams(keyDescContainerParams);
                                keyDescView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                keyDescContainer.addView(keyDescView);
                                filterContainer.addView(keyDescContainer);
                                // Restarts the count with this chip's width only, since it is the
                                // first in its new row.
                                linePxWidth = (int) (DisplayUtils.getTextWidth(keyDescView.getPaint(), desc) + DisplayUtils.dp2px(mContext, 12) + 0.5);
                                linePxWidth = Math.max(linePxWidth, DisplayUtils.dp2px(mContext, 60));
                            } else {
                                keyDescContainer.addView(keyDescView);
                            }
                        }
                    }
                }

                TextView completeView = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mContext, 40));
                params.setMargins(itemSpacing, 0, itemSpacing, itemSpacing);
                completeView.setLayoutParams(params);
                completeView.setTextColor(mContext.getResources().getColor(R.color.white));
                completeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_15));
                completeView.setIncludeFontPadding(false);
                completeView.setGravity(Gravity.CENTER);
                completeView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_interactive_2dp));
                completeView.setText(mContext.getResources().getString(R.string.complete));
                completeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Applies the popup edits by copying checked flags from originalFilters
                        // into filters. Paging then restarts and a load runs, even if nothing
                        // changed.
                        if (hasPendingFilterChanges()) {
                            syncFilterState(false);
                        }
                        dismissFilterPopup();
                        offset = 0;
                        loadGames();
                    }
                });
                filterContainer.addView(completeView);
            }

            updateFilterChipStyles();

            // The popup is focusable and covers the whole window, and the scrim inside it handles
            // outside taps. The animation style is cleared so that only the slide-in animation
            // below plays.
            filterPopup = new PopupWindow(contentContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            filterPopup.setTouchable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setAnimationStyle(0);
            // The anchor here is the one from the first call, because the listener is created only
            // once. The listener resets the glyph and rebuilds the summary text next to the filter
            // button.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (anchor != null && anchor instanceof TextView) {
                        TextView textView = (TextView) anchor;
                        if (hasActiveFilter()) {
                            textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                        } else {
                            textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                        }
                        textView.setText(getString(R.string.screening) + " \uf0d7");
                    }
                    updateFilterDesc();
                }
            });
        }
        // Before showing, any unapplied edits left from the last time the popup was closed are
        // reverted, and the chip styles are redrawn to match the applied state.
        if (!filterPopup.isShowing() && anchor != null) {
            if (hasPendingFilterChanges()) {
                syncFilterState(true);
                updateFilterChipStyles();
            }
            // filterContainer stays INVISIBLE from the previous dismiss until the slide-in
            // animation starts and makes it visible.
            DisplayUtils.showAsDropDown(filterPopup, anchor);
            Animation slideInAnim = AnimationUtils.loadAnimation(mContext, R.anim.filter_slide_in);
            slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    filterContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            filterContainer.startAnimation(slideInAnim);
            if (anchor instanceof TextView) {
                TextView textView = (TextView) anchor;
                textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                textView.setText(getString(R.string.screening) + " \uf0d8");
            }
        }
    }

    /**
     * Hides the panel before dismissing, so the next opening starts hidden until its animation
     * starts. It does nothing while the activity is finishing or the popup is not showing.
     */
    public void dismissFilterPopup() {
        if (mContext.isFinishing()) {
            return;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            filterContainer.setVisibility(View.INVISIBLE);
            filterPopup.dismiss();
        }
    }

    /**
     * Returns the first checked option of a group, or null when the group or its options are null
     * or nothing is checked.
     */
    private KeyDescObj getCheckedFilter(FiltersObj filtersObj) {
        if (filtersObj != null) {
            List<KeyDescObj> children = filtersObj.getFilters();
            if (children != null) {
                for (KeyDescObj keyDescObj : children) {
                    if (keyDescObj.isChecked()) {
                        return keyDescObj;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Radio-style selection: only options whose key equals the chosen option's key stay checked,
     * and options with a null key are always unchecked.
     */
    private void checkFilter(FiltersObj filtersObj, KeyDescObj keyDescObj) {
        if (filtersObj != null && keyDescObj != null) {
            List<KeyDescObj> children = filtersObj.getFilters();
            if (children != null) {
                for (KeyDescObj _keyDescObj : children) {
                    if (_keyDescObj.getKey() != null && _keyDescObj.getKey().equals(keyDescObj.getKey())) {
                        _keyDescObj.setChecked(true);
                    } else {
                        _keyDescObj.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * True when any applied group has a checked option other than its first (index 0).
     */
    private boolean hasActiveFilter() {
        if (filters != null) {
            for (FiltersObj filtersObj : filters) {
                KeyDescObj keyDescObj = getCheckedFilter(filtersObj);
                if (keyDescObj != null && keyDescObj.getIndex() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares checked flags position by position. Groups with a different option count are
     * skipped, and a different number of groups counts as no change.
     */
    private boolean hasPendingFilterChanges() {
        if (filters == null || originalFilters == null) {
            return false;
        }
        int filtersSize = filters.size();
        int originalFiltersSize = originalFilters.size();
        if (filtersSize != originalFiltersSize) {
            return false;
        }
        for (int i = 0; i < filtersSize; i++) {
            List<KeyDescObj> keyDescList = filters.get(i).getFilters();
            List<KeyDescObj> oKeyDescList = originalFilters.get(i).getFilters();
            int keyDescSize = keyDescList.size();
            int oKeyDescSize = oKeyDescList.size();
            if (keyDescSize != oKeyDescSize) {
                continue;
            }
            for (int j = 0; j < keyDescSize; j++) {
                KeyDescObj keyDescObj = (KeyDescObj) keyDescList.get(j);
                KeyDescObj oKeyDescObj = (KeyDescObj) oKeyDescList.get(j);
                if (keyDescObj.isChecked() != oKeyDescObj.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies checked flags position by position: true copies filters into originalFilters (revert
     * edits), and false copies originalFilters into filters (apply edits). The same size rules as
     * hasPendingFilterChanges apply.
     */
    private void syncFilterState(boolean syncToOriginal) {
        if (filters == null || originalFilters == null) {
            return;
        }
        int filtersSize = filters.size();
        int originalFiltersSize = originalFilters.size();
        if (filtersSize != originalFiltersSize) {
            return;
        }
        for (int i = 0; i < filtersSize; i++) {
            List<KeyDescObj> keyDescList = filters.get(i).getFilters();
            List<KeyDescObj> oKeyDescList = originalFilters.get(i).getFilters();
            int keyDescSize = keyDescList.size();
            int oKeyDescSize = oKeyDescList.size();
            if (keyDescSize != oKeyDescSize) {
                continue;
            }
            for (int j = 0; j < keyDescSize; j++) {
                KeyDescObj keyDescObj = (KeyDescObj) keyDescList.get(j);
                KeyDescObj oKeyDescObj = (KeyDescObj) oKeyDescList.get(j);
                if (syncToOriginal) {
                    oKeyDescObj.setChecked(keyDescObj.isChecked());
                } else {
                    keyDescObj.setChecked(oKeyDescObj.isChecked());
                }
            }
        }
    }

    /**
     * Restyles every chip from the checked flag in its tag. Checked chips are filled with the
     * interactive color and use white text; the others use the window background color and primary
     * text. It does nothing before the popup has been built.
     */
    private void updateFilterChipStyles() {
        if (filterContainer == null) {
            return;
        }
        int childCount = filterContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = filterContainer.getChildAt(i);
            // Only LinearLayout children of the panel are treated as chip rows, and only their
            // TextView children with a KeyDescObj tag are styled.
            if (child instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) child;
                int rowChildCount = row.getChildCount();
                for (int j = 0; j < rowChildCount; j++) {
                    View rowChild = row.getChildAt(j);
                    if (rowChild instanceof TextView) {
                        TextView chip = (TextView) rowChild;
                        KeyDescObj keyDescObj = (KeyDescObj) chip.getTag();
                        if (keyDescObj != null) {
                            if (keyDescObj.isChecked()) {
                                chip.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(
                                        DisplayUtils.dp2px(mContext, 2),
                                        mContext.getResources().getColor(R.color.interactive_color),
                                        mContext.getResources().getColor(R.color.interactive_color)));
                                chip.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else {
                                chip.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(
                                        DisplayUtils.dp2px(mContext, 2),
                                        mContext.getResources().getColor(R.color.window_bg_color),
                                        mContext.getResources().getColor(R.color.window_bg_color)));
                                chip.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the summary shown next to the filter button from the applied filters, skipping
     * default (index 0) choices. Example: groups whose checked options are index 0, "A" at index 2
     * and "B" at index 1 produce "A·B".
     */
    private void updateFilterDesc() {
        StringBuilder desc = new StringBuilder("");
        if (filters != null) {
            for (FiltersObj filter : filters) {
                KeyDescObj keyDescObj = getCheckedFilter(filter);
                if (keyDescObj != null && keyDescObj.getIndex() != 0) {
                    if (desc.length() != 0) {
                        desc.append("·");
                    }
                    desc.append(keyDescObj.getDesc());
                }
            }
        }

        // With no non-default choice, both the summary text and its divider are hidden.
        if (desc.length() == 0) {
            filterDescView.setVisibility(View.GONE);
            filterDivider.setVisibility(View.GONE);
        } else {
            filterDescView.setText(desc);
            filterDescView.setVisibility(View.VISIBLE);
            filterDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests one page of 30 from the platform URL, starting at the current offset.
     */
    private void loadGames() {
        Map<String, String> params = new HashMap<>(16);
        if (sortType != null) {
            params.put("sort_type", sortType);
        }
        // Every group sends its checked option's key, including the default first option, under
        // the group's key.
        if (filters != null) {
            for (FiltersObj filtersObj : filters) {
                String key = filtersObj.getKey();
                KeyDescObj keyDescObj = getCheckedFilter(filtersObj);
                if (keyDescObj != null) {
                    params.put(key, keyDescObj.getKey());
                }
            }
        }
        addDisposable(ApiClient.getApi().getGameListByUrl(platform.getUrl(), params, offset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<GameListObj>>() {
                    @Override
                    public void onComplete() {
                        // Each callback returns early once the fragment is no longer active, so
                        // views are not touched after teardown. Both the refresh and the load-more
                        // indicators are finished, whichever one started the request.
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onComplete();
                    }

                    @Override
                    public void onNext(Result<GameListObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        setGameList(result.getResult());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(throwable);
                        showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Fetches the daily-sales card data. Errors are left to ApiCallback, and the card keeps its
     * last state.
     */
    private void loadDailySales() {
        addDisposable(ApiClient.getApi().getDailySales()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<GameStoreDailySalesObj>>() {
                    @Override
                    public void onNext(Result<GameStoreDailySalesObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        setDailySales(result.getResult());
                    }
                }));
    }

    /**
     * Applies one page. With offset 0 it rebinds headers, sets up filters on the first call only
     * and clears the old items. Then it wraps each game or developer for the adapter.
     */
    public void setGameList(GameListObj gameList) {
        showContent();
        if (gameList == null) {
            return;
        }
        keyPoint = gameList.getKey_point();
        // Relies on offset still holding the value of the request; 0 means the page replaces the
        // list.
        if (offset == 0) {
            bindHeaders(gameList.getHeader());
            setupFilters(gameList.getSort_types(), gameList.getFilters());
            gameItems.clear();
        }

        // A "developer" key point shows developer cards (item type 1); any other value shows game
        // cards (item type 0).
        if ("developer".equals(keyPoint)) {
            if (gameList.getDevelopers() != null) {
                for (GameDeveloperObj developer : gameList.getDevelopers()) {
                    GameWrapperObj gameWrapperObj = new GameWrapperObj();
                    gameWrapperObj.setItemType(1);
                    gameWrapperObj.setDeveloper(developer);
                    gameItems.add(gameWrapperObj);
                }
            }
        } else {
            if (gameList.getGames() != null) {
                for (GameObj game : gameList.getGames()) {
                    GameWrapperObj gameWrapperObj = new GameWrapperObj();
                    gameWrapperObj.setItemType(0);
                    gameWrapperObj.setGame(game);
                    gameItems.add(gameWrapperObj);
                }
            }
        }
        // Notifies the wrapping adapter so that the header rows and all item positions are
        // refreshed together.
        headerAdapter.notifyDataSetChanged();


        // When no items are left, the empty view is pushed below both header views, so the headers
        // and the filter bar stay visible and usable.
        if (gameItems.isEmpty()) {
            showEmpty(R.drawable.def_tag_common, R.string.no_result_please_try_search_others);
            View empty_layout = getEmptyView();
            View empty_root = empty_layout != null ? (View) empty_layout.getParent() : null;
            if (empty_layout != null && empty_root != null) {
                empty_root.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) empty_layout.getLayoutParams();
                layoutParams.setMargins(0, DisplayUtils.getViewHeight(filterHeaderLayout) + DisplayUtils.getViewHeight(headerView), 0, 0);
                layoutParams.gravity = Gravity.BOTTOM;
                empty_layout.setLayoutParams(layoutParams);
            }
        } else {
            showContent();
        }
    }


    /**
     * Fills the daily-sales card, derives salesState from the item states and restarts the
     * countdown. With no games the card is hidden and the countdown is not restarted.
     */
    private void setDailySales(GameStoreDailySalesObj gameStoreDailySalesObj) {
        if (gameStoreDailySalesObj == null) {
            return;
        }

        nextSaleTime = gameStoreDailySalesObj.getNext_sale_time();
        if (gameStoreDailySalesObj.getGames() != null && gameStoreDailySalesObj.getGames().size() > 0) {
            dailySalesCard.setVisibility(View.VISIBLE);
            // Without activity details, the title is left as is and dailySalesAction is not
            // assigned, so updateCountdown has nothing to update.
            if (gameStoreDailySalesObj.getActivity_dtl() != null) {
                // 标题
                TextView tvTitle = (TextView) dailySalesTitle.findViewById(R.id.tv_layout_all_title);
                dailySalesAction = (TextView) dailySalesTitle.findViewById(R.id.tv_layout_all_action_text);
                ImageView ivAction = (ImageView) dailySalesTitle.findViewById(R.id.iv_layout_all_action);

                String title = gameStoreDailySalesObj.getActivity_dtl().getTitle();
                String desc = " - " + gameStoreDailySalesObj.getActivity_dtl().getDesc();
                SpannableString ss = new SpannableString(title + desc);
                // Sets the " - desc" part to the size-12 dimension. Example: title "A" and desc
                // "B" give "A - B", with the span covering positions 1 to 5.
                ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_12)), ss.length() - desc.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(ss);

                ivAction.setVisibility(View.GONE);
            }
            dailySalesList.removeAllViews();
            List<GameStoreItemObj> storeGames = gameStoreDailySalesObj.getGames();
            int soldoutSize = 0;
            // Both counters start at the item count. leftSize then loses one for each item in
            // state "0", and soldingOutSize counts items in state "2".
            int leftSize = soldoutSize = storeGames.size();
            int soldingOutSize = 0;
            for (int i = 0; i < soldoutSize; i++) {
                GameStoreItemObj storeItem = storeGames.get(i);
                if ("2".equals(storeItem.getState())) {
                    soldingOutSize++;
                } else if ("0".equals(storeItem.getState())) {
                    leftSize--;
                }
                View view = layoutInflater.inflate(R.layout.item_game_store_daily_sales, dailySalesList, false);
                ViewHolder itemHolder = new ViewHolder(R.layout.item_game_store_daily_sales, view);
                GameCardBinder.bindGameStoreItem(itemHolder, storeItem);
                LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llParam.leftMargin = llParam.rightMargin = DisplayUtils.dp2px(mContext, 10);
                if (i != 0) {
                    llParam.topMargin = DisplayUtils.dp2px(mContext, 4);
                }
                dailySalesList.addView(view, llParam);
            }
            // Any item in state "2" makes the card "2" (countdown). Otherwise, if every item is in
            // state "0", it becomes "0". Example: states "0", "0" and "1" give "1".
            if (soldingOutSize > 0) {
                salesState = "2";
            } else if (leftSize <= 0) {
                salesState = "0";
            } else {
                salesState = "1";
            }
            // Clears any earlier tick chain and runs one tick at once. The handler keeps ticking
            // every second only while the state is "2".
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler.sendEmptyMessage(0);
        } else {
            dailySalesCard.setVisibility(View.GONE);
        }
    }

    /**
     * "0" and "1" show fixed labels, and "2" counts down to nextSaleTime. In the first second
     * after that time passes (gap between -1000 and 0 ms), the state moves to "1", ticking stops
     * and pc refetches daily sales. A gap of -1000 ms or less also moves the state to "1" and
     * stops ticking, without a refetch.
     */
    public void updateCountdown() {
        if (dailySalesAction != null) {
            if ("0".equals(salesState)) {
                dailySalesAction.setText(getString(R.string.sold_out));
            } else if ("1".equals(salesState)) {
                dailySalesAction.setText(getString(R.string.doing));
            } else {
                if ("2".equals(salesState) && !StringUtils.isEmpty(nextSaleTime)) {
                    long timeGap = DateUtils.toMillis(nextSaleTime) - System.currentTimeMillis();
                    if (timeGap > 0) {
                        String times = String.format(getString(R.string.start_countdown_format), DateUtils.formatCountdown(timeGap));
                        dailySalesAction.setText(times);
                    } else {
                        salesState = "1";
                        dailySalesAction.setText(getString(R.string.doing));
                        countdownHandler.removeCallbacksAndMessages(null);
                        // Only a tick that lands within a second after the start time refetches,
                        // which stops the refetched data from triggering a loop of reloads.
                        if (timeGap > -1000 && "pc".equals(platform.getKey())) {
                            loadDailySales();
                        }
                    }
                }
            }
        }
    }

    /**
     * Read by CountdownHandler after each tick to decide whether to post the next one.
     */
    public String getSalesState() {
        return salesState;
    }

    /**
     * A full reload that shows the loading state first, then runs the same requests as
     * pull-to-refresh.
     */
    @Override
    protected void onRefresh() {
        showLoading();
        offset = 0;
        loadGames();
        if ("pc".equals(platform.getKey())) {
            loadDailySales();
        }
    }

    @Override
    public void registerEvents() {
        // Paired with the unregister in onDestroyView().
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elneren.xiaoheihe.game.gotop");
        mContext.registerReceiver(gotopReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Clearing the handler queue stops countdown ticks from updating views after they are
        // gone.
        mContext.unregisterReceiver(gotopReceiver);
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Acts only while the fragment is visible to the user, so only the visible tab jumps to the
     * top and refreshes.
     */
    private class GotopReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.elneren.xiaoheihe.game.gotop") && userVisible) {
                mRecyclerView.scrollToPosition(0);
                mRefreshLayout.autoRefresh(0, 1f);
            }
        }
    }
}
