package com.elneren.xiaoheihe.module.search;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.module.common.component.FilterButtonView;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.GroupInfoCache;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A search page with one result list: pull up loads the next page. A page fills the list through
 * its adapter and may put a filter header (sort tabs and a sort button) above it.
 */
public abstract class SinglePageSearchFragment extends SearchAbstractFragment {
    private SmartRefreshLayout refreshLayout;
    protected RecyclerView mRecyclerView;
    /** The page's own search history (the player search pages), shown as a header of its list. */
    protected LinearLayout mHistoryContainerView;
    private String historyKey;
    private RecyclerView.Adapter<?> initialAdapter;
    private View placeholderView;
    private View headerView;
    private FilterButtonView filterButtonView;
    private List<KeyDescObj> sortFilters;
    private String sortFilter;

    /** Sends the search request for query. */
    public abstract void searchContent(String query);

    public abstract void initAdapter();

    public abstract void initHeader();

    /** Puts the adapter on the list. */
    public abstract void setAdapter();

    @Override
    public void installViews(View rootView) {
        setContentLayout(R.layout.fragment_single_page_search);
        refreshLayout = rootView.findViewById(R.id.srl);
        mRecyclerView = rootView.findViewById(R.id.rv);
        placeholderView = rootView.findViewById(R.id.tv_placeholder);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        initHeader();
        setAdapter();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> doSearch(getQuery(), getOffset() + getPageLimit(), getPageLimit()));
        setListVisible(false);
        onInitData();
        initialAdapter = mRecyclerView.getAdapter();
    }

    /** Fills the list before any search (the player pages: their history and famous players). */
    public void onInitData() {
    }

    /** The search box was emptied: the page shows what it shows before a search. */
    public void updatePlaceholder() {
    }

    /** The preferences key of the page's own search history. */
    public void setKeyPrefix(String key) {
        historyKey = key;
    }

    public void setHistoryContainerView(LinearLayout view) {
        mHistoryContainerView = view;
        fillHistory();
    }

    /** Back to the list the page showed before its search, with its history updated. */
    public void showSearchHistory() {
        fillHistory();
        if (initialAdapter != null) {
            mRecyclerView.setAdapter(initialAdapter);
            setListVisible(true);
        }
    }

    /** The page's earlier words in its history header; a tap searches the word again. */
    private void fillHistory() {
        if (mHistoryContainerView == null || historyKey == null) {
            return;
        }
        mHistoryContainerView.removeAllViews();
        for (String word : GroupInfoCache.getStringSet(historyKey)) {
            TextView row = new TextView(mContext);
            int padding = DisplayUtils.dp2px(mContext, 12f);
            row.setPadding(padding, padding, padding, padding);
            row.setText(word);
            row.setOnClickListener(v -> {
                if (getActivity() instanceof SearchNewActivity) {
                    ((SearchNewActivity) getActivity()).searchKeyword(word);
                }
            });
            mHistoryContainerView.addView(row);
        }
    }

    /** A search of the page ended: the word joins the page's history. */
    @Override
    public void onSearchFinished(String q) {
        super.onSearchFinished(q);
        if (historyKey != null && !StringUtils.isEmpty(q)) {
            java.util.Set<String> words = GroupInfoCache.getStringSet(historyKey);
            words.add(q);
            GroupInfoCache.putStringSet(historyKey, words);
        }
    }

    @Override
    public void doSearch(String q, int offset, int limit) {
        setOffset(offset);
        setPageLimit(limit);
        if (StringUtils.isEmpty(q)) {
            setQuery("");
            setListVisible(false);
            placeholderView.setVisibility(View.GONE);
            updatePlaceholder();
            return;
        }
        setQuery(q);
        if (offset == 0) {
            showLoading();
        }
        searchContent(q);
    }

    @Override
    public void onFinishiRefresh() {
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
    }

    /** The list shows, the placeholder does not. */
    @Override
    public void onListEmpty() {
        setListVisible(true);
        placeholderView.setVisibility(View.GONE);
    }

    /** No result: the placeholder shows instead of the list. */
    public void showEmptyView() {
        showContentView();
        setListVisible(false);
        placeholderView.setVisibility(View.VISIBLE);
    }

    public void setListVisible(boolean visible) {
        refreshLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public View getPlaceholderView() {
        return placeholderView;
    }

    /** The filter header (sort tabs and sort button), made on first use. */
    public View getHeaderView() {
        if (headerView == null) {
            headerView = mInflater.inflate(R.layout.item_search_filter_header, mRecyclerView, false);
        }
        return headerView;
    }

    public int getDividerHeight() {
        return DisplayUtils.dp2px(mContext, 0.5f);
    }

    public String getSortAll() {
        return "all";
    }

    public String getSortWeek() {
        return "week";
    }

    public String getSortMonth() {
        return "month";
    }

    public String getSortFilter() {
        return sortFilter;
    }

    public void setSortFilter(String sortFilter) {
        this.sortFilter = sortFilter;
    }

    public FilterButtonView getFilterButtonView() {
        return filterButtonView;
    }

    /** A tap on the button lists the sorts that the last result offered; a pick searches again. */
    public void setFilterButtonView(FilterButtonView view) {
        filterButtonView = view;
        view.setOnClickListener(v -> {
            if (sortFilters == null || sortFilters.isEmpty()) {
                return;
            }
            String[] texts = new String[sortFilters.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = sortFilters.get(i).getText();
            }
            new AlertDialog.Builder(mContext).setItems(texts, (dialog, which) -> {
                ResourceUtils.setCheckedItem(sortFilters, sortFilters.get(which));
                view.setText(texts[which]);
                doSearch(getQuery(), 0, getPageLimit());
            }).show();
        });
    }

    /** The sorts the server offers with its result; the button shows the chosen one. */
    public void updateSortFilters(List<KeyDescObj> filters) {
        sortFilters = filters;
        KeyDescObj checked = filters == null ? null : ResourceUtils.getCheckedItem(filters);
        if (filterButtonView != null && checked != null) {
            filterButtonView.setText(checked.getText());
        }
    }

    /** The key of the chosen sort, sent as the request's sort_filter. */
    public String getFilterParams() {
        KeyDescObj checked = sortFilters == null ? null : ResourceUtils.getCheckedItem(sortFilters);
        return checked == null ? null : checked.getKey();
    }
}
