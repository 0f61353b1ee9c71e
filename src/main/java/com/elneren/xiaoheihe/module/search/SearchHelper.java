package com.elneren.xiaoheihe.module.search;

/**
 * Search entry points. The search page is the web site's, opened through LinkRouter.
 */
public class SearchHelper {
    public static final String SEARCH_URL = "https://www.share-app.example/search/";
    private static final SearchHelper INSTANCE = new SearchHelper();

    public static SearchHelper getInstance() {
        return INSTANCE;
    }

    /** The search page for an entry point; src tells the page where the search started. */
    public String getSearchProtocol(String src) {
        return SEARCH_URL + "?src=" + src;
    }
}
