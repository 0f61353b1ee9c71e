/*
 * Two press-search sources, each mapped to a lowercase string value.
 */
package com.elneren.xiaoheihe.module.bbs.post

enum class PostPressSearchQuickFrom(val value: String) {
    ARTICLE_PRESS_SEARCH("article_press_search"),
    COMMENT_PRESS_SEARCH("comment_press_search")
}
