/*
 * Shows a pull-to-refresh list of mobile game gift bundles, with an optional image banner at the
 * top. Each load fetches the whole page in one request. bindBundles flattens the response into one
 * list of wrapper rows: a banner row (type 1), category title rows (type 2) and bundle cards (type
 * 0). ListAdapter shares that list and picks a layout from each row's type. The banner view it
 * binds is kept in a fragment field, so the lifecycle methods can pause, resume and reset its
 * auto-scroll.
 */
package com.elneren.xiaoheihe.module.game;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.TopicNavObj;
import com.elneren.xiaoheihe.bean.game.GameMobileBundleObj;
import com.elneren.xiaoheihe.bean.game.GameMobileBundleWrapperObj;
import com.elneren.xiaoheihe.bean.game.GameMobileBundlesCategoryObj;
import com.elneren.xiaoheihe.bean.game.GameMobileBundlesObj;
import com.elneren.xiaoheihe.module.common.component.Banner;
import com.elneren.xiaoheihe.module.game.adapter.GameBundleAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class GameMobileGiftsFragment extends BaseFragment2 {
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Holds the flattened rows. ListAdapter is built on this same list, so bindBundles changes it
     * in place and then only calls notifyDataSetChanged.
     */
    private List<GameMobileBundleWrapperObj> wrapperList = new ArrayList<>();
    private ListAdapter adapter;

    /**
     * Set by ListAdapter.bindItem when a banner row is bound. It stays null until then, which is
     * why every banner helper checks for null.
     */
    private Banner banner;
    private GameBundleAdapter bundleAdapter = new GameBundleAdapter();

    /**
     * Fetches on the io scheduler and delivers on the main thread. Each callback first checks
     * isActive(), so a reply that arrives after the view is gone touches no views. Both completion
     * and error end the refresh and load-more animations with no delay, so a pull-to-refresh never
     * stays spinning.
     */
    private void loadBundles() {
        addDisposable(ApiClient.getApi().getMobileBundles().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<GameMobileBundlesObj>>() {
            @Override
            public void onNext(Result<GameMobileBundlesObj> result) {
                if (!isActive()) return;
                super.onNext(result);
                bindBundles(result.getResult());
            }

            @Override
            public void onComplete() {
                if (!isActive()) return;
                super.onComplete();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) return;
                super.onError(e);
                showErrorView();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }
        }));
    }

    public static GameMobileGiftsFragment newInstance() {
        GameMobileGiftsFragment fragment = new GameMobileGiftsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null result leaves the old rows and the adapter as they were, but the empty check below
     * still runs. Rows are added in order: the header row first, then each category's title row
     * followed by its bundles. For example, a header of 3 items plus two titled categories of 2
     * bundles each gives 1 + (1 + 2) * 2 = 7 rows.
     */
    private void bindBundles(GameMobileBundlesObj result) {
        if (result != null) {
            wrapperList.clear();
            if (result.getHeader() != null && result.getHeader().size() > 0) {
                GameMobileBundleWrapperObj wrapperObj = new GameMobileBundleWrapperObj();
                wrapperObj.setItemType(1);
                wrapperObj.setHeader(result.getHeader());
                wrapperList.add(wrapperObj);
            }
            if (result.getAll_list() != null) {
                for (GameMobileBundlesCategoryObj obj : result.getAll_list()) {
                    // A category with an empty title gets no title row, but its bundles are still
                    // added under the row before them.
                    if (!StringUtils.isEmpty(obj.getTitle())) {
                        GameMobileBundleWrapperObj wrapperObj = new GameMobileBundleWrapperObj();
                        wrapperObj.setItemType(2);
                        KeyDescObj titleObj = new KeyDescObj();
                        // The title row carries the category's sort type as key, its title as desc
                        // and has_more as the more flag. SortClickListener later reads the key and
                        // desc to open the sorted list.
                        titleObj.setKey(obj.getSort_type());
                        titleObj.setDesc(obj.getTitle());
                        titleObj.setMore(obj.getHas_more());
                        wrapperObj.setTitle(titleObj);
                        wrapperList.add(wrapperObj);
                    }
                    if (obj.getList() != null) {
                        for (GameMobileBundleObj bundle : obj.getList()) {
                            GameMobileBundleWrapperObj wrapperObj = new GameMobileBundleWrapperObj();
                            wrapperObj.setItemType(0);
                            wrapperObj.setBundle(bundle);
                            wrapperList.add(wrapperObj);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        // This runs even when result is null, so a failed parse with no earlier rows shows the
        // empty view.
        if (wrapperList.isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    @Override
    public void onDestroyView() {
        // The banner is reset and the bundle adapter released before super, while the views they
        // hold are still attached.
        destroyBanner();
        bundleAdapter.release();
        super.onDestroyView();
    }

    public void scrollToTopAndRefresh() {
        if (!isActive()) {
            return;
        }
        mRecyclerView.scrollToPosition(0);
        // autoRefresh fires the OnRefreshListener set in onViewInflated, which calls loadBundles.
        mRefreshLayout.autoRefresh();
    }

    public void destroyBanner() {
        if (banner != null) {
            banner.reset();
        }
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadBundles();
    }

    @Override
    public void onViewInflated(View view) {
        // The content layout must be set before ButterKnife.bind, because the bound views come
        // from that layout.
        setContentLayout(R.layout.layout_sample_refresh_rv);

        unbinder = ButterKnife.bind(this, view);
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Bundle cards (type 0) get no inset. Banner and title rows get 12dp on both sides and
        // 10dp on top. Positions outside wrapperList, -1 (no position) included, fall back to type 0.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                int index = parent.getChildAdapterPosition(view);
                int itemType = 0;
                if (index >= 0 && index < wrapperList.size()) {
                    GameMobileBundleWrapperObj wrapperObj = wrapperList.get(index);
                    itemType = wrapperObj.getItemType();
                }

                // Both insets are converted from dp on every call, so they follow the current
                // screen density.
                int margin = DisplayUtils.dp2px(activity, 12.0F);
                int topMargin = DisplayUtils.dp2px(activity, 10.0F);
                if (itemType == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(margin, topMargin, margin, 0);
                }
            }
        });
        adapter = new GameMobileGiftsFragment.ListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                loadBundles();
            }
        });
        // Load-more stays off, because loadBundles always returns the whole page and has no
        // offset.
        mRefreshLayout.setEnableLoadMore(false);
        // Only the loading view is shown here. The first request is made by onFirstLoad.
        if (needsLoad) {
            showLoadingView();
        }
    }

    public void pauseBanner() {
        if (banner != null) {
            banner.stopAutoScroll();
        }
    }

    public void resumeBanner() {
        if (banner != null) {
            banner.startAutoScroll();
        }
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadBundles();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-scroll follows the fragment's visible lifecycle: it resumes in onStart and pauses
        // in onStop.
        resumeBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseBanner();
    }

    /**
     * A multi-layout adapter over the fragment's wrapperList. It maps each row's item type to a
     * layout and binds banner, title or bundle content to it.
     */
    class ListAdapter extends MultiLayoutRecyclerAdapter<GameMobileBundleWrapperObj> {
        /**
         * Exposes the outer fragment so that SortClickListener can start an activity from it.
         */
        final GameMobileGiftsFragment fragment = GameMobileGiftsFragment.this;

        public ListAdapter() {
            super(GameMobileGiftsFragment.this.activity, GameMobileGiftsFragment.this.wrapperList);
        }

        @Override
        public int getItemLayoutId(int position, GameMobileBundleWrapperObj wrapperObj) {
            int itemType = wrapperObj.getItemType();
            if (1 == itemType) {
                return R.layout.item_banner;
            } else if (2 == itemType) {
                return R.layout.component_2_col_l_title_16;
            } else if (itemType == 0) {
                return R.layout.item_game_mobile_bundle;
            }

            return R.layout.empty_layout;
        }

        @Override
        public void bindItem(BaseRecyclerAdapter.ViewHolder holder, GameMobileBundleWrapperObj wrapperObj) {
            // Rows are told apart by the holder's layout id, not by the item type, so this follows
            // the mapping in getItemLayoutId.
            if (R.layout.item_banner == holder.getLayoutId()) {
                // The bound banner is stored in the fragment and reset before new pages are given
                // to it, so earlier pages and scrolling do not carry over.
                banner = (Banner) holder.getItemView();
                destroyBanner();
                ArrayList<View> viewList = new ArrayList<>();
                int length = wrapperObj.getHeader().size();
                // With one item there is a single page and no loop. With 3 items the loop builds 5
                // pages: item 2, items 0, 1, 2, then item 0.
                if (length == 1) {
                    viewList.add(createBannerView(wrapperObj.getHeader().get(0)));
                } else {
                    // Extra pages at both ends repeat the last and first items so the banner can loop.
                    for (int i = 0; i <= length + 1; i++) {
                        TopicNavObj obj;
                        if (i == 0) {
                            obj = wrapperObj.getHeader().get(length - 1);
                        } else if (i == length + 1) {
                            obj = wrapperObj.getHeader().get(0);
                        } else {
                            obj = wrapperObj.getHeader().get(i - 1);
                        }
                        viewList.add(createBannerView(obj));
                    }
                }
                // The real item count is passed along with the padded page list, so the banner can
                // tell real pages from the extra wrap-around ones.
                banner.setData(length, viewList);
                // Auto-scroll is stopped after new data is set. In the shown code only
                // resumeBanner, called from onStart, starts it again.
                pauseBanner();
            } else if (R.layout.component_2_col_l_title_16 == holder.getLayoutId()) {
                KeyDescObj title = wrapperObj.getTitle();
                holder.setText(R.id.tv_title, title.getDesc());
                View moreView = holder.getView(R.id.vg_more);
                // The more link is shown, and made clickable, only when the flag is exactly the
                // string "1". Any other value, null included, hides it.
                if ("1".equals(title.getMore())) {
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(new SortClickListener(this, title));
                } else {
                    moreView.setVisibility(View.GONE);
                }
            } else if (R.layout.item_game_mobile_bundle == holder.getLayoutId()) {
                GameMobileBundleObj bundle = wrapperObj.getBundle();
                GameCardBinder.bindMobileBundle(holder, bundle);
                // After GameCardBinder fills the card, bundleAdapter binds the same holder. That
                // adapter is released in onDestroyView.
                bundleAdapter.bind(holder, bundle, true);
            }
        }

        /**
         * Builds one 155dp-tall banner page: a center-cropped image with 10dp rounded corners,
         * plus an ads badge 4dp in from the top-left corner.
         */
        private View createBannerView(TopicNavObj obj) {
            RelativeLayout bannerView = new RelativeLayout(GameMobileGiftsFragment.this.activity);
            bannerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(GameMobileGiftsFragment.this.activity, 155.0F)));
            ImageView imageView = new ImageView(GameMobileGiftsFragment.this.activity);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadRoundedImage(obj.getImg(), imageView, DisplayUtils.dp2px(GameMobileGiftsFragment.this.activity, 10.0F));
            bannerView.addView(imageView);
            ImageView labelView = new ImageView(GameMobileGiftsFragment.this.activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DisplayUtils.dp2px(GameMobileGiftsFragment.this.activity, 4.0F);
            lp.leftMargin = DisplayUtils.dp2px(GameMobileGiftsFragment.this.activity, 4.0F);
            labelView.setLayoutParams(lp);
            labelView.setImageResource(R.drawable.game_label_ads_26x14);
            // The badge is always added, but it is visible only when the label is exactly
            // "advertise".
            if ("advertise".equals(obj.getLabel())) {
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
            bannerView.addView(labelView);
            bannerView.setOnClickListener(new GiftsBannerClickListener(this, obj));
            return bannerView;
        }
    }
}
