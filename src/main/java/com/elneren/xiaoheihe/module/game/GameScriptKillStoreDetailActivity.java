/*
 * Shows one store's detail screen: a collapsing header with background image, logo, name and
 * description, above a paged list of that store's games. installViews binds the views, sizes the
 * header, wires the collapse listener, refresh and load-more, then starts the first loadDetail.
 * Each request fetches 30 games from offset. showDetail fills the header and either replaces or
 * appends to the shared games list, which the adapter reads directly. The listeners and the
 * request callbacks all share titleHidden and offset.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillStoreDetailObj;
import com.elneren.xiaoheihe.module.common.component.TitleBar;
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameScriptKillStoreDetailActivity extends BaseActivity {
    /**
     * Intent extra key that createIntent writes and installViews reads back into storeId.
     */
    private static final String STORE_ID_KEY = "store_id";
    private String storeId;

    @BindView(R.id.abl)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.ctl)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.toolbar)
    TitleBar mToolbar;

    @BindView(R.id.vg_header_container)
    View mHeaderContainerView;

    @BindView(R.id.iv_bg_img)
    ImageView mBGImageView;

    @BindView(R.id.iv_img)
    ImageView mImgImageView;

    @BindView(R.id.tv_name)
    TextView mNameTextView;

    @BindView(R.id.tv_desc)
    TextView mDescTextView;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Starts true to match the title alpha of 0 set in installViews. Only the offset listener
     * flips it, so toolbar colors change once per collapse or expand, not on every scroll step.
     */
    private boolean titleHidden = true;

    /**
     * Index of the first game in the page being requested. It is 0 on first load and
     * pull-to-refresh and rises by 30 on each load-more, so pages start at 0, 30, 60.
     */
    private int offset;

    /**
     * Owned here and handed to the adapter by reference, so it is changed in place and must not be
     * reassigned.
     */
    private List<GameObj> games = new ArrayList<>();
    private GameListAdapter adapter;
    /**
     * Handed to the list adapter for its rows and released in onDestroy.
     */
    private SimpleDownloadController clickHandler = new SimpleDownloadController();

    /**
     * Without this extra, storeId is null when the request is sent.
     */
    public static Intent createIntent(Context context, String storeId) {
        Intent intent = new Intent(context, GameScriptKillStoreDetailActivity.class);
        intent.putExtra(STORE_ID_KEY, storeId);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clickHandler.release();
    }

    private void loadDetail() {
        // Requests one page on an io thread and handles the result on the main thread.
        // addDisposable registers the subscription, and the page size 30 must match the step in
        // onLoadMore.
        addDisposable(ApiClient.getApi().getDeveloperStoreDetail(storeId, offset, 30).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<GameScriptKillStoreDetailObj>>() {
                    @Override
                    public void onNext(Result<GameScriptKillStoreDetailObj> result) {
                        // Drops results that arrive once the activity is no longer active, so no
                        // view is touched after teardown.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        showDetail(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both indicators are finished because the request does not record whether
                        // a refresh or a load-more started it.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        GameScriptKillStoreDetailActivity.this.showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * Switches to the content view even for a null result; in that case the header and list keep
     * what they showed before.
     */
    private void showDetail(GameScriptKillStoreDetailObj obj) {
        showContentView();
        if (obj != null) {
            // The header fields are rewritten from every page, load-more pages included.
            ImageLoader.loadImageWithPlaceholder(obj.getBg_img(), mBGImageView, R.drawable.common_default_placeholder_375x210);
            ImageLoader.loadImage(obj.getImg_url(), mImgImageView);
            mNameTextView.setText(obj.getName());
            mToolbar.setTitle(obj.getName());
            mDescTextView.setText(obj.getDesc());

            // Offset 0 means first load or refresh, so the old rows are dropped; otherwise the
            // page is appended. For example, 30 rows plus a load-more at offset 30 that returns 12
            // games leaves 42.
            if (offset == 0) {
                games.clear();
            }
            if (obj.getGames() != null) {
                games.addAll(obj.getGames());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Retry path: shows the loading view and repeats the request with the current storeId and
     * offset.
     */
    @Override
    protected void reloadData() {
        showLoading();
        loadDetail();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_script_kill_store_detail);
        storeId = getIntent().getStringExtra(STORE_ID_KEY);
        // Must run after setContentView and before any bound field is used.
        ButterKnife.bind(this);

        // Captured as final for the offset listener, which paints the toolbar and status bar with
        // it once the header is fully collapsed.
        final int color = context.getResources().getColor(R.color.text_primary_color);
        mToolbar.getAppbarTitleTextView().setAlpha(0.0f);
        mToolbar.getAppbarNavButtonView().setAlpha(0);


        ViewGroup.LayoutParams params =
                mHeaderContainerView.getLayoutParams();
        // The header draws under the translucent status bar set below, so its height is the status
        // bar height plus 140 dp. With a 72 px status bar at 3x density that is 72 + 420 = 492 px.
        // The params are reset only when the height differs.
        int correctHeight = DisplayUtils.getStatusBarHeight() + DisplayUtils.dp2px(context, 140);
        if (params.height != correctHeight) {
            params.height = correctHeight;
            mHeaderContainerView.setLayoutParams(params);
        }

        mToolbar.setVisibility(View.VISIBLE);

        mToolbar.applyDefaultStyle();
        // After the default style is applied, the title is set invisible again and the navigation
        // button fully opaque.
        mToolbar.getAppbarTitleTextView().setAlpha(0.0f);
        mToolbar.getAppbarNavButtonView().setAlpha(255);

        mToolbar.getAppbarActionButtonView().setColorFilter(context.getResources().getColor(R.color.white));
        mToolbar.setNavigationIcon(context.getResources().getDrawable(R.drawable.common_arrow_single_10x18));
        mToolbar.setTitleTextColor(context.getResources().getColor(R.color.white));

        AppBarLayout.LayoutParams collapsingToolbarLayoutParams =
                (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        // SCROLL with EXIT_UNTIL_COLLAPSED lets the header scroll away until only its collapsed
        // minimum height stays pinned at the top.
        collapsingToolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        mCollapsingToolbarLayout.setLayoutParams(collapsingToolbarLayoutParams);

        StatusBarUtils.setTranslucent(mContext, 0, mToolbar);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and grows negative as the bar collapses. With
                // a total scroll range of 300, an offset of -300 counts as collapsed and -299 as
                // expanded.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // 头部完全折叠
                    if (titleHidden) {
                        mToolbar.setBackgroundColor(color);
                        mToolbar.getAppbarTitleTextView().setAlpha(1.0f);
                        // The status bar takes the same color; which setter runs depends on what
                        // setLightMode returns for the light-or-dark test of that color.
                        if (StatusBarUtils.setLightMode(mContext, ResourceUtils.isLightColor(color))) {
                            StatusBarUtils.setStatusBarColor(mContext, color, 0);
                        } else {
                            StatusBarUtils.setStatusBarColorCompat(mContext, color);
                        }
                    }
                    titleHidden = false;
                } else {
                    if (!titleHidden) {
                        // Returns to the transparent toolbar and translucent status bar used while
                        // expanded.
                        mToolbar.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        mToolbar.getAppbarTitleTextView().setAlpha(0.0f);
                        StatusBarUtils.setTranslucent(mContext, 0, mToolbar);
                    }
                    titleHidden = true;
                }
            }
        });

        // With clipping off, rows scroll through the 4 dp top and bottom padding instead of being
        // cut off at it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(context, 4),
                0, DisplayUtils.dp2px(context, 4));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GameListAdapter(context, games, clickHandler, null);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                loadDetail();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the call so that showDetail sees a non-zero offset and appends.
                offset += 30;
                loadDetail();
            }
        });

        // First load; later loads come from the refresh and load-more listeners or from
        // reloadData.
        showLoading();
        loadDetail();
    }
}
