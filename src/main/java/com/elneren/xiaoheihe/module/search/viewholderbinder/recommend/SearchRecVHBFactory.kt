/*
 * Maps an item's type string to a new binder built from the shared param: "banner", "game", "mall"
 * and "linking" each get their own binder, and any other type gives null.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder.recommend

import com.elneren.xiaoheihe.base.adapter.viewholderbinder.VHBFactory
import com.elneren.xiaoheihe.bean.IxriLinContentObj

object SearchRecVHBFactory : VHBFactory {
    // constants
    private const val TYPE_BANNER = "banner"
    private const val TYPE_GAME = "game"
    private const val TYPE_PRODUCT = "mall"
    private const val TYPE_LINKING = "linking"

    /**
     * Every call builds a new binder, and callers must handle null for an unknown type.
     */
    fun getSearchRecVHB(param: SearchRecommendVHBParam, data: IxriLinContentObj): SearchRecommendViewHolderBinder? {
        when (data.type) {
            TYPE_BANNER ->
                return SearchRecBanner(param)
            TYPE_GAME ->
                return SearchRecGame(param)
            TYPE_PRODUCT ->
                return SearchRecProduct(param)
            TYPE_LINKING ->
                return SearchRecLinkingVHB(param)
            else ->
                return null
        }
    }
}
