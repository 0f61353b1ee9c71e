/*
 * Shows one news subject as a pull-to-refresh list under a header with the subject's image, counts
 * and a tab bar for all, news and video items. Each tab keeps its own list and paging offset. A
 * tab switch points the shared adapter at that tab's list and fetches page one only if the list is
 * empty. Refresh and load-more go through loadPage, which sets the current tab's offset and calls
 * requestPage. The reply reaches appendNews, which replaces the tab's list when its offset is zero
 * and appends to it otherwise.
 */
package com.elneren.xiaoheihe.module.news;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj;
import com.elneren.xiaoheihe.bean.news.NewsSubjectObj;
import com.elneren.xiaoheihe.bean.news.SubjectDetailResultOjb;
import com.elneren.xiaoheihe.module.news.adapter.NewsFeedsAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsSubjectFragment extends BaseFragment2 {

    /**
     * Bundle key written by newInstance and read in onViewInflated; the arguments must carry a
     * subject under it before the view is inflated.
     */
    private static final String SUBJECT_KEY = "news_subject";
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private NewsSubjectObj subject;

    /**
     * Values of currentTab, which picks the list, offset and request filter used by loadPage,
     * refreshAdapter and the tab listener.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_NEWS = 1;
    private static final int TAB_VIDEO = 2;

    /**
     * One list per tab, kept across tab switches so a tab that already has items is shown again
     * without a new request.
     */
    List<FeedsContentBaseObj> allList = new ArrayList<>();
    List<FeedsContentBaseObj> newsList = new ArrayList<>();
    List<FeedsContentBaseObj> videoList = new ArrayList<>();


    /**
     * Start index of each tab's last requested page, moved in steps of 30 to match the page size
     * in requestPage; zero tells appendNews to replace that tab's list rather than append.
     */
    private int allOffset;
    private int newsOffset;
    private int videoOffset;
    /**
     * list header view
     */
    private View headerView;
    /**
     * The RecyclerView holds headerAdapter, which wraps newsAdapter, so data changes are announced
     * on headerAdapter.
     */
    RVHeaderFooterAdapter headerAdapter;
    NewsFeedsAdapter newsAdapter;


    private int currentTab;

    @Override
    public void onViewInflated(View view) {
        // Views are bound first, and the subject and spacing values are read before
        // initRecyclerView, because initHeader reads the subject and the item decoration reads
        // both spacings.
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        subject = (NewsSubjectObj) getArguments().getSerializable(SUBJECT_KEY);
        edgeSpacing = DisplayUtils.dp2px(activity, 4.0f);
        dividerHeight = activity.getResources().getDimensionPixelSize(R.dimen.divider_height);
        initRecyclerView();

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadPage(false);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {

            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadPage(true);
            }
        });

        // Every list is still empty here, so refreshAdapter starts the first load of the all tab.
        showLoadingView();
        refreshAdapter();
    }


    /**
     * Asks for 30 items of the subject from offset, with a null filter for the all tab, off the
     * main thread, and handles the reply on it. The filter is passed on to appendNews so it knows
     * which list to fill. Both finish calls run on error and on completion because either a
     * refresh or a load-more may be in progress. The isActive checks skip all view work once the
     * fragment is no longer active.
     */
    private void requestPage(final String filter, int offset) {
        addDisposable(ApiClient.getApi().getTopicNewsList(subject.getId(), filter, offset, 30).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<SubjectDetailResultOjb>>() {
                    @Override
                    public void onNext(Result<SubjectDetailResultOjb> result) {
                        if (!isActive()) return;
                        appendNews(filter, result.getResult().getNews_list());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onError(e);
                        e.printStackTrace();
                        showErrorView();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onComplete();
                    }
                }));
    }

    /**
     * Refresh resets the current tab's offset to 0, and load-more adds 30 first; for example, a
     * second load-more on the news tab moves newsOffset from 30 to 60 and requests items 60 to 89.
     */
    private void loadPage(boolean loadMore) {
        switch (currentTab) {
            case TAB_ALL:
                if (loadMore) {
                    allOffset += 30;
                } else {
                    allOffset = 0;
                }
                requestPage(null, allOffset);
                break;
            case TAB_NEWS:
                if (loadMore) {
                    newsOffset += 30;
                } else {
                    newsOffset = 0;
                }
                requestPage("news", newsOffset);
                break;
            case TAB_VIDEO:
                if (loadMore) {
                    videoOffset += 30;
                } else {
                    videoOffset = 0;
                }
                requestPage("video", videoOffset);
                break;
            default:
                break;
        }
    }

    /**
     * Gap under the header and under the last row, 4dp converted to pixels.
     */
    int edgeSpacing;
    private int dividerHeight;

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        newsAdapter = new NewsFeedsAdapter(activity, allList) {

        };
        headerView = activity.getLayoutInflater().inflate(R.layout.layout_subject_list_header, mRecyclerView, false);
        initHeader(headerView);
        headerAdapter = new RVHeaderFooterAdapter(newsAdapter);
        headerAdapter.addHeaderView(R.layout.layout_subject_list_header, headerView);
        mRecyclerView.setAdapter(headerAdapter);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 is the header, so the header and the last row get edgeSpacing below
                // them and every other row gets dividerHeight. With a header and three items the
                // count is 4: positions 0 and 3 get edgeSpacing, and 1 and 2 get dividerHeight.
                // With only the header, position 0 is also the last one, and the first branch
                // gives the same gap.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) { // bottom
                    outRect.set(0, 0, 0, edgeSpacing);
                } else if (parent.getChildAdapterPosition(view) == 0) { // top
                    outRect.set(0, 0, 0, edgeSpacing);
                } else { // middle
                    outRect.set(0, 0, 0, dividerHeight);
                }
            }
        });

    }

    /**
     * Only way shown to build the fragment with the subject argument that onViewInflated reads.
     */
    public static NewsSubjectFragment newInstance(NewsSubjectObj o) {
        NewsSubjectFragment fragment = new NewsSubjectFragment();
        Bundle b = new Bundle();
        b.putSerializable(SUBJECT_KEY, o);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Shows the current tab's list at once and fetches its first page only when it holds nothing
     * yet.
     */
    private void refreshAdapter() {
        switch (currentTab) {
            case TAB_ALL:
                newsAdapter.setDataList(allList);
                headerAdapter.notifyDataSetChanged();
                if (allList.isEmpty()) {
                    loadPage(false);
                }
                break;
            case TAB_NEWS:
                newsAdapter.setDataList(newsList);
                headerAdapter.notifyDataSetChanged();
                if (newsList.isEmpty()) {
                    loadPage(false);
                }
                break;
            case TAB_VIDEO:
                newsAdapter.setDataList(videoList);
                headerAdapter.notifyDataSetChanged();
                if (videoList.isEmpty()) {
                    loadPage(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header from the subject and wires up the tab bar. The first button is checked
     * before the listener is attached, so this does not trigger refreshAdapter.
     */
    private void initHeader(View headerView) {
        ImageView ivImage = headerView.findViewById(R.id.iv_img);
        RelativeLayout rlBg = headerView.findViewById(R.id.rl_bg);
        TextView tvTitle = headerView.findViewById(R.id.tv_title);
        TextView tvTime = headerView.findViewById(R.id.tv_time);
        TextView tvVisits = headerView.findViewById(R.id.tv_visits);
        LinearLayout.LayoutParams rlBgLayoutParam = (LinearLayout.LayoutParams) rlBg.getLayoutParams();
        // The image area is a fixed fraction of the screen width; on a 1080 px wide screen it is
        // 1080 / 1.8 = 600 px tall.
        rlBgLayoutParam.height = (int) (DisplayUtils.getScreenWidth(activity) / 1.8);
        ImageLoader.loadImage(subject.getInner_img(), ivImage);
        tvVisits.setText("共 " + subject.getNews_num() + "篇");
        tvTitle.setText(subject.getDescription());
        tvTime.setText(subject.getClick());

        RadioGroup rgSubject = headerView.findViewById(R.id.rg_subject_page);
        ((RadioButton) rgSubject.getChildAt(0)).setChecked(true);
        currentTab = 0;
        // A non-button view at index 1 sits beside the checked first button, so it starts hidden,
        // as the listener does on later changes.
        if (rgSubject.getChildCount() > 1) {
            View view = rgSubject.getChildAt(1);
            if (!(view instanceof RadioButton)) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        rgSubject.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Finds the child index of the checked button and hides the non-button views on
                // either side of it. With buttons at 0, 2 and 4 and separators at 1 and 3,
                // checking index 2 hides 1 and 3, and checking index 4 hides 3 and shows 1 again.
                int pos = 0;
                int children = group.getChildCount();
                for (int i = 0; i < children; i++) {
                    View view = group.getChildAt(i);
                    if (view instanceof RadioButton && view.getId() == checkedId) {
                        pos = i;
                        break;
                    }
                }
                for (int i = 0; i < children; i++) {
                    View view = group.getChildAt(i);
                    if (!(view instanceof RadioButton)) {
                        if (i == pos - 1 || i == pos + 1) {
                            view.setVisibility(View.INVISIBLE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // An id not listed here leaves currentTab as it was, and refreshAdapter still runs
                // for that tab.
                if (checkedId == R.id.rb_all) {
                    currentTab = 0;
                } else if (checkedId == R.id.rb_news) {
                    currentTab = 1;
                } else if (checkedId == R.id.rb_videos) {
                    currentTab = 2;
                }
                refreshAdapter();
            }
        });
    }

    /**
     * The filter string picks the target list, and that tab's offset decides between replace (0)
     * and append. A null list leaves every list as it is, but the loading view is still swapped
     * for the content.
     */
    private void appendNews(String filter, List<FeedsContentBaseObj> list) {
        showContent();
        if (list != null) {
            if ("news".equals(filter)){
                if (newsOffset == 0){
                    newsList.clear();
                }
                newsList.addAll(list);
            }else if ("video".equals(filter)){
                if (videoOffset == 0){
                    videoList.clear();
                }
                videoList.addAll(list);
            }else {
                if (allOffset == 0){
                    allList.clear();
                }
                allList.addAll(list);
            }
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the current tab from offset 0 behind the loading view.
     */
    @Override
    protected void onRetry() {
        showLoadingView();
        loadPage(false);
    }
}
