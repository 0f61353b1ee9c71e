/*
 * Shows the followed-news list as a paged, pull-to-refresh RecyclerView. initView binds the views,
 * wires the adapter to favourList and attaches the refresh and load-more listeners, then starts
 * the first request. onVisible sets pageIndex back to 0 and requests again. initViews fetches page
 * pageIndex with 30 items on the io scheduler and hands the result to NewsSubscriber on the main
 * thread. updateList merges a page into favourList, which the adapter shares, and then switches
 * between the content and empty views.
 */
package com.elneren.xiaoheihe.module.favour;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.module.news.adapter.NewsListAdapter;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.network.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的新闻列表
 */
public class FavourNewListFragment extends BaseFragment {

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private NewsListAdapter adapter;
    private List<NewsObj> favourList = new ArrayList<>();
    /**
     * Page requested by initViews; updateList clears the list only when this is 0, so any later
     * page is appended to what is already shown.
     */
    int pageIndex;

    public static FavourNewListFragment newInstance() {
        return new FavourNewListFragment();
    }

    /**
     * The 4 dp top padding converted to pixels; with clipToPadding off, the first row starts 4 dp
     * down but can still scroll up into the padding.
     */
    private int paddingPx;

    @Override
    protected void onVisible() {
        showLoading();
        pageIndex = 0;
        initViews();
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new NewsListAdapter(activity, favourList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        paddingPx = DisplayUtils.dp2px(activity, 4);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, paddingPx, 0, 0);

        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        mRefreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        showLoading();
        initViews();
    }

    /**
     * 通过api获取数据,更新recycle view
     */
    public void initViews() {
        addDisposable(ApiClient.getApi()
                .getFavourNews(pageIndex, 30
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new NewsSubscriber(this)));
    }

    void updateList(List<NewsObj> data) {
        showContent();
        if (data != null) {
            if (pageIndex == 0) {
                favourList.clear();
            }
            for (NewsObj news : data) {
                // Items with image type 2 are stored as type 0, and every item is marked favoured
                // before it is appended.
                if (news.getImg_type() == 2) {
                    news.setImg_type(0);
                }
                news.setFavour(true);
                favourList.add(news);
            }
            adapter.notifyDataSetChanged();
        }
        // This is checked after merging, so a null page with nothing loaded yet still ends on the
        // empty state.
        if (favourList.isEmpty()) {
            showEmpty(R.drawable.def_tag_favour, R.string.no_follow);
        } else {
            showContent();
        }
    }

}
