/*
 * Builds a scrolling games recommendation page from two requests. One request returns a header
 * banner, two icon menus and a stack of category blocks; the other returns pages of a two-column
 * game grid. reloadAll clears the loaded flags and paging state, then sends both requests at once.
 * Each response handler binds its own part of the page and sets its own flag, and tryFinishLoad
 * ends the refresh and shows content only once both flags are set. A sale banner page stores its
 * views and state in fields, and CountDownHandler reads them once a second through updateCountDown
 * while the sale has not yet started.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.RoutePath;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.MenuObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameCategoryObj;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameHeaderObj;
import com.elneren.xiaoheihe.bean.game.AllRecommendGameObj;
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj;
import com.elneren.xiaoheihe.bean.game.GameStoreItemObj;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.bean.game.RecommendGameWrapperObj;
import com.elneren.xiaoheihe.bean.mall.MallBundleObj;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.PorterShapeImageView;
import com.elneren.xiaoheihe.module.littleprogram.LittleProgramUtil;
import com.elneren.xiaoheihe.module.mall.MallCouponListActivity;
import com.elneren.xiaoheihe.module.mall.MallOrderHelper;
import com.elneren.xiaoheihe.module.recycle.ui.CassetteRecycleDiscoveryActivity;
import com.elneren.xiaoheihe.module.trade.ItemTradeCenterActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ReportUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 游戏首页编辑推荐页
 */
@RoutePath(path = "/game/recommend")
public class GameRecommendFragment extends BaseFragment2 {
    /**
     * Wraps RecommendAdapter with header and footer support. The grid decoration and the span
     * lookup convert adapter positions through its getDataPosition before they index wrapperList.
     */
    private RVHeaderFooterAdapter recommendAdapter;
    /**
     * Running index of game items across all loaded pages. It is set to -1 only when a first page
     * carries a title header, and it is incremented before each game is stored, so the first game
     * gets 0. Its parity chooses the left or right grid offset: with a title and three games the
     * indices are 0, 1 and 2.
     */
    private int recommendIndex;
    /**
     * Gates load-more. onLoadMore clears it before sending a request, so a second pull while one
     * is still in flight just ends its indicator. A non-empty page or a failed request sets it
     * back to true, and an empty page leaves it false.
     */
    private boolean hasMore = true;
    /**
     * Backing list handed to RecommendAdapter in its constructor. onCategoryLoaded changes it in
     * place and then calls notifyDataSetChanged, and the decoration and span lookup read it by
     * data position.
     */
    private List<RecommendGameWrapperObj> wrapperList = new ArrayList<>();
    /**
     * Offset sent with each grid page request. reloadAll resets it to 0, and it grows by 30 after
     * every non-null page. The value 0 marks a first page, which clears wrapperList before new
     * items are added.
     */
    private int pageOffset;
    /**
     * Taken in onAttach from the parent fragment, or else from the host context, and cleared in
     * onDetach.
     */
    GameRecommendListener recommendListener;
    @BindView(R.id.csl_container)
    ConsecutiveScrollerLayout csl_container;
    /**
     * The first three children of this container are fixed content. Each recommend load removes
     * every child after index 2 before it appends new category views.
     */
    @BindView(R.id.vg_content)
    LinearLayout ll_content;
    /**
     * A pull starts reloadAll, and a load-more pull starts loadCategories, as wired in
     * onViewInflated.
     */
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Gap of 4dp placed after every horizontal category page except the last one.
     */
    private int itemSpacing;
    /**
     * A 12dp margin used for the grid item offsets and for the side margins of the empty-list tip.
     */
    private int sideMargin;

    /**
     * Filled by bindCountDownSale, which runs for a sale banner page. updateCountDown and
     * showTipPopup read these fields later, and updateCountDown returns early while
     * countDownLayout is still null.
     */
    private TextView tvSaleTitle;
    private View countDownLayout;
    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;
    private TextView tvSaleState;
    /**
     * "0" means sold out, "1" in progress and "2" about to start; bindCountDownSale derives it
     * from the sku sale states. CountDownHandler reads it through getSaleState to decide whether
     * to schedule the next tick.
     */
    private String saleState;

    /**
     * Keeps only a weak reference to this fragment, so pending delayed ticks do not hold the
     * fragment itself.
     */
    private final CountDownHandler countDownHandler = new CountDownHandler(this);

    /**
     * 优惠倒计时
     */
    private static final int MSG_COUNTDOWN = 1;
    /**
     * Built on the first showTipPopup call and reused after that, so the text passed on that first
     * call is the text it keeps.
     */
    private PopupWindow tipPopup;
    /**
     * Parsed again with DateUtils.toMillis on every countdown tick, instead of being converted
     * once.
     */
    private String nextSaleTime;


    /**
     * Used before autoRefresh so the refresh header is in view when the reload starts.
     */
    private void scrollToTop() {
        csl_container.scrollTo(0, 0);
    }

    /**
     * Its pages come from headerList; setupBanner configures it once and onRecommendLoaded feeds
     * it data.
     */
    @BindView(R.id.rv_banner)
    BannerViewPager<AllRecommendGameHeaderObj> rv_banner;

    /**
     * Horizontal paged menu set up by setupMenu; rv_menu_container_v2 below is the four-column
     * grid set up by setupMenuV2.
     */
    @BindView(R.id.ll_menu_container)
    RecyclerView rv_menu_container;

    @BindView(R.id.rv_menu_container_v2)
    RecyclerView rv_menu_container_v2;

    @BindView(R.id.vg_menu)
    ViewGroup vg_menu;

    /**
     * Page dots for the horizontal menu. setupMenu makes them visible only when the menu has more
     * items than one page holds.
     */
    @BindView(R.id.vg_indicator)
    RadioGroup vg_indicator;
    @BindView(R.id.rv_recommend_list)
    RecyclerView rv_recommend_list;
    /**
     * reloadAll resets both flags. Each response handler sets its own flag even when the result is
     * null, and a failed category load also sets categoriesLoaded, so tryFinishLoad runs only
     * after both requests have answered.
     */
    private boolean recommendLoaded = false;
    private boolean categoriesLoaded = false;

    /**
     * Backing list for the banner, replaced as a whole on each recommend load. onPageSelected
     * marks an item reported after sending its ad_pm, so each loaded item is reported at most
     * once.
     */
    private List<AllRecommendGameHeaderObj> headerList = new ArrayList<>();

    /**
     * 结束下拉刷新和加载更多
     */
    private void finishRefresh() {
        // A delay of zero ends both indicators at once, so every load path can call this whether a
        // refresh or a load-more started the work.
        mRefreshLayout.finishRefresh(0);
        mRefreshLayout.finishLoadMore(0);
    }

