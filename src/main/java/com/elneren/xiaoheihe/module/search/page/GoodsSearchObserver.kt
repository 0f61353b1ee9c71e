/*
 * Feeds the goods section of SearchAllFragment's combined search; each callback returns early if
 * its keyword is no longer the fragment's query or the fragment is inactive. A reply adds up to
 * three products to mGoodsList before onSearchGoodsCompleted runs, and completion or error ends
 * the search through onSearchFinished.
 */
package com.elneren.xiaoheihe.module.search.page

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.mall.MallProductsObj
import com.elneren.xiaoheihe.network.ResultObserver

class GoodsSearchObserver(private val keyword: String, private val fragment: SearchAllFragment) :
    ResultObserver<Result<MallProductsObj>>() {

    override fun onNext(result: Result<MallProductsObj>) {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onNext(result)
        fragment.run {
            if (result.result != null && result.result!!.items != null) {
                if (offset == 0) { mGoodsList.clear() }
                // A reply of ten items adds items 0 to 2; three or fewer are added whole.
                if (result.result!!.items.size > 3) {
                    mGoodsList.addAll(result.result!!.items.subList(0, 3))
                } else {
                    mGoodsList.addAll(result.result!!.items)
                }
            }
            onSearchGoodsCompleted()
        }
    }

    override fun onComplete() {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onComplete()
        fragment.onSearchFinished(keyword)
    }

    override fun onError(e: Throwable) {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onError(e)
        fragment.onSearchFinished(keyword)
    }
}
