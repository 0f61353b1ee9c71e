package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.game.GameAwardObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewRequirementObj;
import com.elneren.xiaoheihe.module.account.ShareImageDialogFragment;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.module.common.component.ListSectionHeader;
import com.elneren.xiaoheihe.module.mall.callback.MallOrderCallback;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ReportUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.card.CardParam;
import com.elneren.xiaoheihe.view.card.CardViewGenerator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDetailFragment extends BaseFragment2 implements MallOrderCallback {
    private static final String TAG = "GameDetailFragment";
    private static final int MESSAGE_UPDATE_WISH_LIST = 1;
    /**
     * 15000 ms = 15 s before the wish-list message is sent.
     */
    private static final long UPDATE_GAME_WISH_LIST_TIME = 15000;
    private long mCreateTime = 0;
    private long mHideTime = 0;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout mBottomBarLinearLayout;

    GameDetailCallback mCallback;
    /**
     * -1 = comments never requested; otherwise the offset of the last requested comment page.
     */
    int mCommentsPage = -1; // 游戏评论分页
    private boolean mCommentPosted; // 发表或更新评论后置为 true
    GameDetailState mBottomBtnBinder = new GameDetailState();
    UiHandler mUiHandler = new UiHandler(this);

    private boolean mCommentsReady;

    boolean isDownload;

    private boolean mCommentsLazyLoad;

    String mGameId;
    String steamId;
    String playerId;
    String ixriLinId;
    String gameType;
    private String hSrc;
    String platform;
    private boolean isLoading = false;
    private boolean hasSku;
    private List<LinkInfoObj> linkInfoList = new ArrayList<>();

    GameDetailsWrapperObj gameDetails;
    private String skuId;

    private ContentDialog filterDialog;
    private LinearLayout dialogContainer;
    private List<FiltersObj> filters;
    private GameDetailFragment.GameDetailSectionAdapter adapter;
    private BaseRecyclerAdapter<GameAwardObj> awardAdapter;
    private List<GameAwardObj> awardList = new ArrayList<>();

    private int touchSlop;

    ViewGroup screenshotsLargeLayout;
    HVideoView videoView;
    View videoThumbLayout;
    ImageView videoThumbImageView;
    ImageView videoPlayImageView;
    LinearLayout platformsLayout;
    RecyclerView screenshotsRecyclerView;
    LinearLayout priceBackgroundLayout;
    View priceView;
    TextView currentPriceTextView;
    TextView lowestDiscountTextView;
    View discountSaleView;
    TextView minimumPriceTextView;
    ImageView iconImageView;
    TextView nameTextView;
    TextView nameEnTextView;
    View scoreView;
    RecyclerView tagsRecyclerView;
    LinearLayout platformTagsLayout;
    LinearLayout userNumLayout;
    RecyclerView userNumPreviewRecyclerView;
    ImageView moreDataGuideImageView;
    TextView userNumExpandTextView;
    CardView gameDescCardView;
    CardView gamePreviewCardView;
    ListSectionHeader gameDescHeader;
    RecyclerView gameAwardRecyclerView;
    LinearLayout menuLayout;
    View developersWordsView;
    TextView developersWordsTimeTextView;
    TextView gameDescTextView;
    CardView dlcCardView;
    RecyclerView dlcRecyclerView;
    CardView rolesCardView;
    RecyclerView rolesRecyclerView;
    CardView subscribeAwardsCardView;
    RecyclerView subscribeAwardsRecyclerView;
    CardView platformPriceCardView;
    CardView regionPriceCardView;
    View platformPriceTitle;
    View regionPriceTitle;
    LinearLayout headerDataContainer;
    LinearLayout platformPriceLayout;
    LinearLayout regionPriceLayout;
    View checkedFiltersView;
    LinearLayout checkedFiltersLayout;
    TextView filterActionTextView;

    private class VideoStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only when a player exists and the video is playing; a paused or absent video
            // ignores connectivity changes.
            if (videoView != null && videoView.getMediaPlayer() != null) {
                if (isVideoPlaying) {
                    videoView.getMediaPlayer().handleNetworkChange(activity);
                }
            }
        }
    }

    private VideoStateReceiver networkReceiver;

    private class OrderListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any order-list update resets comment paging to offset 0 before reloading game data
            // with the refresh flag set.
            if ("com.elneren.xiaoheihe.ORDER_LIST_UPDATED".equals(intent.getAction())) {
                mCommentsPage = 0;
                if (mCallback != null) {
                    mCallback.loadGameData(true, platform, mGameId);
                }
            }
        }
    }

    private OrderListReceiver orderReceiver;

    private OrderTipReceiver refreshReceiver;

    final void uncheckFilterKey(String key) {
        if (filters != null) {
            for (FiltersObj o : filters) {
                List<KeyDescObj> os = o.getFilters();
                for (KeyDescObj k : os) {
                    // key must be non-null. Every option with this key is unchecked in every
                    // group, and each group's filter list must be non-null.
                    if (key.equals(k.getKey())) {
                        k.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * 检查预购要求是否全部满足
     *
     */
    final boolean isPreviewRequirementsMet() {
        GamePreviewInfoObj previewInfoObj = gameDetails.getGameDetailsObj().getPreview_info();
        boolean isMet = false;
        // True only when the requirement list is non-empty and every state is "1". Null preview
        // info or an empty list gives false, and the first unmet requirement returns false at
        // once. gameDetails and its details object must be non-null.
        if (previewInfoObj != null&&!StringUtils.isEmptyList(previewInfoObj.getRequirements())){
            for (GamePreviewRequirementObj requirement : previewInfoObj.getRequirements()){
                if ("1".equals(requirement.getState())){
                    isMet = true;
                }else {
                    return false;
                }
            }
        }
        return isMet;
    }

    /**
     * 更新底栏按钮样式
     */
    private void updateBottomBar() {
        // Cleared first so repeated calls rebuild the bar instead of appending duplicates.
        mBottomBarLinearLayout.removeAllViews();
        boolean hasDeveloperTest = hasDeveloperTestState();
        View bottomButton = null;
        View wishButton;
        boolean isDeadlineView;
        // When both developer-test and subscribe states hold, subscribe takes the side slot and
        // developer test the main slot, and the priority chain below is skipped entirely.
        if (hasDeveloperTest && hasSubscribeState()) {
            wishButton = createSubscribeButton();
            bottomButton = createDeveloperTestButton();
            isDeadlineView = false;
        } else {
            if (canAddWishlist()) {
                wishButton = createWishlistButton();
                isDeadlineView = false;
            } else if (isDeadlineFuture()) {
                wishButton = createDeadlineView();
                isDeadlineView = true;
            } else {
                wishButton = null;
                isDeadlineView = false;
            }

            // The first match wins, in this order: free license, unfinished order, mobile game
            // center, purchasable, developer test, subscribe, generic button.
            if (hasFreeLicense()) {
                bottomButton = createFreeLicenseButton();
            } else if (hasUnfinishedOrder()) {
                bottomButton = createPurchaseButton();
            } else if (hasMobileGameCenter()) {
                bottomButton = createMobileGameButton();
            } else if (isPurchasable()) {
                bottomButton = createPurchaseButton2();
            } else if (hasDeveloperTestState()) {
                bottomButton = createDeveloperTestButton();
            } else if (hasSubscribeState()) {
                bottomButton = createSubscribeButton();
            } else if (hasBottomBtn()) {
                bottomButton = createBottomButton();
            }
        }

        // 有按钮时加小按钮，否则整行显示默认按钮
        if (wishButton != null && !isDeadlineView || bottomButton != null) {
            if (isOwned()) {
                mBottomBarLinearLayout.addView(createSingleOwnedButton());
            } else {
                mBottomBarLinearLayout.addView(createSingleDefaultButton());
            }
        } else if (isOwned()) {
            bottomButton = createOwnedButton();
        } else {
            bottomButton = createDefaultButton();
        }

        // Children are added left to right in call order: single owned/default button, cassette
        // button, wish/deadline slot, 9dp spacer, main button.
        if (gameDetails.getCassette_info() != null) {
            mBottomBarLinearLayout.addView(createSingleBottomButton());
        }

        if (wishButton != null) {
            mBottomBarLinearLayout.addView(wishButton);
        }
        // The 9dp x 1dp spacer goes in only when both slots are filled, so a lone button gets no
        // gap.
        if (wishButton != null && bottomButton != null) {
            View view = new View(activity);
            view.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 9f), DisplayUtils.dp2px(activity, 1f)));
            mBottomBarLinearLayout.addView(view);
        }
        if (bottomButton != null) {
            mBottomBarLinearLayout.addView(bottomButton);
        }
        // This method only ever makes the bar visible; an empty result leaves the previous
        // visibility unchanged.
        if (mBottomBarLinearLayout.getChildCount() > 0) {
            mBottomBarLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setBottomBarMargin(int margin) {
        // The parent's layout params must be MarginLayoutParams or this cast throws. Setting them
        // again applies the new bottom margin.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mBottomBarLinearLayout.getLayoutParams();
        marginLayoutParams.bottomMargin = margin;
        mBottomBarLinearLayout.setLayoutParams(marginLayoutParams);
    }

    final void checkFilterOption(FiltersObj o, KeyDescObj f) {
        if (o == null || f == null) {
            return;
        }
        List<KeyDescObj> os = o.getFilters();
        if (os != null) {
            for (KeyDescObj k : os) {
                // Works like a radio group: the matching option is checked and every other option
                // in the group is unchecked. An option with a null key is always unchecked. A null
                // group or option changes nothing.
                if (k.getKey() != null && k.getKey().equals(f.getKey())) {
                    k.setChecked(true);
                } else {
                    k.setChecked(false);
                }
            }
        }
    }

    /**
     * Same priority as updateBottomBar but without the mobile game center step.
     * ignoreDeveloperTest skips both the developer-test and the subscribe buttons. Returns null
     * when nothing applies.
     */
    private View getPrimaryBottomButton(boolean ignoreDeveloperTest) {
        View bottomButton = null;
        if (hasFreeLicense()) {
            bottomButton = createFreeLicenseButton();
        } else if (hasUnfinishedOrder()) {
            bottomButton = createPurchaseButton();
        } else if (isPurchasable()) {
            bottomButton = createPurchaseButton2();
        } else if (!ignoreDeveloperTest && hasDeveloperTestState()) {
            bottomButton = createDeveloperTestButton();
        } else if (!ignoreDeveloperTest && hasSubscribeState()) {
            bottomButton = createSubscribeButton();
        } else if (hasBottomBtn()) {
            bottomButton = createBottomButton();
        }
        return bottomButton;
    }

    private void bindSellButton(View view, String key) {
        TextView descTextView = (TextView) view.findViewById(R.id.tv_desc);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        imageView.setImageResource(R.drawable.game_sell);
        imageView.setColorFilter(activity.getResources().getColor(R.color.tile_bg_color));

        descTextView.setTextColor(f2().getColor(R.color.tile_bg_color));
        descTextView.setText("出售");
        view.setOnClickListener(v -> startActivity(GameSellActivity.getIntent(activity, key)));
    }

    final void updateCheckedFilters() {
        LinearLayout layout = checkedFiltersLayout;
        if (layout != null && filterActionTextView != null) {
            layout.removeAllViews();
            if (getCheckedFilters().size() == 0) {
                filterActionTextView.setVisibility(View.GONE);
            } else {
                filterActionTextView.setVisibility(View.VISIBLE);
                filterActionTextView.setOnClickListener(v -> {
                    for (KeyDescObj obj : getCheckedFilters()) {
                        obj.setChecked(false);
                    }
                    updateCheckedFilters();
                    // Reset to 0 so the reload starts from the first page instead of continuing
                    // the previous offset.
                    mCommentsPage = 0;
                    loadComments();
                });
            }
            List<KeyDescObj> list = getCheckedFilters();
            CardViewGenerator.getInstance().addCards(checkedFiltersLayout, new CardParam.Builder<KeyDescObj>(activity)
                    .setData(list)
                    .setHorizontalGap(8)
                    .setVerticalGap(8)
                    .setOnItemClickListener(obj -> {
                        uncheckFilterKey(obj.getKey());
                        updateCheckedFilters();
                        // Same reset as the clear-all action: removing one filter reloads from
                        // offset 0.
                        mCommentsPage = 0;
                        loadComments();
                    })
                    .build());
            if (list.size() > 0) {
                checkedFiltersView.setVisibility(View.VISIBLE);
            } else {
                checkedFiltersView.setVisibility(View.GONE);
            }
        }
    }

    List<KeyDescObj> getCheckedFilters() {
        List<KeyDescObj> list = new ArrayList<>();
        if (filters != null) {
            for (FiltersObj filtersObj : filters) {
                for (KeyDescObj obj : filtersObj.getFilters()) {
                    // The "全部" option is never returned, so a group whose only checked option is
                    // "全部" contributes nothing. Each call builds a new list, which is empty when
                    // filters is null.
                    if (obj.isChecked() && !"全部".equals(obj.getDesc())) {
                        list.add(obj);
                    }
                }
            }
        }
        return list;
    }

    public interface GameDetailCallback {
        void loadGameData(boolean isPullRefresh, String platform, String steamDetailId);

        boolean canHandleBack();

        void onBackPressed();

        void onAccountChanged(ShareImageDialogFragment fragment);

        void onVideoAttached(HVideoView videoView, ViewGroup videoContainer);

    }

    public Map<String, String> getFilter() {
        Map<String, String> map = new HashMap<>(16);
        if (filters != null) {
            // One entry per group that has a checked option, keyed by the group key. Groups with
            // no checked option are left out, and a repeated group key keeps the later group's
            // value.
            for (FiltersObj filtersObj : filters) {
                String key = filtersObj.getKey();
                KeyDescObj keyDescObj = getCheckedFilter(filtersObj);
                if (keyDescObj != null) {
                    map.put(key, keyDescObj.getKey());
                }
            }

        }
        return map;
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        if (mCallback != null) {
            mCallback.loadGameData(false, platform, mGameId);
        }
    }

    @Override
    public void initView(View rootView) {
        setContentView(R.layout.fragment_game_detail);
        mUnbinder = ButterKnife.bind(this, rootView);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // When G1() returns null, every argument field keeps its default. hasSku is computed
        // afterwards, so a missing sku_id gives false.
        if (G1() != null) {
            mGameId = G1().getString("game_id");
            gameType = G1().getString("game_type");
            playerId = G1().getString("player_id");
            hSrc = G1().getString("h_src");
            platform = G1().getString("platform");
            steamId = G1().getString("steam_id");
            ixriLinId = G1().getString("hey_box_id");
            mCommentsLazyLoad = G1().getBoolean("comments_lazy_load");
            gameDetails = (GameDetailsWrapperObj) G1().getSerializable("game_details");
            skuId = G1().getString("sku_id");
            isDownload = G1().getBoolean("isdownload");
        }
        hasSku = !StringUtils.isEmpty(skuId);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRefreshLayout.setBackgroundResource(R.color.white);
        adapter = new GameDetailSectionAdapter(new CommentListAdapter());
        View headerView = mInflater.inflate(R.layout.item_game_detail_header, mRecyclerView, false);
        View videoAndPriceView = headerView.findViewById(R.id.cv_game_video_and_price);
        screenshotsLargeLayout = (ViewGroup) headerView.findViewById(R.id.vg_screenshots_large);
        videoView = (HVideoView) headerView.findViewById(R.id.video_view);
        videoThumbLayout = headerView.findViewById(R.id.vg_video_thumb);
        videoThumbImageView = (ImageView) headerView.findViewById(R.id.iv_video_thumb);
        videoPlayImageView = (ImageView) headerView.findViewById(R.id.iv_video_play);
        platformsLayout = (LinearLayout) headerView.findViewById(R.id.ll_platforms);
        screenshotsRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_screenshots);
        priceBackgroundLayout = (LinearLayout) headerView.findViewById(R.id.vg_price_bg);
        priceView = headerView.findViewById(R.id.vg_price);
        currentPriceTextView = (TextView) headerView.findViewById(R.id.tv_current_price);
        lowestDiscountTextView = (TextView) headerView.findViewById(R.id.tv_lowest_discount_and_price);
        discountSaleView = headerView.findViewById(R.id.vg_discount_sale);
        minimumPriceTextView = (TextView) headerView.findViewById(R.id.tv_minimum_price);
        iconImageView = (ImageView) headerView.findViewById(R.id.iv_icon);
        nameTextView = (TextView) headerView.findViewById(R.id.tv_name);
        nameEnTextView = (TextView) headerView.findViewById(R.id.tv_name_en);
        scoreView = headerView.findViewById(R.id.vg_score);
        tagsRecyclerView = (RecyclerView) headerView.findViewById(R.id.ll_tags);
        platformTagsLayout = (LinearLayout) headerView.findViewById(R.id.ll_platform_tags);
        userNumLayout = (LinearLayout) headerView.findViewById(R.id.ll_user_num);
        userNumPreviewRecyclerView = (RecyclerView) headerView.findViewById(R.id.ll_user_num_preview);
        moreDataGuideImageView = (ImageView) headerView.findViewById(R.id.iv_more_data_guide);
        userNumExpandTextView = (TextView) headerView.findViewById(R.id.tv_user_num_expand);
        gameDescCardView = (CardView) headerView.findViewById(R.id.cv_game_desc);
        gamePreviewCardView = (CardView) headerView.findViewById(R.id.cv_game_preview);
        gameDescHeader = (ListSectionHeader) headerView.findViewById(R.id.lsh_game_desc);
        menuLayout = (LinearLayout) headerView.findViewById(R.id.ll_menu_2);
        developersWordsView = headerView.findViewById(R.id.vg_developers_words);
        developersWordsTimeTextView = (TextView) headerView.findViewById(R.id.tv_developers_words_time);
        gameDescTextView = (TextView) headerView.findViewById(R.id.tv_game_desc);
        dlcCardView = (CardView) headerView.findViewById(R.id.cv_dlc);
        dlcRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_dlc);
        rolesCardView = (CardView) headerView.findViewById(R.id.cv_roles);
        rolesRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_roles);
        subscribeAwardsCardView = (CardView) headerView.findViewById(R.id.cv_subscribe_awards);
        subscribeAwardsRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_subscribe_awards);
        platformPriceCardView = (CardView) headerView.findViewById(R.id.cv_platform_price);
        regionPriceCardView = (CardView) headerView.findViewById(R.id.cv_region_price);
        platformPriceTitle = headerView.findViewById(R.id.platform_price_title);
        regionPriceTitle = headerView.findViewById(R.id.vg_region_price_title);
        headerDataContainer = (LinearLayout) headerView.findViewById(R.id.ll_header_data_container);
        platformPriceLayout = (LinearLayout) headerView.findViewById(R.id.ll_platform_price);
        regionPriceLayout = (LinearLayout) headerView.findViewById(R.id.ll_region_price);
        // The header is attached before initHeaderViews and setAdapter so header views are already
        // in place when they are bound and shown.
        adapter.addHeaderView(R.layout.item_game_detail_header, headerView, null, 0);
        videoAndPriceView.setVisibility(View.VISIBLE);
        initHeaderViews();
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.o0(new com.scwang.smartrefresh.layout.c.d() {
            @Override
            public void q(com.scwang.smartrefresh.layout.b.j refreshLayout) {
                if (mCallback != null) {
                    mCallback.loadGameData(false, platform, mGameId);
                }
            }
        });

        mRefreshLayout.C(true);
        mRefreshLayout.c(true);
        mRefreshLayout.k0(new com.scwang.smartrefresh.layout.c.b() {
            @Override
            public void n(com.scwang.smartrefresh.layout.b.j refreshLayout) {
                if (!isLoading) {
                    if (mCommentsPage == -1) {
                        mCommentsPage = 0;
                    } else {
                        // -1 means comments were never requested. The first load-more starts at
                        // offset 0, and each later one adds 30 (0, 30, 60…), so mCommentsPage is
                        // an item offset, not a page number. Nothing is requested while isLoading
                        // is true.
                        mCommentsPage = mCommentsPage + 30;
                    }
                    loadComments();
                }
            }
        });

        // Cleared first so running initView again does not stack duplicate listeners. Exposure is
        // reported only while scrolling down (dy > 0).
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    ReportUtils.reportExposure(mRecyclerView, linkInfoList, true);
                }
            }
        });
        if (mCommentsLazyLoad) {
            // 评分卡片滚入屏幕后才开始加载评论
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Fires only until the first comment request, because mCommentsPage leaves -1
                    // once loading starts. It checks the second attached child, not adapter
                    // position 1. It starts only when that child is the rating card, its top is
                    // within screen height, and mCommentsReady is set.
                    if (mCommentsPage == -1) {
                        View childAt = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildAt(1);
                        if (childAt != null && childAt.getId() == R.id.cv_game_rating) {
                            int[] location = new int[2];
                            childAt.getLocationOnScreen(location);
                            if (location[1] <= DisplayUtils.getScreenHeight(activity) && mCommentsReady) {
                                mCommentsPage = 0;
                                // isLoading is set before the request so the load-more listener
                                // cannot start a parallel page at the same offset.
                                isLoading = true;
                                loadComments();
                            }
                        }
                    }
                }
            });
        }
        networkReceiver = new VideoStateReceiver();
        registerBroadcastReceiver(networkReceiver, "android.net.conn.CONNECTIVITY_CHANGE");
        orderReceiver = new OrderListReceiver();
        registerBroadcastReceiver(orderReceiver, "com.elneren.xiaoheihe.ORDER_LIST_UPDATED");
        refreshReceiver = new OrderTipReceiver();
        registerBroadcastReceiver(refreshReceiver, "com.elneren.xiaoheihe.BROADCAST_REFRESH_ORDER_TIP");
        if (isVisibleToUser) {
            showLoadingView();
        }
        awardAdapter = new BaseRecyclerAdapter<GameAwardObj>(activity, awardList, R.layout.layout_game_award) {
            @Override
            public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder viewHolder, GameAwardObj data) {
                TextView titleTextView = viewHolder.itemView.findViewById(R.id.tv_name);
                if (titleTextView != null) {
                    titleTextView.setText(data.getName());
                }
            }
        };
        gameAwardRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_game_award);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gameAwardRecyclerView.setLayoutManager(layoutManager);
        gameAwardRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Compared against the live backing list, so only the last item gets no right
                // offset and every other item gets 16dp. Spacing therefore appears only between
                // items.
                if (parent.getChildAdapterPosition(view) == awardList.size() - 1) {
                    outRect.right = 0;
                } else {
                    outRect.right = DisplayUtils.dp2px(activity, 16f);
                }
            }
        });
        gameAwardRecyclerView.setAdapter(awardAdapter);
        DialogUtils.showPageDialog(activity, "game_detail", mGameId);
        // Set last; viewCreated uses mCreateTime > 0 to tell that setup has finished before
        // recording a hide time.
        mCreateTime = System.currentTimeMillis();
    }

    @Override
    public void S2(Context context) {
        super.S2(context);
        // Y1() is checked before the context. If neither implements GameDetailCallback, attaching
        // fails with a RuntimeException.
        if (Y1() instanceof GameDetailFragment.GameDetailCallback) {
            mCallback = (GameDetailFragment.GameDetailCallback) Y1();
        } else if (context instanceof GameDetailFragment.GameDetailCallback) {
            mCallback = (GameDetailFragment.GameDetailCallback) context;
        } else {
            throw new RuntimeException(Y1() + " or " + context + " must implement GameDetailInteractionListener");
        }

    }

    @Override
    public void d3() {
        super.d3();
        // Cleared here, so every caller null-checks mCallback before use.
        mCallback = null;
    }

    @Override
    public void viewCreated(boolean viewcreate) {
        super.viewCreated(viewcreate);
        if (viewcreate) {
            // 可见时在累计可见满 15 秒后发送消息
            if (mHideTime == 0) {
                mUiHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_WISH_LIST, UPDATE_GAME_WISH_LIST_TIME);
            } else {
                // Worked example: the view was set up, then hidden 6000 ms later, so the message
                // is rescheduled for 15000 - 6000 = 9000 ms. The gap is measured from mCreateTime,
                // which is set only once, so hidden periods between hides also count. At 15000 ms
                // or more, delayTime is not positive and nothing is scheduled.
                long delayTime = UPDATE_GAME_WISH_LIST_TIME - (mHideTime - mCreateTime);
                if (delayTime > 0) {
                    mUiHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_WISH_LIST, delayTime);
                }
            }
        } else if (mCreateTime > 0) {
            mHideTime = System.currentTimeMillis();
            if (mUiHandler.hasMessages(MESSAGE_UPDATE_WISH_LIST)) {
                mUiHandler.removeMessages(MESSAGE_UPDATE_WISH_LIST);
            }
        }
        Log.d(TAG, "setUserVisibleHint: " + viewcreate);
        Log.d(TAG, "mCreateTime: " + mCreateTime);
        Log.d(TAG, "mHideTime: " + mHideTime);
    }

    @Override
    public void c3() {
        // Each receiver registered in initView is unregistered here. The video is stopped and then
        // released, the binder is disposed, and a null token removes every pending message and
        // callback before super runs.
        if (networkReceiver != null) {
            unregisterReceiverSafely(networkReceiver);
        }
        if(orderReceiver != null) {
            unregisterReceiverSafely(orderReceiver);
        }
        if(refreshReceiver != null) {
            unregisterReceiverSafely(refreshReceiver);
        }
        if(videoView != null) {
            videoView.stopPlayback();
            videoView.release();
        }
        mBottomBtnBinder.dispose();
        mUiHandler.removeCallbacksAndMessages(null);
        super.c3();
    }

    @Override
    public void l3() {
        super.l3();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void Q2(int requestCode, int resultCode, Intent data) {
        super.Q2(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Result 3 flips display_add_wishlist to "2" only when that field already exists;
            // syncWishList runs either way.
            if (requestCode == 3) {  // 添加心愿单回来
                if (gameDetails.getGameDetailsObj() != null && gameDetails.getGameDetailsObj().getDisplay_add_wishlist() != null) {
                    gameDetails.getGameDetailsObj().setDisplay_add_wishlist("2");
                    refreshContent();
                }
                syncWishList();
            }

            // Results 1 and 2 count only with a data intent. The posted comment is read from the
            // "comment" extra, mCommentPosted is set, and game data is reloaded with the refresh
            // flag set.
            boolean updateComment = (requestCode == 1
                    || requestCode == 2)
                    && data != null;
            if (updateComment) {
                LinkInfoObj linkInfoData = (LinkInfoObj) data.getSerializableExtra("comment");
                gameDetails.setUser_comment(linkInfoData);
                ResourceUtils.reportEvent(activity, "game_gamereview_share_click");
                mCommentPosted = true;
                if (mCallback != null) {
                    mCallback.loadGameData(true, platform, mGameId);
                }
            }
        }
    }

    public void dismissLoadingDialog() {
        // Skipped while the activity is finishing. The container is hidden before dismiss so its
        // content is not shown during the dismissal.
        if (activity.isFinishing()) {
            return;
        }
        if (filterDialog != null && filterDialog.isShowing()) {
            dialogContainer.setVisibility(View.INVISIBLE);
            filterDialog.dismiss();
        }
    }

    public boolean handleVideoBack() {
        // Back is consumed only to leave fullscreen video; otherwise false lets the caller handle
        // it.
        if (videoView != null && videoView.isFullScreen()) {
            setVideoFullscreen(false);
            return true;
        }

        return false;
    }

    @Override
    public void pauseFragment() {
        super.pauseFragment();
        // Removes only messages with what = 3; the wish-list message (what = 1) stays queued.
        if(mUiHandler.hasMessages(3)) {
            mUiHandler.removeMessages(3);
        }
    }
}