    /**
     * 加载编辑推荐信息
     */
    private void loadRecommendGames() {
        // Runs the request on the io scheduler and delivers results on the main thread, and passes
        // the subscription to addDisposable. Each callback returns before doing anything when
        // isActive() is false, so no view is touched after that point. onRecommendLoaded accepts a
        // null result.
        addDisposable(ApiClient.getApi().getAllRecommendGames().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<AllRecommendGameObj>>() {
                    @Override
                    public void onNext(Result<AllRecommendGameObj> result) {
                        if (!isActive()) return;
                        super.onNext(result);
                        onRecommendLoaded(result.getResult());
                    }

                    @Override
                    public void onComplete()  {
                        if (!isActive()) return;
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        // Only a failed recommend load shows the error view. A failed category
                        // load ends the refresh without an error view.
                        showErrorView();
                        // recommendLoaded stays false on this path, so a later category response
                        // cannot reach showContent through tryFinishLoad and replace the error
                        // view.
                        finishRefresh();
                    }
                }));
    }

    /**
     * 加载游戏分类信息
     */
    private void loadCategories() {
        // Requests 30 grid items starting at pageOffset, on the same scheduler pair as
        // loadRecommendGames.
        addDisposable(ApiClient.getApi().getMoreRecommendGames(pageOffset, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<AllRecommendGameCategoryObj>>() {
                    @Override
                    public void onNext(Result<AllRecommendGameCategoryObj> result) {
                        if (!isActive()) return;
                        super.onNext(result);
                        onCategoryLoaded(result.getResult());
                    }

                    @Override
                    public void onComplete()  {
                        if (!isActive()) return;
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        // pageOffset is unchanged on failure, so resetting hasMore lets the next
                        // load-more retry the same offset. Setting categoriesLoaded still lets a
                        // successful recommend response show the page.
                        hasMore = true;
                        categoriesLoaded = true;
                        finishRefresh();
                        tryFinishLoad();
                    }
                }));
    }

    /**
     * 获取矩阵子item宽度
     * @return 子item宽度
     */
    private int getMatrixItemWidth() {
        // Subtracts three 12dp gaps from the screen width, halves the result twice and rounds to
        // the nearest pixel. Example at density 3 on a 1080px screen: 1080 − 108 = 972, and 972 /
        // 4 = 243.
        int width = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 12) * 3);
        return (int) ((((float) width / 2) / 2) + 0.5f);
    }

    /**
     * Maps a category's style and layout to a page layout resource, or returns -1 for any other
     * style, which callers treat as nothing to draw. For style "游戏", any layout other than
     * matrix_3x1 or matrix_2x2 uses the large card. For style "协议", any layout other than
     * matrix_2x2 uses the 1x2 page.
     */
    private int getCategoryLayoutId(AllRecommendGameCategoryObj category) {
        int layoutId = -1;
        if ("游戏".equals(category.getStyle())) {
            if ("matrix_3x1".equals(category.getLayout())) {
                layoutId = R.layout.layout_game_matrix_3x1;
            } else if ("matrix_2x2".equals(category.getLayout())) {
                layoutId = R.layout.layout_game_matrix_2x2;
            } else {
                layoutId = R.layout.component_game_large;
            }
        } else if ("安利墙-游戏评价".equals(category.getStyle())) {
            layoutId = R.layout.component_game_recommend_h126;
        } else if ("游戏专辑".equals(category.getStyle())) {
            layoutId = R.layout.layout_game_compilation_matrix_1x2;
        } else if ("协议".equals(category.getStyle())) {
            if ("matrix_2x2".equals(category.getLayout())) {
                layoutId = R.layout.layout_protocol_matrix_2x2;
            } else {
                layoutId = R.layout.layout_protocol_matrix_1x2;
            }
        }
        return layoutId;
    }

    /**
     * Number of list entries one page holds: matrix_2x2 holds 4, matrix_3x1 holds 3 and matrix_1x2
     * holds 2. Any other value, null included, holds 1, the same as matrix_1x1.
     */
    private int getSpanCount(String layout) {
        int count = 1;
        if ("matrix_2x2".equals(layout)) {
            count = 4;
        } else if ("matrix_3x1".equals(layout)) {
            count = 3;
        } else if ("matrix_1x2".equals(layout)) {
            count = 2;
        } else if ("matrix_1x1".equals(layout)) {
            count = 1;
        }
        return count;
    }

    /**
     * Inflates a single page with no parent, so it has no layout params until it is added, and
     * binds it as page index. Returns null when the category style has no layout.
     */
    private View createCategoryItem(AllRecommendGameCategoryObj category, int index, int spanCount, int totalCount) {
        int layoutId = getCategoryLayoutId(category);
        if (layoutId == -1) {
            return null;
        }
        View layout = layoutInflater.inflate(layoutId, null);
        bindCategoryItems(layoutId, layout, category, index, spanCount, totalCount);
        return layout;
    }

    /**
     * 创建fragment实例
     * @return fragment
     */
    public static GameRecommendFragment newInstance() {
        // Passes an empty Bundle, so getArguments() is never null for instances made here.
        GameRecommendFragment fragment = new GameRecommendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 角标控制，大于0时显示数值，否则隐藏
     */
    final void setCountOrHide(TextView textView, int value) {
        // Zero and negative values both hide the badge instead of showing "0".
        if (value > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(value));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the category's entries as horizontal pages of spanCount entries. The page count is the
     * ceiling of total / spanCount: 7 entries in matrix_3x1 give 3 pages, and the last page shows
     * one game next to two invisible slots. category.getList() must not be null here.
     */
    private RecyclerView setupCategoryRecycler(RecyclerView recyclerView, AllRecommendGameCategoryObj category) {
        int totalCount = category.getList().size();
        int spanCount = getSpanCount(category.getLayout());
        int itemCount = (int) Math.ceil(totalCount / (spanCount * 1.0));

        // The layout manager, decoration and snap helper are installed only on the first call.
        // Rebinding the same RecyclerView therefore does not stack decorations, and it does not
        // attach a second snap helper, which fails when a fling listener is already set.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect,
                                           @NonNull View view,
                                           @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    // Only the last page gets no trailing gap, so the row ends flush with the
                    // edge.
                    int position = parent.getChildAdapterPosition(view);
                    if (position == parent.getAdapter().getItemCount() - 1) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(0, 0, itemSpacing, 0);
                    }
                }
            });
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
        // A new adapter is set on every call. It captures this category, spanCount and totalCount,
        // so a recycled RecyclerView shows the newest category.
        recyclerView.setAdapter(new RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder>() {
            @NonNull
            @Override
            public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Repeats the choice made in getCategoryLayoutId. For an unknown style it returns
                // an empty placeholder view keyed by R.id.tag_viewholder, which no branch of
                // bindCategoryItems matches, so that page stays blank.
                int layoutId = -1;
                if ("游戏".equals(category.getStyle())) {
                    if ("matrix_3x1".equals(category.getLayout())) {
                        layoutId = R.layout.layout_game_matrix_3x1;
                        return new BaseRecyclerAdapter.ViewHolder(layoutId, layoutInflater.inflate(layoutId,
                                recyclerView, false));
                    } else if ("matrix_2x2".equals(category.getLayout())) {
                        layoutId = R.layout.layout_game_matrix_2x2;
                        return new BaseRecyclerAdapter.ViewHolder(layoutId, layoutInflater.inflate(layoutId,
                                recyclerView, false));
                    } else {
                        layoutId = R.layout.component_game_large;
                        return new BaseRecyclerAdapter.ViewHolder(layoutId, layoutInflater.inflate(layoutId,
                                recyclerView, false));
                    }
                } else if ("安利墙-游戏评价".equals(category.getStyle())) {
                    layoutId = R.layout.component_game_recommend_h126;
                    return new BaseRecyclerAdapter.ViewHolder(layoutId, layoutInflater.inflate(layoutId,
                            recyclerView, false));
                } else if ("游戏专辑".equals(category.getStyle())) {
                    layoutId = R.layout.layout_game_compilation_matrix_1x2;
                    return new BaseRecyclerAdapter.ViewHolder(layoutId, layoutInflater.inflate(layoutId,
                            recyclerView, false));
                } else if ("协议".equals(category.getStyle())) {
                    if ("matrix_2x2".equals(category.getLayout())) {
                        layoutId = R.layout.layout_protocol_matrix_2x2;
                        return new BaseRecyclerAdapter.ViewHolder(layoutId, layoutInflater.inflate(layoutId,
                                recyclerView, false));
                    } else {
                        layoutId = R.layout.layout_protocol_matrix_1x2;
                        return new BaseRecyclerAdapter.ViewHolder(layoutId, layoutInflater.inflate(layoutId,
                                recyclerView, false));
                    }
                }
                return new BaseRecyclerAdapter.ViewHolder(R.id.tag_viewholder, new View(activity));
            }

            @Override
            public void onBindViewHolder(@NonNull BaseRecyclerAdapter.ViewHolder holder, int position) {
                // Here position is a page index; bindCategoryItems multiplies it by spanCount to
                // find the first entry of the page.
                bindCategoryItems(holder.getLayoutId(), holder.getItemView(), category, position, spanCount,
                        totalCount);
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }
        });
        return recyclerView;
    }

    /**
     * Builds a category block: a title row, then its pages. drawLayouts counts the pages whose
     * layout resolves. More than one page uses the horizontal pager, exactly one is added inline,
     * and none returns null, which happens for an unknown style or an empty list. Since
     * onRecommendLoaded trims lists to spanCount, every layout except matrix_1x1 reaches here with
     * at most one page.
     */
    private View createCategoryView(AllRecommendGameCategoryObj category) {
        // 总数量
        int totalCount = category.getList().size();
        int spanCount = getSpanCount(category.getLayout());
        int itemCount = (int) Math.ceil(totalCount / (spanCount * 1.0));
        List<Integer> drawLayouts = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            int layoutId = getCategoryLayoutId(category);
            if (layoutId != -1)
                drawLayouts.add(layoutId);
        }

        String title;
        // Logged-out users see the "为您推荐" title replaced by "热门游戏".
        if (!UserUtils.isLoggedIn() && "为您推荐".equals(category.getTitle())) {
            title = "热门游戏";
        } else {
            title = category.getTitle();
        }
        String description = category.getSub_title();
        String showType = category.getShow_type();
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.item_recommend_game_category, null);
        // setup category view with header and recycler view
        final RecyclerView rv = layout.findViewById(R.id.rv);
        // load header info
        TextView title_view = layout.findViewById(R.id.tv_title);
        TextView description_view = layout.findViewById(R.id.tv_desc);
        TextView more_view = layout.findViewById(R.id.tv_more);
        title_view.setText(title);
        if (!StringUtils.isEmpty(description)) {
            description_view.setText(description);
            description_view.setVisibility(View.VISIBLE);
        } else {
            description_view.setVisibility(View.GONE);
        }
        // The "more" action depends on the style; an unknown style leaves tv_more with no
        // listener.
        if ("游戏".equals(category.getStyle())) {
            more_view.setOnClickListener(new RecommendedListClickListener(this, title, showType));
        } else if ("安利墙-游戏评价".equals(category.getStyle())) {
            more_view.setOnClickListener(new CommentsListClickListener(this, title));
        } else if ("游戏专辑".equals(category.getStyle())) {
            more_view.setOnClickListener(new CompilationClickListener(this));
        } else if ("协议".equals(category.getStyle())) {
            more_view.setOnClickListener(new MoreProtocolClickListener(this, category));
        }
        if (drawLayouts.size() > 1) {
            // 多页时使用横向翻页列表
            drawLayouts.clear();
            setupCategoryRecycler(rv, category);
            rv.setVisibility(View.VISIBLE);
            return layout;
        } else if (drawLayouts.size() == 1) {
            // 只有一页时直接添加该页视图
            drawLayouts.clear();
            List<View> layouts = new ArrayList<>();
            for (int i = 0; i < itemCount; i++) {
                View item = createCategoryItem(category, i, spanCount, totalCount);
                if (item != null) {
                    layouts.add(item);
                }
            }
            rv.setVisibility(View.GONE);
            // The inline page gets 12dp side padding, then a 10dp top and 30dp bottom margin. The
            // margins are set after addView so they apply to the layout params the parent
            // assigned.
            int padding = DisplayUtils.dp2px(activity, 12);
            final View item = layouts.get(0);
            item.setPadding(padding, 0, padding, 0);
            layout.addView(item);
            DisplayUtils.setMargins(item, 0, DisplayUtils.dp2px(activity, 10), 0, DisplayUtils.dp2px(activity, 30));
            return layout;
        } else {
            return null;
        }
    }

    /**
     * position is a page index. Slot i shows entry position * spanCount + i, and slots past the
     * end are set INVISIBLE rather than GONE so the remaining cards keep their grid places.
     * Example, matrix_2x2 with 6 entries, page 1: entries 4 and 5 fill the first two slots and the
     * last two are invisible. Single-card layouts index the list by position directly.
     */
    private void bindCategoryItems(int layoutId, View view,
                                   AllRecommendGameCategoryObj category, int position,
                                   int spanCount, int totalCount) {
        if (layoutId == R.layout.layout_game_matrix_3x1) {
            View item1 = view.findViewById(R.id.vg_game_0);
            View item2 = view.findViewById(R.id.vg_game_1);
            View item3 = view.findViewById(R.id.vg_game_2);
            int index = position * spanCount;
            if (index < totalCount) {
                item1.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendGame(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_matrix_3x1, item1),
                        category.getList().get(index));
            } else {
                item1.setVisibility(View.INVISIBLE);
            }
            index++;
            if (index < totalCount) {
                item2.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendGame(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_matrix_3x1, item2),
                        category.getList().get(index));
            } else {
                item2.setVisibility(View.INVISIBLE);
            }
            index++;
            if (index < totalCount) {
                item3.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendGame(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_matrix_3x1, item3),
                        category.getList().get(index));
            } else {
                item3.setVisibility(View.INVISIBLE);
            }
        } else if (layoutId == R.layout.layout_game_matrix_2x2) {
            View item1 = view.findViewById(R.id.vg_game_0);
            View item2 = view.findViewById(R.id.vg_game_1);
            View item3 = view.findViewById(R.id.vg_game_2);
            View item4 = view.findViewById(R.id.vg_game_3);
            // Avatar cards in this 2x2 page are sized by getMatrixItemWidth, so every page of this
            // layout uses the same width.
            int itemWidth = getMatrixItemWidth();
            int index = position * spanCount;
            if (index < totalCount) {
                item1.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendAvatars(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_matrix_2x2, item1),
                        category.getList().get(index), itemWidth);
            } else {
                item1.setVisibility(View.INVISIBLE);
            }
            index++;
            if (index < totalCount) {
                item2.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendAvatars(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_matrix_2x2, item2),
                        category.getList().get(index), itemWidth);
            } else {
                item2.setVisibility(View.INVISIBLE);
            }
            index++;
            if (index < totalCount) {
                item3.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendAvatars(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_matrix_2x2, item3),
                        category.getList().get(index), itemWidth);
            } else {
                item3.setVisibility(View.INVISIBLE);
            }
            index++;
            if (index < totalCount) {
                item4.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendAvatars(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_matrix_2x2, item4),
                        category.getList().get(index), itemWidth);
            } else {
                item4.setVisibility(View.INVISIBLE);
            }
        } else if (layoutId == R.layout.layout_game_compilation_matrix_1x2) {
            View item1 = view.findViewById(R.id.vg_game_compilation_0);
            View item2 = view.findViewById(R.id.vg_game_compilation_1);
            int itemWidth = getMatrixItemWidth();
            int index = position * spanCount;
            if (index < totalCount) {
                item1.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendGameList(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_compilation_matrix_1x2, item1),
                        category.getList().get(index), itemWidth);
            } else {
                item1.setVisibility(View.INVISIBLE);
            }
            index++;
            if (index < totalCount) {
                item2.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendGameList(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_compilation_matrix_1x2, item2),
                        category.getList().get(index), itemWidth);
            } else {
                item2.setVisibility(View.INVISIBLE);
            }
        } else if (layoutId == R.layout.component_game_large) {
            // Card height keeps a 351:170 ratio across the screen width less 24dp, rounded.
            // Example at density 3 on a 1080px screen: 1008 × 170 / 351 ≈ 488.2, giving 488.
            int height = (int) ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 24)) * 170 / 351.0f + 0.5f);
            GameCardBinder.bindRecommendCardDefault(new BaseRecyclerAdapter.ViewHolder(
                            layoutId, view),
                    category.getList().get(position), height);
        } else if (layoutId == R.layout.component_game_recommend_h126) {
            GameCardBinder.bindRecommendItem(new BaseRecyclerAdapter.ViewHolder(
                            layoutId, view),
                    category.getList().get(position));
        } else if (layoutId == R.layout.layout_protocol_matrix_2x2) {
            View item1 = view.findViewById(R.id.vg_protocol_0);
            View item2 = view.findViewById(R.id.vg_protocol_1);
            View item3 = view.findViewById(R.id.vg_protocol_2);
            View item4 = view.findViewById(R.id.vg_protocol_3);
            int itemWidth = getMatrixItemWidth();
            int index = position * spanCount;
            if (index < totalCount) {
                item1.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendListItem(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_matrix_2x2, item1),
                        category.getList().get(index), itemWidth);
            } else {
                item1.setVisibility(View.INVISIBLE);
            }
            index++;
            if (index < totalCount) {
                item2.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendListItem(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_matrix_2x2, item2),
                        category.getList().get(index), itemWidth);
            } else {
                item2.setVisibility(View.INVISIBLE);
            }
            index++;
            if (index < totalCount) {
                item3.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendListItem(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_matrix_2x2, item3),
                        category.getList().get(index), itemWidth);
            } else {
                item3.setVisibility(View.INVISIBLE);
            }
            index++;
            if (index < totalCount) {
                item4.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendListItem(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_protocol_matrix_2x2, item4),
                        category.getList().get(index), itemWidth);
            } else {
                item4.setVisibility(View.INVISIBLE);
            }
        } else if (layoutId == R.layout.layout_protocol_matrix_1x2) {
            View item1 = view.findViewById(R.id.vg_protocol_0);
            View item2 = view.findViewById(R.id.vg_protocol_1);
            int itemWidth = getMatrixItemWidth();
            int index = position * spanCount;
            if (index < totalCount) {
                item1.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendListItem(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_compilation_matrix_1x2, item1),
                        category.getList().get(index), itemWidth);
            } else {
                item1.setVisibility(View.INVISIBLE);
            }
            index++;
            if (index < totalCount) {
                item2.setVisibility(View.VISIBLE);
                GameCardBinder.bindRecommendListItem(new BaseRecyclerAdapter.ViewHolder(
                                R.layout.layout_game_compilation_matrix_1x2, item2),
                        category.getList().get(index), itemWidth);
            } else {
                item2.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Binds a banner page. It does nothing for a null item, an unknown layout (-1) or a missing
     * view. The content height is 120/375 of the screen width, rounded; at 1080px that is 345.6,
     * giving 346. The page is then set to MATCH_PARENT height so it fills the banner container
     * sized in setupBanner.
     */
    private void bindHeaderItem(AllRecommendGameHeaderObj headerItem, int layoutResId, View bannerView) {
        if (headerItem == null || layoutResId == -1 || bannerView == null) {
            return;
        }
        int height = (int) (120 * DisplayUtils.getScreenWidth(activity) / 375f + 0.5f);
        // construct ViewHolder and bind data
        View.OnClickListener listener = new HeaderClickListener(this, headerItem);
        BaseRecyclerAdapter.ViewHolder viewHolder = new BaseRecyclerAdapter.ViewHolder(layoutResId, bannerView);
        // The news card layout serves header types 0, 3 and 6 alike, so all three are bound the
        // same way.
        if (layoutResId == R.layout.item_card_recommend_news) {
            GameCardBinder.bindRecommendItem(viewHolder, listener,
                    headerItem.getHeader_content(), headerItem.getHeader_style(), height);
        } else if (layoutResId == R.layout.component_game_large) {
            GameCardBinder.bindRecommendCardHeight(viewHolder, listener, headerItem.getHeader_content(), height);
        } else if (layoutResId == R.layout.component_game_large_sale) {
            bindCountDownSale(viewHolder, listener, headerItem.getHeader_content(), height);
        } else if (layoutResId == R.layout.component_recommend_bundles) {
            bindBundles(viewHolder, listener, headerItem.getHeader_content(), height);
        } else if (layoutResId == R.layout.item_platforms_sales) {
            bindPlatformSales(viewHolder, listener, headerItem.getHeader_content(), height);
        }
        bannerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Binds one sale sku. The struck-through original price shows only when the parsed initial
     * price is higher than the final price. Progress is round(left_percent × 100), so "0.37" shows
     * 37%. State "1" gets the active buy button, "2" shows progress with a greyed button, "0"
     * reads sold out with zero progress, and any other state shows no text.
     */
    private void bindSaleSku(BaseRecyclerAdapter.ViewHolder holder, MallSkuObj skuItem) {
        ImageView imgView = (ImageView) holder.getView(R.id.iv_img);
        TextView titleView = (TextView) holder.getView(R.id.tv_name);
        TextView discountView = (TextView) holder.getView(R.id.tv_discount);
        TextView priceView = (TextView) holder.getView(R.id.tv_ixrilin_price);
        TextView originPriceView = (TextView) holder.getView(R.id.tv_ixrilin_origin_price);

        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb_progress);
        TextView progressDesc = (TextView) holder.getView(R.id.tv_progress_desc);
        ImageView buyBtn = (ImageView) holder.getView(R.id.iv_buy);
        View item = holder.getItemView();

        Context context = item.getContext();
        ImageLoader.loadImageWithPlaceholder(skuItem.getHead_image(), imgView, R.drawable.common_default_placeholder_375x210);
        // Sku sale_state "1" adds the pre-order label to the discount view; any other value passes
        // null.
        GameCardBinder.bindMallDiscount(discountView, skuItem.getPrice(),
                "1".equals(skuItem.getSale_state()) ? getString(R.string.pre_order) : null);

        titleView.setText(skuItem.getName());
        ViewUtils.setFont(priceView, 2);
        priceView.setText(skuItem.getPrice() != null ? GameCardBinder.formatNumberTwoDecimals(skuItem.getPrice().getFinal_price()) :
                null);

        if ((skuItem.getPrice() != null) && (NumberUtils.parseLong(skuItem.getPrice().getInitial_price()) >
                NumberUtils.parseLong(skuItem.getPrice().getFinal_price()))) {
            ViewUtils.setFont(originPriceView, 2);
            originPriceView.setVisibility(View.VISIBLE);

            SpannableString spannableString = new SpannableString(context.getResources()
                    .getString(R.string.rmb_symbol) + GameCardBinder.formatNumberTwoDecimals(skuItem.getPrice().getInitial_price()));
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            originPriceView.setText(spannableString);
        } else {
            originPriceView.setVisibility(View.GONE);
        }

        String state = skuItem.getSale() != null ? skuItem.getSale().getState() : null;
        String leftPercent = skuItem.getSale() != null ? skuItem.getSale().getLeft_percent() : null;
        if ("0".equals(state)) {
            progressDesc.setText(context.getResources().getString(R.string.sold_out));
            progressBar.setProgress(0);
            buyBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.window_bg_circle));
            buyBtn.setColorFilter(context.getResources().getColor(R.color.text_hint_color));
        } else if ("1".equals(state)) {
            int progressValue = Math.round(NumberUtils.parseFloat(leftPercent) * 100);
            progressDesc.setText(String.format(context.getResources().getString(R.string.remained_format),
                    progressValue + "%"));
            progressBar.setProgress(progressValue);
            buyBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.interactive_circle));
            buyBtn.setColorFilter(context.getResources().getColor(R.color.white));
        } else if ("2".equals(state)) {
            int progressValue = Math.round(NumberUtils.parseFloat(leftPercent) * 100);
            progressDesc.setText(String.format(context.getResources().getString(R.string.remained_format),
                    progressValue + "%"));
            progressBar.setProgress(progressValue);
            buyBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.window_bg_circle));
            buyBtn.setColorFilter(context.getResources().getColor(R.color.text_hint_color));
        } else {
            progressDesc.setText(null);
            progressBar.setProgress(0);
            buyBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.window_bg_circle));
            buyBtn.setColorFilter(context.getResources().getColor(R.color.text_hint_color));
        }

        // A sold-out sku is made non-clickable instead of receiving a new click listener.
        if ("0".equals(state)) {
            item.setClickable(false);
        } else {
            item.setOnClickListener(new MallSkuClickListener(this, skuItem));
        }
    }

    /**
     * Binds the sale banner page and stores its views in the fragment fields, so the most recently
     * bound sale page is the one the countdown updates. saleState becomes "2" if any sku is "2".
     * Otherwise it is "0" when every sku is sold out and "1" in all other cases. Examples: states
     * ("0", "1") give "1", and ("0", "0") give "0".
     */
    private void bindCountDownSale(BaseRecyclerAdapter.ViewHolder holder, View.OnClickListener listener,
                                   RecommendGameListItemObj saleItem, int height) {
        ImageView imgView = (ImageView) holder.getView(R.id.iv_img);
        tvSaleTitle = (TextView) holder.getView(R.id.tv_title);
        countDownLayout = holder.getView(R.id.vg_count_down);
        tvHour = (TextView) holder.getView(R.id.tv_hour_desc);
        tvMinute = (TextView) holder.getView(R.id.tv_minute_desc);
        tvSecond = (TextView) holder.getView(R.id.tv_second_desc);
        tvSaleState = (TextView) holder.getView(R.id.tv_state_desc);
        nextSaleTime = saleItem.getNext_sale_time();
        ViewGroup.LayoutParams lp = imgView.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            imgView.setLayoutParams(lp);
        }
        tvSaleTitle.setText(getString(R.string.daily_sales));
        // The title opens the tip popup only when the item carries qa text; otherwise it gets no
        // listener.
        if (!StringUtils.isEmpty(saleItem.getQa())) {
            tvSaleTitle.setOnClickListener(new RecommendGameClickListener(this, saleItem, listener));
        }
        int skuSize = (saleItem.getSkus() != null ? saleItem.getSkus().size() : 0);
        int existingCount = skuSize;
        int pendingCount = 0;
        if (skuSize > 0) {
            for (int i = 0; i < skuSize; i++) {
                MallSkuObj sku = saleItem.getSkus().get(i);
                String state = (sku.getSale() != null ? sku.getSale().getState() : null);
                if ("2".equals(state)) {
                    pendingCount++;
                } else if ("0".equals(state)) {
                    existingCount--;
                }
                // The first sku goes into vg_game_0 and every later one into vg_game_1, so with
                // three or more skus the last one is what that slot shows.
                View targetView = i == 0 ? holder.getView(R.id.vg_game_0) : holder.getView(R.id.vg_game_1);
                bindSaleSku(new BaseRecyclerAdapter.ViewHolder(R.layout.component_game_sale, targetView), sku);
            }

            // A single sku shows the single background and hides the second slot; two or more show
            // the double background.
            if (skuSize < 2) {
                imgView.setImageDrawable(getResources().getDrawable(R.drawable.img_yellow_single_bg));
                holder.getView(R.id.vg_game_1).setVisibility(View.GONE);
            } else {
                imgView.setImageDrawable(getResources().getDrawable(R.drawable.img_yellow_double_bg));
                holder.getView(R.id.vg_game_1).setVisibility(View.VISIBLE);
            }
            if (pendingCount > 0) {
                saleState = "2";// 即将开始
            } else {
                if (existingCount <= 0) {
                    saleState = "0";// 已售罄
                } else {
                    saleState = "1";// 进行中
                }
            }
            // Pending ticks are dropped before an immediate one is sent, so only one chain runs
            // and the display is correct at once. With no skus this is skipped and saleState keeps
            // its earlier value.
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler.sendEmptyMessage(MSG_COUNTDOWN);
        }
    }

    /**
     * Removes "h5game" entries from the given list in place unless the
     * "show_mobile_game_center_icon" preference is "1". A page shows at most 5 items. Page dots
     * appear only when the list is larger than a page; for example 12 items give ceil(12 / 5) = 3
     * pages.
     */
    private void setupMenu(RecyclerView menu, RadioGroup indicator, List<MenuObj> menuList) {
        if (menuList != null && menuList.size() > 0) {
            if (!"1".equals(PrefsUtils.getString("show_mobile_game_center_icon"))) {
                for (Iterator<MenuObj> iterator = menuList.iterator(); iterator.hasNext(); ) {
                    MenuObj menuItem = iterator.next();
                    if ("h5game".equalsIgnoreCase(menuItem.getKey())) {
                        iterator.remove();
                    }
                }
            }
            menu.setVisibility(View.VISIBLE);
            int pageSize = 5;// 每页显示的个数
            pageSize = Math.min(pageSize, menuList.size());// 数量小于每页大小时，每页显示的个数为实际数量
            if (menuList.size() > pageSize) {// 多页菜单，需要显示页码指示
                indicator.setVisibility(View.VISIBLE);
                int pageCount = (int) Math.ceil(menuList.size() / (double) pageSize);
                MallOrderHelper.setupIndicator(activity, indicator, pageCount);
            }
            // 初始化菜单列表
            menu.clearOnScrollListeners();
            menu.setOnFlingListener(null);
            menu.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(menu);
            menu.setAdapter(new MenuV2Adapter(this, activity, menuList, R.layout.item_menu_store, pageSize));
            if (menuList.size() > pageSize) {
                // 处理滚动切换page indicator状态
                MallOrderHelper.bindIndicator(menu, indicator, pageSize);
            }
        } else {
            menu.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * A four-column grid with a fresh layout manager and adapter on each call; an empty or null
     * list hides it.
     */
    private void setupMenuV2(RecyclerView menu, List<MenuObj> menuList) {
        if (menuList != null && menuList.size() > 0) {
            menu.setVisibility(View.VISIBLE);
            menu.setLayoutManager(new GridLayoutManager(activity, 4));
            menu.setAdapter(new MenuV2Adapter(this, activity, menuList, R.layout.item_menu_store_v2));
        } else {
            menu.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once from onViewInflated before any data arrives; refreshData fills it later. The
     * banner height is screenWidth × 120 / 375 in integer maths, so 1080px gives 345. Each page's
     * view type comes from getHeaderType on headerList, and its layout from
     * getLayoutForHeaderType.
     */
    private void setupBanner() {
        rv_banner.getLayoutParams().height = DisplayUtils.getScreenWidth(activity) * 120 / 375;
        rv_banner.setIndicatorHeight(DisplayUtils.dp2px(activity, 2));
        rv_banner.setIndicatorSliderGap(DisplayUtils.dp2px(activity, 8));
        rv_banner.setIndicatorSliderWidth(DisplayUtils.dp2px(activity, 6));
        rv_banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The bounds check guards against callbacks that arrive while headerList is
                // shorter than the banner's page count.
                if (position >= 0 && position < headerList.size() &&
                        !StringUtils.isEmpty(headerList.get(position).getAd_pm()) &&
                        !"1".equals(headerList.get(position).getIsReported())) {
                    ReportUtils.report(headerList.get(position).getAd_pm());
                    headerList.get(position).setIsReported("1");
                }
            }
        });
        rv_banner.setLifecycleRegistry(getLifecycle()).setAdapter(new com.zhpan.bannerview.BaseBannerAdapter<AllRecommendGameHeaderObj>() {
            @Override
            public int getLayoutId(int viewType) {
                return getLayoutForHeaderType(viewType);
            }

            @Override
            protected int getViewType(int position) {
                return getHeaderType(headerList.get(position));
            }

            @Override
            protected void bindData(com.zhpan.bannerview.BaseViewHolder<AllRecommendGameHeaderObj> holder,
                              AllRecommendGameHeaderObj data, int position, int pageSize) {
                bindHeaderItem(data, getLayoutForHeaderType(holder.getItemViewType()), holder.itemView);
            }
        }).create();
    }

    /**
     * Binds one platform entry: the first entry has no top margin and each later one has 8dp. The
     * "Epic限免" title gets its own background resource.
     */
    private void bindEntryItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj entryItem, int position) {
        View item = holder.getItemView();
        item.setBackgroundResource("Epic限免".equals(entryItem.getTitle()) ? R.drawable.epic_entry_bg :
                R.drawable.ixrilin_entry_bg);
        holder.setText(R.id.tv_title, entryItem.getTitle());
        Context context = item.getContext();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
        params.topMargin = (position == 0 ? 0 : DisplayUtils.dp2px(context, 8));
        item.setLayoutParams(params);
        item.setOnClickListener(new PlatformEntryClickListener(this, entryItem));
    }

    /**
     * The background is chosen by the platform key "pc", "switch" or "ps4". Any other key passes
     * 0, which removes the background. The count is prefixed with "+" when the delta parses as
     * zero or more, so "5" shows "+5" and "-2" shows "-2".
     */
    private void bindPlatformEntry(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj platform,
                                   View.OnClickListener listener) {
        View item = holder.getItemView();
        int bg = 0;
        if ("pc".equals(platform.getKey())) {
            bg = R.drawable.steam_sales_bg;
        } else if ("switch".equals(platform.getKey())) {
            bg = R.drawable.ns_sales_bg;
        } else if ("ps4".equals(platform.getKey())) {
            bg = R.drawable.psn_sales_bg;
        }
        item.setBackgroundResource(bg);
        holder.setText(R.id.tv_name, platform.getName());
        TextView deltaView = (TextView) holder.getView(R.id.tv_delta);
        deltaView.setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_count, (NumberUtils.parseInt(platform.getDelta()) >= 0 ? ("" +
                "+") : "") + platform.getDelta());
        deltaView.setText("新增");
        holder.getItemView().setOnClickListener(listener);
    }

    /**
     * Binds the platform sales page. Only the first platform is shown, together with its total
     * count. Up to four games fill the slots vg_sale_game_0 to vg_sale_game_3, which are looked up
     * by resource name. A game with no ixrilin price hides its slot. Entry rows share the height
     * equally through weight 1 and a height of 0.
     */
    private void bindPlatformSales(BaseRecyclerAdapter.ViewHolder holder, View.OnClickListener listener, RecommendGameListItemObj salePlatformsItem,
                                   int height) {
        View mHolderItemView = holder.getItemView();
        TextView countView = (TextView) holder.getView(R.id.tv_count);
        LinearLayout platformsContainer = (LinearLayout) holder.getView(R.id.ll_platforms);
        ImageView arrowView = (ImageView) holder.getView(R.id.iv_arrow);
        LinearLayout entryLayout = (LinearLayout) holder.getView(R.id.ll_entry);
        ViewGroup.LayoutParams lp = mHolderItemView.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            mHolderItemView.setLayoutParams(lp);
        }

        // sales platforms
        platformsContainer.removeAllViews();
        if (salePlatformsItem.getPlatforms() != null) {
            View item = layoutInflater.inflate(R.layout.item_platform_sales,
                    platformsContainer, false);
            platformsContainer.addView(item);

            View.OnClickListener onClickListener = new PlatformClickListener(this, salePlatformsItem);
            bindPlatformEntry(new BaseRecyclerAdapter.ViewHolder(R.layout.item_platform_sales
                    , item), salePlatformsItem.getPlatforms().get(0), onClickListener);// 显示第一个平台
            countView.setText("全部" + salePlatformsItem.getPlatforms().get(0).getCount());
            countView.setOnClickListener(onClickListener);
            arrowView.setOnClickListener(onClickListener);
        }

        if (salePlatformsItem.getGames() != null) {
            for (int i = 0; i < Math.min(salePlatformsItem.getGames().size(), 4); i++) {
                ViewGroup vgItem = (ViewGroup) holder.itemView.findViewById(getContext().getResources()
                        .getIdentifier("vg_sale_game_" + i, "id",
                                getContext().getPackageName()));
                vgItem.setVisibility(View.VISIBLE);
                GameStoreItemObj game = salePlatformsItem.getGames().get(i);
                if (game.getIxrilin_price() == null) {
                    vgItem.setVisibility(View.GONE);
                    continue;
                }
                ImageView bgView = (ImageView) vgItem.findViewById(R.id.iv_bg);
                TextView discountView = (TextView) vgItem.findViewById(R.id.tv_discount);
                ImageLoader.loadImageWithPlaceholder(game.getGame_img(), bgView, R.drawable.common_default_placeholder_375x210);
                // Marks the lowest price with the "史低" label, and otherwise shows the formatted
                // discount.
                if ("1".equals(game.getIxrilin_price().getIs_lowest())) {
                    discountView.setText("史低");
                } else {
                    discountView.setText(GameCardBinder.formatDiscountPercent(game.getIxrilin_price().getDiscount(),
                            true));
                }
                vgItem.setOnClickListener(new GameStoreItemClickListener(this, game));
            }
        }

        // platform entries
        entryLayout.removeAllViews();
        if (salePlatformsItem.getEntry() != null) {
            int i = 0;
            for (KeyDescObj entryItem : salePlatformsItem.getEntry()) {
                View item = layoutInflater.inflate(R.layout.item_platform_entry
                        , entryLayout, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, 0);
                params.weight = 1;
                entryLayout.addView(item, params);
                bindEntryItem(new BaseRecyclerAdapter.ViewHolder(R.layout.item_platform_entry,
                        item), entryItem, i);
                i++;
            }
        }
    }

    /**
     * Binds one bundle card. The struck-through original price is the integer part of
     * initial_price / 1000, so "129000" shows 129. The final price goes through
     * formatNumberTwoDecimals. Remaining stock is truncated, so 0.375 becomes 37%. It is drawn
     * into a detached 120×58dp view, turned into a bitmap and shown by the shaped image view.
     */
    private void bindBundleItem(BaseRecyclerAdapter.ViewHolder holder, View.OnClickListener listener,
                                MallBundleObj bundleItem) {
        ImageView bundleImgView = (ImageView) holder.getView(R.id.iv_bundle_img);
        TextView bundleCountView = (TextView) holder.getView(R.id.tv_bundle_count);
        TextView nameView = (TextView) holder.getView(R.id.tv_bundle_name);
        TextView initialPriceView = (TextView) holder.getView(R.id.tv_initial_price);
        TextView finalPriceView = (TextView) holder.getView(R.id.tv_final_price);
        TextView discountView = (TextView) holder.getView(R.id.tv_discount);
        PorterShapeImageView progressImgView = (PorterShapeImageView) holder.getView(R.id.psiv_bg);
        ImageLoader.loadImage(bundleItem.getHead_image(), bundleImgView);
        bundleCountView.setText(String.format(ResourceUtils.getString(R.string.bundle_count),
                bundleItem.getSku_count()));

        nameView.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(activity, R.color.bundle_name_bg,
                4));
        nameView.setText(bundleItem.getName());

        if (bundleItem.getPrice() != null) {
            int price = NumberUtils.parseInt(bundleItem.getPrice().getInitial_price()) / 1000;
            finalPriceView.setText(GameCardBinder.formatNumberTwoDecimals(bundleItem.getPrice().getFinal_price()));
            SpannableString spannableString = new SpannableString(ResourceUtils.getString(R.string.rmb_symbol) +
                    price);
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            initialPriceView.setText(spannableString);
            discountView.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(activity, R.color.white_alpha10, 2));
            discountView.setText(GameCardBinder.formatDiscountPercent(bundleItem.getPrice().getDiscount(), false));
        }
        View progressBar = layoutInflater.inflate(R.layout.item_bundle_progress, null, false);
        ProgressBar pb_percent = (ProgressBar) progressBar.findViewById(R.id.pb_percent);
        TextView tv_percent = (TextView) progressBar.findViewById(R.id.tv_percent);
        int percent = (int) (NumberUtils.parseDouble(bundleItem.getSale().getLeft_percent()) * 100);
        tv_percent.setText(percent + "%");
        pb_percent.setProgress(percent);
        progressImgView.setImageBitmap(ImageLoader.viewToBitmap(progressBar, DisplayUtils.dp2px(activity,
                120), DisplayUtils.dp2px(activity, 58)));
        holder.getItemView().setOnClickListener(new MallBundleClickListener(this, bundleItem, listener));
    }

    /**
     * Binds up to two bundles. The second slot and the double background appear only when there
     * are two or more; otherwise the single background is used and the second slot is hidden.
     */
    private void bindBundles(BaseRecyclerAdapter.ViewHolder holder, View.OnClickListener listener, RecommendGameListItemObj bundlesItem,
                             int height) {
        ImageView imgView = (ImageView) holder.getView(R.id.iv_img);
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        View item1 = holder.getView(R.id.vg_bundle_0);
        View item2 = holder.getView(R.id.vg_bundle_1);
        ViewGroup.LayoutParams lp = imgView.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            imgView.setLayoutParams(lp);
        }
        titleView.setText(getString(R.string.recommend_bundles));
        int bundlesNum = (bundlesItem.getBundles() != null ? bundlesItem.getBundles().size() : 0);
        if (bundlesNum > 0) {
            bindBundleItem(new BaseRecyclerAdapter.ViewHolder(R.layout.component_recommend_bundle,
                    item1), listener, bundlesItem.getBundles().get(0));
        }
        if (bundlesNum > 1) {
            imgView.setImageDrawable(getResources().getDrawable(R.drawable.img_orange_double_bg));
            item2.setVisibility(View.VISIBLE);
            bindBundleItem(new BaseRecyclerAdapter.ViewHolder(R.layout.component_recommend_bundle,
                    item2), listener, bundlesItem.getBundles().get(1));
        } else {
            imgView.setImageDrawable(getResources().getDrawable(R.drawable.img_orange_single_bg));
            item2.setVisibility(View.GONE);
        }
    }

    /**
     * 处理编辑推荐数据：题头、菜单和各分类
     */
    private void onRecommendLoaded(AllRecommendGameObj result) {
        // Applies the recommend response. A null result changes no views but still sets
        // recommendLoaded, so the page can finish loading.
        if (result != null) {
            // The banner is shown only when headers are present; otherwise it is hidden and keeps
            // its old data.
            if (!StringUtils.isEmpty(result.getHeader())) {
                headerList.clear();
                headerList.addAll(result.getHeader());
                rv_banner.setVisibility(View.VISIBLE);
                rv_banner.refreshData(headerList);
            } else {
                rv_banner.setVisibility(View.GONE);
            }
            // menu
            List<MenuObj> menuList = result.getMenu();
            if (menuList != null && menuList.size() > 0) {
                // The 8dp margins are assigned only when they differ, to avoid a needless layout
                // request.
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) vg_menu.getLayoutParams();
                int topMargin = DisplayUtils.dp2px(activity, 8);
                int bottomMargin = DisplayUtils.dp2px(activity, 8);
                if (p.topMargin != topMargin || p.bottomMargin != bottomMargin) {
                    p.topMargin = topMargin;
                    p.bottomMargin = bottomMargin;
                    vg_menu.setLayoutParams(p);
                }
                setupMenu(rv_menu_container, vg_indicator, menuList);
                vg_menu.setVisibility(View.VISIBLE);
            } else {
                vg_menu.setVisibility(View.GONE);
            }

            List<MenuObj> menuList_v2 = result.getMenu_v2();
            if (menuList_v2 != null && menuList_v2.size() > 0) {
                rv_menu_container_v2.setVisibility(View.VISIBLE);
                setupMenuV2(rv_menu_container_v2, menuList_v2);
            } else {
                rv_menu_container_v2.setVisibility(View.GONE);
            }

            // category
            if (ll_content.getChildCount() > 3) {
                ll_content.removeViews(3, ll_content.getChildCount() - 3);
            }
            if (result.getAll_list() != null) {
                for (AllRecommendGameCategoryObj category : result.getAll_list()) {
                    // 协议分类仅在开启手游中心入口时显示
                    if ("协议".equals(category.getStyle()) &&
                            !"1".equals(PrefsUtils.getString("show_mobile_game_center_icon"))) {
                        continue;
                    }
                    // Do not take more than suggested
                    int spanCount = getSpanCount(category.getLayout());
                    // Trims each list to one page (spanCount entries) unless the layout is
                    // matrix_1x1. For example, 5 entries in matrix_3x1 keep the first 3;
                    // matrix_1x1 keeps all of them and can page horizontally.
                    if (category.getList() != null && category.getList().size() > spanCount && !"matrix_1x1".equals(category.getLayout())) {
                        category.setList(category.getList().subList(0, spanCount));
                    }
                    RecommendGameWrapperObj wrapper = new RecommendGameWrapperObj();
                    wrapper.setItemType(0);
                    wrapper.setRecommendCategory(category);
                    View v = createCategoryView(category);
                    if (v != null) {
                        ll_content.addView(v);
                    }
                }
            }
        }
        recommendLoaded = true;
        tryFinishLoad();
    }

    /**
     * 处理推荐游戏列表分页数据
     */
    private void onCategoryLoaded(AllRecommendGameCategoryObj result) {
        // Applies one grid page. A null result only marks categoriesLoaded. When pageOffset is 0
        // the list is cleared, load-more is turned back on, any old end-of-list footer is removed,
        // and a title header is added if the response has a title. Each game is appended with the
        // next recommendIndex.
        if (result != null) {
            String title = result.getTitle();
            if (pageOffset == 0) {
                wrapperList.clear();
                mRefreshLayout.setEnableLoadMore(true);
                recommendAdapter.removeFooterView(R.layout.layout_empty_desc);
                wrapperList.clear();
                if (!StringUtils.isEmpty(title)) {
                    recommendIndex = -1;
                    RecommendGameWrapperObj header = new RecommendGameWrapperObj();
                    header.setItemType(2);
                    header.setTitle(title);
                    wrapperList.add(header);
                }
            }
            if (result.getList() != null) {
                for (RecommendGameListItemObj game : result.getList()) {
                    recommendIndex++;
                    RecommendGameWrapperObj wrapper = new RecommendGameWrapperObj();
                    wrapper.setItemType(1);
                    wrapper.setRecommendGame(game);
                    wrapper.setRecommendIndex(recommendIndex);
                    wrapperList.add(wrapper);
                }
                // A non-empty page means more may follow. An empty one turns off load-more and
                // adds a clickable tip as a footer, under the same key that the first-page reset
                // removes.
                if (result.getList().size() > 0) {
                    hasMore = true;
                } else {
                    // 没有更多数据时，在列表底部显示提示
                    hasMore = false;
                    mRefreshLayout.setEnableLoadMore(false);
                    TextView tipView = new TextView(activity);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(sideMargin, DisplayUtils.dp2px(activity, 20), sideMargin,
                            DisplayUtils.dp2px(activity, 10));
                    tipView.setLayoutParams(params);
                    tipView.setGravity(Gravity.CENTER);
                    tipView.setBackgroundDrawable(getResources().getDrawable(R.drawable.topic_bg_2dp));
                    tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14));
                    tipView.setTextColor(getResources().getColor(R.color.text_primary_color));
                    int padding = DisplayUtils.dp2px(activity, 12);
                    tipView.setPadding(padding, padding, padding, padding);
                    tipView.setText(getString(R.string.recommend_to_game_list_tips));
                    tipView.setOnClickListener(new EmptyTipClickListener(this));
                    recommendAdapter.addFooterView(R.layout.layout_empty_desc, tipView);
                }
            }
            recommendAdapter.notifyDataSetChanged();
            // The offset grows by the requested size of 30 even when the page returned fewer
            // items.
            pageOffset += 30;
        }
        categoriesLoaded = true;
        tryFinishLoad();
    }

    /**
     * Runs after either response; it finishes only when both flags are set, whatever order the
     * responses arrive in.
     */
    private void tryFinishLoad() {
        if (recommendLoaded && categoriesLoaded) {
            finishRefresh();
            showContent();
        }
    }

    /**
     * Maps a header style to a banner view type. Any other style gets 7, which
     * getLayoutForHeaderType turns into -1 so that bindHeaderItem binds nothing.
     */
    public int getHeaderType(AllRecommendGameHeaderObj headerItem) {
        String headerStyle = headerItem.getHeader_style();
        if ("新闻".equals(headerStyle)) {
            return 0;
        } else if ("游戏".equals(headerStyle)) {
            return 1;
        } else if ("限时特惠".equals(headerStyle)) {
            return 2;
        } else if ("游戏专辑".equals(headerStyle)) {
            return 3;
        } else if ("推荐礼包".equals(headerStyle)) {
            return 4;
        } else if ("特惠模块".equals(headerStyle)) {
            return 5;
        } else if ("协议".equals(headerStyle)) {
            return 6;
        } else
            return 7;
    }

    /**
     * Types 0, 3 and 6 share the news card layout; 1, 2, 4 and 5 each have their own; anything
     * else returns -1.
     */
    private int getLayoutForHeaderType(int headerType) {
        int layoutResId = R.layout.item_card_recommend_news;
        if (headerType == 0) {
            layoutResId = R.layout.item_card_recommend_news;

        } else if (headerType == 1) {
            layoutResId = R.layout.component_game_large;

        } else if (headerType == 2) {
            layoutResId = R.layout.component_game_large_sale;

        } else if (headerType == 3) {
            layoutResId = R.layout.item_card_recommend_news;
        } else if (headerType == 4) {
            layoutResId = R.layout.component_recommend_bundles;

        } else if (headerType == 5) {
            layoutResId = R.layout.item_platforms_sales;
        } else if (headerType == 6) {
            layoutResId = R.layout.item_card_recommend_news;
        } else {
            layoutResId = -1;
        }
        return layoutResId;
    }

    /**
     * Handles a menu tap. "shop" opens the store without a login check. Every other key runs only
     * when UserUtils.checkLogin returns true. An unknown key is opened as a page only when it is
     * enabled ("1"), has type "h5" and has a content URL. URLs starting with "http" open in the
     * web activity and others go through LinkRouter. Anything else shows a wait toast.
     */
    final void onMenuClick(MenuObj menuItem) {
        if ("shop".equalsIgnoreCase(menuItem.getKey())) {// 商城
            activity.startActivity(GameStoreActivity.createIntent(activity));
        } else if (UserUtils.checkLogin(activity)) {
            if ("roll".equalsIgnoreCase(menuItem.getKey())) {
                startActivity(GameRollPreviewActivity.createIntent(activity));
            } else if ("release".equalsIgnoreCase(menuItem.getKey())) {// 待发行
                startActivity(GamesOfUnreleasedActivity.createIntent(activity));
            } else if ("coupon".equalsIgnoreCase(menuItem.getKey())) {// 礼券
                activity.startActivity(MallCouponListActivity.createIntent(activity, "from_other",
                        "all", null, null, null));
            } else if ("order".equalsIgnoreCase(menuItem.getKey())) {// 订单
                LinkRouter.openProtocol(activity, "/mall/order");
            } else if ("shop".equalsIgnoreCase(menuItem.getKey())) {// 商城
                activity.startActivity(GameStoreActivity.createIntent(activity));
            } else if ("compilation".equalsIgnoreCase(menuItem.getKey())) {// 专辑
                GameListHeaderObj gameListHeaderObj = new GameListHeaderObj();
                gameListHeaderObj.setTitle(getString(R.string.game_compilation));
                activity.startActivity(GameCompilationActivity.newIntent(activity, gameListHeaderObj));
            } else if ("developer".equalsIgnoreCase(menuItem.getKey())) {// 开发商
                activity.startActivity(GameDeveloperListActivity.createIntent(activity));
            } else if ("add_to_cart".equalsIgnoreCase(menuItem.getKey())) {
                LinkRouter.openProtocol(activity, "/game/free_license");
            } else if ("whishlist".equalsIgnoreCase(menuItem.getKey())) {
                LinkRouter.openProtocol(activity, "/mall/wish_list");
            } else if ("preview".equalsIgnoreCase(menuItem.getKey())) {
                activity.startActivity(GameCenterActivity.createIntent(activity, GameCenterActivity.TYPE_PREVIEW));
            } else if ("h5game".equalsIgnoreCase(menuItem.getKey())) {
                // The H5 game list opens only when both preference flags are false; if either is
                // true the mini-program host opens instead.
                boolean useMp = StringUtils.isTrue(PrefsUtils.getString("KEY_GAME_CENTER_USE_MINIPROGRAM", "0"));
                boolean statusOn = StringUtils.isTrue(PrefsUtils.getString("STATUS_GAME_CENTER", "0"));
                if (!useMp && !statusOn) {
                    activity.startActivity(GameCenterActivity.createIntent(activity,
                            GameCenterActivity.TYPE_H5GAME));
                } else {
                    LittleProgramUtil.startLittleProgram(activity, MiniProgramHostFragment.class.getName(), null);
                }
            } else if ("trade".equalsIgnoreCase(menuItem.getKey())) {// 交易
                activity.startActivity(ItemTradeCenterActivity.Companion.createIntent(activity));
            } else if ("cassette".equalsIgnoreCase(menuItem.getKey())) {// 卡带
                activity.startActivity(CassetteRecycleDiscoveryActivity.getIntent(activity));
            } else if ("1".equalsIgnoreCase(menuItem.getEnable()) &&
                    "h5".equalsIgnoreCase(menuItem.getType()) &&
                    menuItem.getContent_url() != null) {
                if (menuItem.getContent_url().startsWith("http")) {
                    Intent intent = new Intent(activity, WebActionActivity.class);
                    intent.putExtra("pageurl", menuItem.getContent_url());
                    intent.putExtra("title", menuItem.getDesc());
                    intent.putExtra("isPullRefresh", "true");
                    startActivity(intent);
                } else {
                    LinkRouter.openProtocol(activity, menuItem.getContent_url());
                }
            } else {
                ToastUtils.show(getString(R.string.plz_wait));
            }
        }
    }

    /**
     * Resets both loaded flags, the offset and hasMore, then sends both requests at once;
     * tryFinishLoad joins them.
     */
    private void reloadAll() {
        recommendLoaded = false;
        categoriesLoaded = false;
        pageOffset = 0;
        hasMore = true;
        loadRecommendGames();

        loadCategories();
    }

    /**
     * Shows the sale tip below tvSaleTitle, which bindCountDownSale must have set. The popup's x
     * is the title's right edge less three arrow widths and 12dp; its y is the title's bottom plus
     * 2dp. Example at density 3 with the title at x = 100 and width 300: 100 + 300 − 90 − 36 =
     * 274.
     */
    final void showTipPopup(String text) {
        if (activity == null || activity.isFinishing()) return;
        if (StringUtils.isEmpty(text)) return;
        ImageView arrowImageView = new ImageView(activity);
        int arrowPadding = DisplayUtils.dp2px(activity, 10);
        if (tipPopup == null) {

            LinearLayout tipPopupLayout = new LinearLayout(activity);
            tipPopupLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tipPopupLayout.setOrientation(LinearLayout.VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // set elevation while api >= v5.0.0
                tipPopupLayout.setElevation(DisplayUtils.dp2px(activity, 2));
            }
            // add arrow on top
            arrowImageView.setLayoutParams(new LinearLayout.LayoutParams(arrowPadding,
                    DisplayUtils.dp2px(activity, 6)));
            arrowImageView.setImageDrawable(DisplayUtils.getTriangleDrawable(arrowPadding,
                    DisplayUtils.dp2px(activity, 6), 1,
                    getResources().getColor(R.color.text_primary_color_alpha90)));

            tipPopupLayout.addView(arrowImageView);
            TextView tipView = new TextView(activity);
            tipView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tipView.setPadding(arrowPadding, arrowPadding, arrowPadding, arrowPadding);
            tipView.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 4),
                    getResources().getColor(R.color.text_primary_color_alpha90),
                    getResources().getColor(R.color.text_primary_color_alpha90)));
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_11));
            tipView.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
            tipView.setText(text);
            tipPopupLayout.addView(tipView);

            int width = DisplayUtils.getViewWidth(tipView);
            // The 6dp added to the height leaves room for the arrow row above the text.
            int height = DisplayUtils.getViewHeight(tipView) + DisplayUtils.dp2px(activity, 6);
            tipPopup = new PopupWindow(tipPopupLayout, width, height, true);
            tipPopup.setTouchable(true);
            // A background drawable is set so that the focusable popup can be dismissed by
            // touching outside it on older platform versions.
            tipPopup.setBackgroundDrawable(new BitmapDrawable());
            tipPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        }
        if (!tipPopup.isShowing()) {
            int[] pos = new int[2];
            tvSaleTitle.getLocationOnScreen(pos);
            int titleWidth = DisplayUtils.getViewWidth(tvSaleTitle);
            int titleHeight = DisplayUtils.getViewHeight(tvSaleTitle);
            int offsetX = pos[0] + titleWidth - arrowPadding * 3 - DisplayUtils.dp2px(activity,
                    12);
            int offsetY = pos[1] + titleHeight + DisplayUtils.dp2px(activity, 2);
            // Moves the arrow three arrow widths to the right, to line up with the popup's shifted
            // x position.
            arrowImageView.setTranslationX(arrowPadding * 3);
            tipPopup.showAtLocation(tvSaleTitle, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
    }

    /**
     * autoRefresh fires the refresh listener, which runs reloadAll; nothing happens while the
     * fragment is inactive.
     */
    public void scrollToTopAndRefresh() {
        if (isActive()) {
            scrollToTop();
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Prefers the parent fragment as the listener, then the host context. Attaching to a host that
     * implements neither throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof GameRecommendListener) {
            recommendListener = (GameRecommendListener) getParentFragment();
        } else if (context instanceof GameRecommendListener) {
            recommendListener = (GameRecommendListener) context;
        } else {
            throw new RuntimeException(getParentFragment() + " or " + context + " must implement GameRecommendListener");
        }
    }

    public interface GameRecommendListener {
        void onRecommendRefresh();
    }

    public String getSaleState() {
        return saleState;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        recommendListener = null;
    }

    /**
     * Order matters here. recommendAdapter must exist before reloadAll, because onCategoryLoaded
     * uses it, and the banner adapter is set before data arrives.
     */
    @Override
    public void onViewInflated(View contentView) {
        setContentLayout(R.layout.fragment_game_recommend);
        unbinder = ButterKnife.bind(this, contentView);
        itemSpacing = DisplayUtils.dp2px(activity, 4);
        sideMargin = DisplayUtils.dp2px(activity, 12);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        rv_recommend_list.setLayoutManager(layoutManager);
        // Spaces the game grid. Headers, footers and non-game items get no offset. A game with an
        // even index gets only a left margin, and an odd one gets margins on both sides. For
        // example, indices 0 and 1 sit in the same row.
        rv_recommend_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            int bottomSpace = DisplayUtils.dp2px(activity, 20);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (recommendAdapter == null || parent.getAdapter() == null) {
                    return;
                }
                int position = parent.getChildAdapterPosition(view);
                int dataPosition = recommendAdapter.getDataPosition(position);
                if (dataPosition == -1) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                if (dataPosition < 0 || dataPosition >= wrapperList.size()) {
                    return;
                }
                RecommendGameWrapperObj wrapper = wrapperList.get(dataPosition);
                if (wrapper.getItemType() == 1) {
                    if (wrapper.getRecommendIndex() % 2 == 0) {
                        outRect.set(sideMargin, 0, 0, bottomSpace);
                    } else {
                        outRect.set(sideMargin, 0, sideMargin, bottomSpace);
                    }
                } else {
                    outRect.set(0, 0, 0, 0);
                }

            }
        });

        RecommendAdapter adapter = new RecommendAdapter();
        // Items that are not games, meaning types 0 and 2 as well as headers and footers, span
        // both grid columns; each game takes one column.
        recommendAdapter = new RVHeaderFooterAdapter(adapter) {
            @Override
            public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof GridLayoutManager) {
                    final GridLayoutManager layoutManager = (GridLayoutManager) lm;
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int dataPosition = getDataPosition(position);
                            if (dataPosition == -1) {
                                return layoutManager.getSpanCount();
                            }
                            if (dataPosition < 0 || dataPosition >= wrapperList.size()) {
                                return layoutManager.getSpanCount();
                            }
                            RecommendGameWrapperObj wrapper = wrapperList.get(dataPosition);
                            int spanSize = 1;
                            if (wrapper.getItemType() == 2 ||
                                    wrapper.getItemType() == 0) {
                                spanSize = layoutManager.getSpanCount();
                            }
                            return spanSize;
                        }
                    });
                }
            }
        };
        rv_recommend_list.setAdapter(recommendAdapter);
        mRefreshLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                reloadAll();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // hasMore is cleared before the request so that overlapping pulls do not send
                // duplicate pages.
                if (hasMore) {
                    hasMore = false;
                    loadCategories();
                } else {
                    mRefreshLayout.finishLoadMore(0);
                }
            }
        });
        setupBanner();
        showLoadingView();
        reloadAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the fragment is paused; onResume restarts it if the sale has
        // not started.
        countDownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Renders the countdown for state "2", or a fixed label for "0" and "1". Hours are not capped
     * at 24. Example: 3,725,000 ms left gives 3725 s, which shows "01", "02" and "05".
     */
    public void updateCountDown() {
        if (countDownLayout == null) return;
        if ("0".equals(saleState)) {
            tvSaleState.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.GONE);
            tvSaleState.setText(getString(R.string.sold_out));
        } else if ("1".equals(saleState)) {
            tvSaleState.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.GONE);
            tvSaleState.setText(getString(R.string.doing));
        } else if ("2".equals(saleState) && !StringUtils.isEmpty(nextSaleTime)) {
            tvSaleState.setVisibility(View.GONE);
            countDownLayout.setVisibility(View.VISIBLE);
            long start = DateUtils.toMillis(nextSaleTime);
            long now = System.currentTimeMillis();
            long ms = start - now;
            if (ms > 0) {
                long allSeconds = ms / 1000;
                long hours = allSeconds / 3600;
                long minutes = allSeconds % 3600 / 60;
                long seconds = allSeconds % 60;
                tvHour.setText(String.format(Locale.US, "%02d", hours));
                tvMinute.setText(String.format(Locale.US, "%02d", minutes));
                tvSecond.setText(String.format(Locale.US, "%02d", seconds));
            } else {// 开售时间已到，重新加载推荐数据
                // Only in its first second; later the state just switches to running.
                saleState = "1";
                countDownHandler.removeCallbacksAndMessages(null);
                // Example: at −400 ms the recommend data reloads, which rebinds the banner and
                // recomputes the state; at −5000 ms, for instance after a resume, this call
                // re-renders the label for state "1" straight away.
                if (ms > -1000) {
                    loadRecommendGames();
                } else {
                    updateCountDown();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts ticking only for a sale that has not started and has a known start time;
        // otherwise there is nothing to count down.
        if ("2".equals(saleState) && !StringUtils.isEmpty(nextSaleTime)) {
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler.sendEmptyMessage(MSG_COUNTDOWN);
        }
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        reloadAll();
    }

    /**
     * Drives the countdown on the main thread's message queue. Each tick updates the display and
     * schedules the next one a second later only while the state is still "2" and no tick is
     * already queued.
     */
    private static class CountDownHandler extends Handler {
        private final WeakReference<GameRecommendFragment> fragmentRef;

        public CountDownHandler(GameRecommendFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameRecommendFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.updateCountDown();
                String state = fragment.getSaleState();
                if ("2".equals(state) && !hasMessages(MSG_COUNTDOWN)) {// 即将开始时每秒刷新一次倒计时
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                }
            }
        }
    }

    /**
     * Grid adapter over wrapperList. The game card width is (screen − 36dp) / 2 × 84 / 173.5,
     * rounded. Example at density 3 on a 1080px screen: 972 / 2 = 486, and 486 × 84 / 173.5 ≈
     * 235.3, giving 235.
     */
    class RecommendAdapter extends MultiLayoutRecyclerAdapter<RecommendGameWrapperObj> {
        int cardWidth = (int) ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 36))
                / 2f * 84 / 173.5f + 0.5f);
        int headerBottomMargin = DisplayUtils.dp2px(activity, 16);

        public RecommendAdapter() {
            super(activity, wrapperList);
        }

        @Override
        public int getItemLayoutId(int position, RecommendGameWrapperObj item) {
            if (item.getItemType() == 0) {
                return R.layout.item_recommend_game_category;
            } else if (item.getItemType() == 1) {
                return R.layout.component_game_medium;
            } else if (item.getItemType() == 2) {
                return R.layout.component_form_header_large;
            }
            return R.layout.component_form_header_large;
        }

        @Override
        public void bindItem(BaseRecyclerAdapter.ViewHolder holder, RecommendGameWrapperObj item) {
            Log.d("RecommendAdapter", "position" + holder.getPosition());
            // Binds a category block inside the grid using the same title and "more" rules as
            // createCategoryView. It always uses the horizontal pager, even for a single page.
            if (holder.getLayoutId() == R.layout.item_recommend_game_category) {
                AllRecommendGameCategoryObj category = item.getRecommendCategory();
                String title;
                if (!UserUtils.isLoggedIn() && "为您推荐".equals(category.getTitle())) {
                    title = "热门游戏";
                } else {
                    title = category.getTitle();
                }
                String description = category.getSub_title();
                String showType = category.getShow_type();

                TextView mTitleView = (TextView) holder.getView(R.id.tv_title);
                TextView mDescView = (TextView) holder.getView(R.id.tv_desc);
                TextView mMoreTextView = (TextView) holder.getView(R.id.tv_more);
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv);

                mTitleView.setText(title);
                if (!StringUtils.isEmpty(description)) {
                    mDescView.setText(description);
                    mDescView.setVisibility(View.VISIBLE);
                } else {
                    mDescView.setVisibility(View.GONE);
                }
                if ("游戏".equals(category.getStyle())) {
                    mMoreTextView.setOnClickListener(new RecommendedListClickListener(GameRecommendFragment.this, title, showType));
                } else if ("安利墙-游戏评价".equals(category.getStyle())) {
                    mMoreTextView.setOnClickListener(new CommentsListClickListener(GameRecommendFragment.this, title));
                } else if ("游戏专辑".equals(category.getStyle())) {
                    mMoreTextView.setOnClickListener(new CompilationClickListener(GameRecommendFragment.this));
                } else if ("协议".equals(category.getStyle())) {
                    mMoreTextView.setOnClickListener(new MoreProtocolClickListener(GameRecommendFragment.this, category));
                }
                // Installs the pager setup here first, so the matching guard in
                // setupCategoryRecycler then skips it for this view.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                            RecyclerView.HORIZONTAL,
                            false));
                    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect,
                                                   @NonNull View view,
                                                   @NonNull RecyclerView parent,
                                                   @NonNull RecyclerView.State state) {
                            int position = parent.getChildAdapterPosition(view);
                            if (position == parent.getAdapter().getItemCount() - 1) {
                                outRect.set(0, 0, 0, 0);
                            } else {
                                outRect.set(0, 0, itemSpacing, 0);
                            }
                        }
                    });
                    new PagerSnapHelper().attachToRecyclerView(recyclerView);
                }
                setupCategoryRecycler(recyclerView, category);

            } else if (holder.getLayoutId() == R.layout.component_game_medium) {
                GameCardBinder.bindRecommendAvatars(holder, item.getRecommendGame(), cardWidth);

            } else if (holder.getLayoutId() == R.layout.component_form_header_large) {
                View itemView = holder.getItemView();
                ViewGroup.MarginLayoutParams lp =
                        (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                // The bottom margin is written only when it differs, so rebinding does not trigger
                // a layout request each time.
                if (lp.bottomMargin != headerBottomMargin) {
                    lp.bottomMargin = headerBottomMargin;
                    itemView.setLayoutParams(lp);
                }

                TextView titleView = (TextView) holder.getView(R.id.tv_title);
                TextView moreView = (TextView) holder.getView(R.id.tv_more);
                ImageView arrowView = (ImageView) holder.getView(R.id.iv_arrow);
                titleView.setText(item.getTitle());
                // Grid title headers never show the "more" link or its arrow.
                moreView.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
            }
        }
    }

}
