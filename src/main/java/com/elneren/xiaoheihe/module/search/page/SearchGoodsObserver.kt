/*
 * Receives a goods search reply and writes it into SearchGoodsFragment. It ignores any event that
 * arrives after the fragment's query has changed or the fragment is no longer active, so a slow
 * reply cannot overwrite newer results.
 */
package com.elneren.xiaoheihe.module.search.page

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.mall.MallProductsObj
import com.elneren.xiaoheihe.network.ResultObserver

class SearchGoodsObserver(private val query: String, private val fragment: SearchGoodsFragment) : ResultObserver<Result<MallProductsObj>>() {
    override fun onNext(result: Result<MallProductsObj>) {
        if (!query.equals(fragment.currentSearchQuery()) || !fragment.isActive()) {
            return
        }
        super.onNext(result)

        if (result.result?.items != null) {
            // Offset 0 means a fresh search, so the new items replace the old list; later pages
            // are appended.
            if (fragment.currentOffset() == 0) {
                fragment.goodsList.clear()
            }
            fragment.goodsList.addAll(result.result!!.items)
        }
        fragment.refreshList()
    }

    override fun onComplete() {
        if (!query.equals(fragment.currentSearchQuery()) || !fragment.isActive()) {
            return
        }
        super.onComplete()
        // The search is ended both on completion and on error, after the base observer's handling.
        fragment.finishSearch(query)
    }

    override fun onError(e: Throwable) {
        if (!query.equals(fragment.currentSearchQuery()) || !fragment.isActive()) {
            return
        }
        super.onError(e)
        fragment.finishSearch(query)
    }
}
