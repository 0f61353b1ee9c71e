package com.elneren.xiaoheihe.module.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.elneren.hbcommon.base.BaseFragment;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.SearchHotwordObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;

import java.util.List;

/**
 * A result page of the search screen. The screen hands it the keyword through doSearch; the page
 * keeps the query and paging of its last search and reports back to the screen, its
 * SearchEventListener.
 */
public abstract class SearchAbstractFragment extends BaseFragment {
    private String query;
    private int offset;
    private int pageLimit = 30;
    private boolean pageCreated;
    private boolean pageResumed;
    private SearchEventListener searchEventListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SearchEventListener) {
            searchEventListener = (SearchEventListener) context;
        }
        // A page inside a page that holds the search box (TopicSearchPage) reports to that page.
        for (androidx.fragment.app.Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof SearchEventListener) {
                searchEventListener = (SearchEventListener) parent;
            }
        }
    }

    /** The page's type, as SearchArgs builds it. */
    public abstract int getPageType();

    /** Searches q from offset, limit results a page; an empty q clears the page. */
    public abstract void doSearch(String q, int offset, int limit);

    /** Ends the refresh and load-more animations. */
    public abstract void onFinishiRefresh();

    /** Shows what the page shows once its results are known; called when a part came back empty. */
    public abstract void onListEmpty();

    /** The hint of the search box while this page shows. */
    public String getSearchHint() {
        return ResourceUtils.getString(R.string.search_all_hint);
    }

    /** The key under which the search screen keeps this page's search history; null: the screen's own. */
    public String getHistorycacheKey() {
        return null;
    }

    /** The hot words this page offers; none by default. */
    public List<SearchHotwordObj> getHotWordsList() {
        return null;
    }

    /** Searches the box's text when it differs from the page's query (none yet counts as empty). */
    public void loadData() {
        if (searchEventListener != null && searchEventListener.getEditTextContent() != null
                && !searchEventListener.getEditTextContent().equals(query == null ? "" : query)) {
            refreshSearch(searchEventListener.getEditTextContent());
        }
    }

    @Override
    protected void initData() {
        if (pageResumed && pageCreated) {
            loadData();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageResumed = true;
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageResumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageCreated = false;
    }

    /** The page's layout below its status views. */
    public void setContentLayout(int layoutResID) {
        setContentView(layoutResID);
    }

    /** A new search of q from the first page. */
    public void refreshSearch(String q) {
        doSearch(q, 0, pageLimit);
    }

    /** Drops the replies still on their way for the previous search. */
    public void resetResults() {
        clearDisposables();
    }

    /** A part of the page came back empty: the page decides what to show. */
    public void checkResultEmpty() {
        onListEmpty();
    }

    /** A request of the search for q ended: the loading view and animations stop. */
    public void onSearchFinished(String q) {
        if (q != null && q.equals(query)) {
            onFinishiRefresh();
            showContentView();
            if (searchEventListener != null) {
                searchEventListener.onSearchCompleted(q);
            }
        }
    }

    public SearchEventListener getSearchEventListener() {
        return searchEventListener;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    public boolean isPageCreated() {
        return pageCreated;
    }

    public boolean isPageResumed() {
        return pageResumed;
    }
}
