/*
 * Maps a wiki or article item's itemType to its row layout. A lazily built shared instance is kept
 * in the companion object.
 */
package com.elneren.xiaoheihe.module.bbs.adapter

import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.WikiOrArticleWrapperObj

class WikiHelper {
    fun getWikiLayoutID(data: WikiOrArticleWrapperObj): Int {
        var layoutID = R.layout.item_wiki_search_grid

        // Types 0, 2 and 3 get their own layouts, while 1 and any other value fall back to the
        // grid.
        when (data.itemType) {
            0 ->
                layoutID = R.layout.item_wiki_item
            2 ->
                layoutID = R.layout.component_list_title
            3 ->
                layoutID = R.layout.item_wiki_apply_addition
        }
        return layoutID
    }

    companion object {

        @JvmStatic
        val instance: WikiHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WikiHelper() }
    }
}
