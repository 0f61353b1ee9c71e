/*
 * On click, clears the search hot words in two places: the DownloadCache entry and the in-memory
 * SearchHotWordsHolder.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.view.View
import com.elneren.hbcache.DownloadCache
import com.elneren.hbsearch.SearchHotWordsHolder

object ClearSearchHotWordsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DownloadCache.putObject("search_hot_words_key", null)
        SearchHotWordsHolder.hotWords = null
    }
}
