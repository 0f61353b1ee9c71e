/*
 * Shows every wiki in a two-column grid with an alphabetic index bar, under a header row that
 * lists the categories. initView binds the views and wires up the grid, header adapter, index bar,
 * search field and pull-to-refresh. Lazy load, the refresh hook and the pull gesture all call
 * loadWikiCategories, which fetches categories on an IO thread and handles the result on the main
 * thread. bindCategoryResult splits the response: the last category's wikis fill the grid and
 * index bar, and all categories feed the header. Grid positions are shifted by one for the header,
 * and both index jumps and scroll sync rely on that.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.WikiCategoryObj;
import com.elneren.xiaoheihe.bean.bbs.WikiCategoryResultObj;
import com.elneren.xiaoheihe.bean.bbs.WikiListObj;
import com.elneren.xiaoheihe.module.bbs.adapter.WikiGridAdapter;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.IndexBar;
import com.elneren.xiaoheihe.view.callback.OnRecyclerViewOnScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WikiListFragmentV2 extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_write_post)
    ImageView mWritePostImageView;
    @BindView(R.id.et_search_topic)
    EditText et_search_topic;
    @BindView(R.id.ll_manager)
    ViewGroup ll_manager;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    /**
     * Kept so index presses can scroll with an offset.
     */
    private GridLayoutManager gridLayoutManager;
    private WikiGridAdapter wikiAdapter;
    private RVHeaderFooterAdapter concatAdapter;

    /**
     * Registered as the header's item; it is refilled in place, so the same instance is passed to
     * hasHeader on every load.
     */
    private List<WikiCategoryObj> categoryList = new ArrayList<>();
    /**
     * Shared with wikiAdapter and given to the index bar; it is cleared and refilled in place, so
     * the grid sees new data without a new adapter.
     */
    private List<WikiListObj> wikiList = new ArrayList<>();

    /**
     * Returns the index of the first wiki whose pinyin tag equals tag, or -1 for an empty tag or
     * no match.
     */
    private int findPositionByPinyinTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return -1;
        }
        for (int i = 0; i < wikiList.size(); i++) {
            if (tag.equals(wikiList.get(i).getPinyin_tag())) {
                return i;
            }
        }
        return -1;
    }

    /** The wikis in the grid. */
    private int getDataCount() {
        // The load callbacks use this to show the empty view only when nothing was loaded before,
        // so a failed refresh keeps the old grid on screen.
        return wikiList.size();
    }

    private void setupIndexBarAndRecycler() {
        gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        indexBar.setVisibility(View.VISIBLE);

        wikiAdapter = new WikiGridAdapter(mContext, wikiList);
        // Wraps the grid adapter so the category header can sit above the wikis.
        concatAdapter = new RVHeaderFooterAdapter(wikiAdapter) {
            @Override
            public void onBindHeaderFooter(BaseRecyclerAdapter.ViewHolder holder, Object item) {
                // Only the category header is handled; its item is the list passed to addHeader,
                // which is categoryList.
                if (holder.getLayoutId() == R.layout.layout_wiki_list_header) {
                    bindSubCategoryList(holder, (List<WikiCategoryObj>) item);
                }
            }
        };

        indexBar.setNeedRealIndex(true).setPressedShowText(true).build()
                .setmOnIndexPressedListener(new IndexBar.OnIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                indexBar.setSelected(text);
                // "#" stands for the top, so it scrolls to the header at position 0.
                if ("#".equals(text)) {
                    mRecyclerView.scrollToPosition(0);
                } else {
                    // adapter position 0 is the header
                    int position = findPositionByPinyinTag(text) + 1;
                    // A tag found at wiki index 3 gives position 4; an unmatched letter gives -1 +
                    // 1 = 0, the header. An offset of 0 puts the item at the top edge.
                    gridLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onIndexReleased() {
            }
        });
        mRecyclerView.setAdapter(concatAdapter);
        // Keeps the index bar in step with scrolling by mapping the first visible adapter position
        // back to wikiList.
        mRecyclerView.setOnScrollListener(new OnRecyclerViewOnScrollListener() {
            @Override
            public void onPosition(int firstVisibleItemPosition) {
                if (firstVisibleItemPosition == 0) {
                    indexBar.setSelected("#");
                } else {
                    // Subtracts one for the header: first visible position 5 selects the tag of
                    // wikiList[4].
                    String tag = wikiList.get(firstVisibleItemPosition - 1).getPinyin_tag();
                    indexBar.setSelected(tag);
                }
            }
        });
    }

    private void loadWikiCategories() {
        // Work runs on an IO thread and callbacks on the main thread so they can touch views; the
        // subscription is registered with addDisposable.
        addDisposable(ApiClient.getApi().getAllWikiList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<WikiCategoryResultObj>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Returns before touching any view when isActive() is false.
                        if (!isActive()) {
                            return;
                        }
                        // The spinner is also stopped on the failure path, so a failed load does
                        // not leave it running.
                        mRefreshLayout.finishRefresh(0);
                        super.onFailure(e);
                        if (getDataCount() == 0) {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onSuccess(Result<WikiCategoryResultObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // A null result, a null payload or an empty category list is treated like
                        // a failure for the empty view; the spinner is left for onComplete.
                        if (result == null || result.getResult() == null || StringUtils.isEmpty(result.getResult().getCategory_list())) {
                            if (getDataCount() == 0) {
                                showEmptyView();
                            }
                            return;
                        }
                        bindCategoryResult(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                    }
                }));
    }

    private void bindCategoryResult(WikiCategoryResultObj wikiCategoryResultObj) {
        // The content view is shown before the checks, so even a null payload clears the loading
        // state.
        showContent();
        if (wikiCategoryResultObj == null) {
            return;
        }
        if (!StringUtils.isEmpty(wikiCategoryResultObj.getCategory_list())) {
            // the last category carries the full wiki list shown in the grid
            wikiList.clear();
            // With four categories, the wikis of the one at index 3 fill the grid.
            wikiList.addAll(wikiCategoryResultObj.getCategory_list().get(wikiCategoryResultObj.getCategory_list().size() - 1).getWiki_list());
            categoryList.clear();
            categoryList.addAll(wikiCategoryResultObj.getCategory_list());
            // The copy has already been taken, so nulling this category's wiki list only affects
            // the header, which then does not repeat the grid's wikis under it; it also changes
            // the response object, since categoryList holds the same objects.
            categoryList.get(wikiCategoryResultObj.getCategory_list().size() - 1).setWiki_list(null);
            // The check stops each refresh from stacking another copy of the header.
            if (!concatAdapter.hasHeader(R.layout.layout_wiki_list_header, categoryList)) {
                View header = layoutInflater.inflate(R.layout.layout_wiki_list_header, mRecyclerView, false);
                concatAdapter.addHeader(R.layout.layout_wiki_list_header, header, categoryList);
            }
            // Rebinds both the grid and the header, and the header bind builds a new
            // CategoryAdapter.
            concatAdapter.notifyDataSetChanged();
            indexBar.setData(wikiList);
        }
    }

    /**
     * The parameter is the header item, which is the categoryList field. Each header bind sets a
     * new layout manager and CategoryAdapter, so any expanded favorites collapse again.
     */
    private void bindSubCategoryList(BaseRecyclerAdapter.ViewHolder holder, List<WikiCategoryObj> categoryList) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new CategoryAdapter(this, mContext, categoryList, R.layout.item_wiki_list_group));
    }

    @Override
    protected void onLazyLoad() {
        // The first load shows the full loading view; the pull gesture relies on the refresh
        // spinner instead.
        showLoading();
        loadWikiCategories();
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_wiki_list);
        // Binding must come before the setup calls below, since they all use the bound views.
        this.unbinder = ButterKnife.bind(this, view);
        setupIndexBarAndRecycler();
        setupSearchBar();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadWikiCategories();
            }
        });
        // The whole list arrives in one response, so only pull-to-refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        if (this.userVisible) {
            showLoading();
        }
    }

    @Override
    protected void onRefresh() {
        // The base refresh hook, unlike the pull gesture, also shows the loading view.
        showLoading();
        loadWikiCategories();
    }

    public void setupSearchBar() {
        ll_manager.setVisibility(View.GONE);
        mWritePostImageView.setVisibility(View.GONE);
        // Not focusable, so a tap reaches the click listener and opens search instead of starting
        // text entry.
        et_search_topic.setFocusable(false);
        et_search_topic.setOnClickListener(new SearchClickListener(this));
    }

}
