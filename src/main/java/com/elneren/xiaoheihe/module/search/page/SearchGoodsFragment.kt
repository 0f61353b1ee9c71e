/*
 * Shows mall product search results in a two-column staggered grid. searchContent sends a request
 * with the base fragment's current offset on the IO scheduler. The SearchGoodsObserver it builds
 * handles the reply on the main thread by filling goodsList, then calling refreshList and
 * finishSearch. The internal members exist for that separate observer class.
 */
package com.elneren.xiaoheihe.module.search.page

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elneren.xiaoheihe.bean.mall.MallProductObj
import com.elneren.xiaoheihe.module.mall.MallProductAdapter
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchGoodsFragment : SinglePageSearchFragment() {
    /**
     * Shared with SearchGoodsObserver, which clears it at offset 0 and appends later pages; the
     * adapter shows this same instance.
     */
    internal val goodsList = ArrayList<MallProductObj>()
    private var goodsAdapter: MallProductAdapter? = null

    // Give the result observer access to the protected search state of the base fragment.
    internal fun currentSearchQuery() = getQuery()

    internal fun currentOffset() = getOffset()

    internal fun finishSearch(query: String) {
        onSearchFinished(query)
    }

    /**
     * Needs initAdapter to have run, since goodsAdapter is null until then. Every reply that
     * reaches onNext ends here, so an empty list shows the empty view.
     */
    internal fun refreshList() {
        goodsAdapter!!.notifyDataSetChanged()
        if (goodsList.isEmpty()) {
            showEmptyView()
        } else {
            setListVisible(true)
            getPlaceholderView().visibility = View.GONE
        }
    }

    private fun searchGoods(query: String) {
        // Page size is fixed at 30, not taken from getPageLimit().
        this.addDisposable(ApiClient.getApi()
                .searchMallProducts(query, this.getOffset(), 30, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(SearchGoodsObserver(query, this)))
    }

    override fun initAdapter() {
        goodsAdapter = MallProductAdapter(mContext, goodsList)
    }

    override fun searchContent(query: String) {
        searchGoods(query)
    }

    override fun setAdapter() {
        getRecyclerView().adapter = goodsAdapter

        getRecyclerView().layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Keeps repeated setAdapter calls from stacking spacing decorations.
        if (getRecyclerView().itemDecorationCount < 1) {
            getRecyclerView().addItemDecoration(object : RecyclerView.ItemDecoration() {
                var outerSpacing = DisplayUtils.dp2px(mContext, 12f)
                var innerSpacing = DisplayUtils.dp2px(mContext, 9f)

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)
                    val spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
                    // Only positions 0 and 1, the first row, get top spacing.
                    val topSpacing = if (position < 2) {
                        innerSpacing
                    } else {
                        0
                    }
                    // A view with no adapter position (-1) gets no offset. Otherwise the even span
                    // takes the outer margin on its left and the odd span takes it on its right,
                    // and each gives half the inner spacing to the middle. For example, if 9dp
                    // were 27px, each side adds 13px after integer halving, leaving a 26px gap,
                    // and each item gets 27px below it.
                    if (position < 0) {
                        outRect.set(0, 0, 0, 0)
                    } else if (spanIndex % 2 == 0) {
                        outRect.set(outerSpacing, topSpacing, innerSpacing / 2, innerSpacing)
                    } else {
                        outRect.set(innerSpacing / 2, topSpacing, outerSpacing, innerSpacing)
                    }
                }
            })
        }
    }

    override fun initHeader() {
    }

    override fun getPageType(): Int {
        return 30
    }

}
