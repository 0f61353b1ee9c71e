package com.elneren.xiaoheihe.module.game;

/**
 * The host of a search result page (the game search, the PUBG player search): gives the keyword
 * typed in its box and takes a keyword picked from the page's history.
 */
public interface SelectPageListener {
    String getSearchKeyword();

    void selectKeyword(String keyword);
}
