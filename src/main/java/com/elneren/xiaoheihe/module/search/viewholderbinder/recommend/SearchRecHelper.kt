/*
 * Maps a search recommendation row's type string to the layout resource for its item view, through
 * one lazily created shared instance.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder.recommend

import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.IxriLinContentObj
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class SearchRecHelper {
    companion object {
        @JvmStatic
        val instance: SearchRecHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SearchRecHelper() }
    }

    fun getSearchRecLayoutID(data: IxriLinContentObj): Int {
        // Any type not listed here falls back to the not-supported layout, so the row still gets a
        // view.
        return when (data.type) {
            "banner" -> {
                R.layout.item_banner
            }
            "game" -> {
                R.layout.component_game_small_pic128x64
            }
            "mall" -> {
                R.layout.item_mall_product_horizon
            }
            "linking" -> {
                R.layout.item_concept_feeds_news_normal
            }
            else ->
                R.layout.item_concept_feeds_not_support
        }
    }
}
