/*
 * Runs a news search page: each query is sent to the search API on an io thread, and the results
 * come back on the main thread, where they are merged into a list shared with a feeds adapter
 * wrapped for header support. Responses are dropped if the query has changed or the fragment is no
 * longer active, so a late reply cannot overwrite newer results. A header holds a filter button
 * and three time-range tabs; picking a tab resets the sort filter and reruns the search from
 * offset zero. initAdapter has to run before setAdapter and before any results arrive, since both
 * use the adapter through !!.
 */
package com.elneren.xiaoheihe.module.search.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.bean.news.SearchNewsResult
import com.elneren.xiaoheihe.module.common.component.FilterButtonView
import com.elneren.xiaoheihe.module.news.adapter.ConceptFeedsAdapter
import com.elneren.xiaoheihe.module.search.SinglePageSearchFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchNewsFragment : SinglePageSearchFragment() {
    private var mNewsListAdapter: RVHeaderFooterAdapter? = null
    /**
     * The same list instance is given to SearchNewsListAdapter, so it is changed in place and the
     * adapter is then told to refresh rather than being given a new list.
     */
    private val mNewsList: ArrayList<FeedsContentBaseObj> = ArrayList()

    override fun searchContent(q: String) {
        searchNews(q)
    }

    private fun searchNews(query: String) {
        // Offset, limit, sort filter and filter params are read from the base class when the
        // request is built, so setSortFilter must be called before doSearch for a tab change to
        // take effect.
        val observable = ApiClient.getApi().searchNews(query, getOffset(), getPageLimit(), getSortFilter(), getFilterParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(observable.subscribeWith(object : ResultObserver<Result<SearchNewsResult>>() {
            override fun onNext(result: Result<SearchNewsResult>) {
                // 已取消或跳转到其他页面,ignore
                if (query != getQuery() || !isActive) return
                super.onNext(result)
                if (result.result != null && result.result!!.list != null) {
                    // Offset 0 means a fresh search, so earlier items are cleared; any other
                    // offset appends a page. For example, 10 items at offset 0 leave 10, and a
                    // further page of 10 at a nonzero offset makes 20.
                    if (getOffset() == 0)
                        mNewsList.clear()
                    mNewsList.addAll(result.result!!.list!!)
                }

                // 排序过滤器
                if (getFilterButtonView() != null && result.result != null)
                    updateSortFilters(result.result!!.sort_filter)
                // This runs even when the result or its list is null, so an empty first response
                // still reaches the empty-view check.
                onSearchNewsCompleted()
            }

            override fun onComplete() {
                // 已取消或跳转到其他页面,ignore
                if (query != getQuery() || !isActive) return
                super.onComplete()
                // Called on both completion and error, so the base class can end its loading state
                // either way.
                onSearchFinished(query)
            }

            override fun onError(e: Throwable) {
                // 已取消或跳转到其他页面,ignore
                if (query != getQuery() || !isActive) return

                super.onError(e)
                onSearchFinished(query)
            }
        }))
    }

    private fun onSearchNewsCompleted() {
        mNewsListAdapter!!.notifyDataSetChanged()
        // 搜索到空数据的界面
        if (mNewsList.isEmpty())
            showEmptyView()
        else {
            setListVisible(true)
            getPlaceholderView().visibility = View.GONE
        }
    }

    override fun onListEmpty() {
        setListVisible(true)
        getPlaceholderView().visibility = View.GONE
    }

    override fun initAdapter() {
        val newsListAdapter = SearchNewsListAdapter(mContext, mNewsList)
        mNewsListAdapter = RVHeaderFooterAdapter(newsListAdapter)
    }

    override fun initHeader() {
        val fbvFilter = getHeaderView().findViewById(R.id.fbv_sort) as FilterButtonView
        setFilterButtonView(fbvFilter)

        // The Sort Type
        val tlSort = getHeaderView().findViewById(R.id.tl_sort_type) as TabLayout
        tlSort.addTab(tlSort.newTab().setText(getString(R.string.all)))
        tlSort.addTab(tlSort.newTab().setText(getString(R.string.this_week)))
        tlSort.addTab(tlSort.newTab().setText(getString(R.string.this_month)))
        // The tabs are added before the listener is attached, so selecting the first tab
        // automatically does not start a search; this default matches tab 0.
        setSortFilter(getSortAll())
        tlSort.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 maps to all, 1 to this week, and any other position to this month.
                if (tab.position == 0) {
                    setSortFilter(getSortAll())
                } else if (tab.position == 1) {
                    setSortFilter(getSortWeek())
                } else {
                    setSortFilter(getSortMonth())
                }
                // 切换排序方式，刷新数据
                doSearch(getQuery(), 0, getPageLimit())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun setAdapter() {
        getRecyclerView().addItemDecoration(object : RecyclerView.ItemDecoration() {
            var paint = Paint()
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // state.itemCount includes the header, so this is the last adapter position. With
                // a header and 4 news items, positions 0 to 3 get a bottom gap of divider height
                // and position 4 gets none.
                val itemCount = state.itemCount - 1
                if (parent.getChildAdapterPosition(view) < itemCount)
                // 除最后一项外都留出分割线高度
                    outRect.bottom = getDividerHeight()
                else
                    outRect.bottom = 0
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)
                paint.color = ResourceUtils.getColor(R.color.divider_color)
                paint.strokeWidth = getDividerHeight().toFloat()
                // Draws a divider-height strip under every attached child except the last one,
                // across the padded width, filling the gaps reserved in getItemOffsets.
                val childCount = parent.childCount - 1
                for (i in 0 until childCount) {
                    val view = parent.getChildAt(i)
                    val left = (0 + parent.paddingLeft).toFloat()
                    val right = (parent.width - parent.paddingRight).toFloat()
                    val top = view.bottom.toFloat()
                    val bottom = (view.bottom + getDividerHeight()).toFloat()
                    canvas.drawRect(left, top, right, bottom, paint)
                }
            }

        })
        // The header is registered before the adapter is attached to the RecyclerView.
        mNewsListAdapter!!.addHeaderView(R.layout.item_search_filter_header, getHeaderView())
        getRecyclerView().adapter = mNewsListAdapter
    }

    override fun getPageType(): Int {
        return 3
    }

    /**
     * After the base binding, CardView items that have children are flattened. Their side margins
     * and corner radius are set to 0 and their bottom margin to the divider height, so the cards
     * sit flush as list rows.
     */
    inner class SearchNewsListAdapter(context: Context?, dataList: List<FeedsContentBaseObj?>?) : ConceptFeedsAdapter(context, dataList) {
        override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
            super.onBindViewHolder(viewHolder, data)
            val itemView = viewHolder.getConvertView()
            if (itemView is CardView) {
                val cardView = itemView
                val childCount = cardView.childCount
                if (childCount > 0) {
                    val lp = cardView.layoutParams as RecyclerView.LayoutParams
                    lp.leftMargin = 0
                    lp.rightMargin = 0
                    lp.bottomMargin = getDividerHeight()
                    cardView.radius = 0f
                    cardView.layoutParams = lp
                }
            }
        }
    }
}
