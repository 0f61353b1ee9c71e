/*
 * Runs a cassette search: the typed keyword goes to the cassette list API, and the results fill a
 * two-column staggered grid that supports pull-to-refresh and load-more. installViews wires the
 * refresh layout and the grid, and its load-more listener calls doSearch directly. doSearch
 * records the page offset, clears held disposables and subscribes on an IO thread, delivering
 * results on the main thread. refreshList merges each page into mList, which the adapter reads: it
 * replaces the items when the offset is zero and appends them otherwise. Every response callback
 * returns early once the fragment is no longer active.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.SearchHotwordObj
import com.elneren.xiaoheihe.bean.cassette.CassetteInfoObj
import com.elneren.xiaoheihe.bean.cassette.CassetteListResult
import com.elneren.xiaoheihe.module.search.SearchAbstractFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CassetteSearchFragment : SearchAbstractFragment() {

    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mAdapter: CassetteListAdapter
    /**
     * Handed to the adapter in installViews, so refreshList changes this list in place and then
     * notifies the adapter.
     */
    private val mList = mutableListOf<CassetteInfoObj>()

    override fun getHotWordsList(): List<SearchHotwordObj>? {
        return null
    }

    override fun getHistorycacheKey(): String? {
        return "cassette_search_history"
    }

    override fun getSearchHint(): String {
        return "搜索想要出售的卡带名字"
    }

    override fun getPageType(): Int {
        return 39
    }

    override fun onListEmpty() {}

    override fun onFinishiRefresh() {}

    override fun installViews(rootView: View) {

        this.setContentView(R.layout.layout_sample_refresh_rv)

        mRefreshLayout = rootView.findViewById(R.id.srl)
        mRecyclerView = rootView.findViewById(R.id.rv)

        this.mRefreshLayout?.let {
            it.setBackgroundResource(R.drawable.gradient_white_divider)

            it.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
                override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                    refreshSearch(getSearchEventListener()?.getEditTextContent())
                }
            })

            it.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                    // Asks for the page after the current one, so offset 30 becomes 60; doSearch
                    // stores this new offset before sending the request.
                    doSearch(getSearchEventListener()?.getEditTextContent(), getOffset() + 30, 30)
                }
            })
        }

        this.mRecyclerView?.let {
            it.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // a is the outer side margin and b is the bottom spacing and gutter width, both
                // converted from dp once per decoration.
                var a = DisplayUtils.dp2px(mContext, 12f)
                var b = DisplayUtils.dp2px(mContext, 9f)
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)  // item position
                    // Positions 0 and 1 form the first row of the two-span grid, so only they get
                    // a top gap of b.
                    val offset = if (position < 2) b else 0
                    // getChildAdapterPosition returns NO_POSITION (-1) for a view with no adapter
                    // position, so such a view gets no offsets at all.
                    if (position < 0) {
                        outRect.set(0, 0, 0, 0)
                    } else {
                        // Items in the left column take the outer margin a on the left and half the
                        // gutter on the right; right-column items mirror this, so the two halves form
                        // a gutter of about b.
                        if ((view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex == 0) {
                            outRect.set(a, offset, b / 2, b)
                        } else {
                            outRect.set(b / 2, offset, a, b)
                        }
                    }
                }
            })

            mAdapter = CassetteListAdapter(mContext, mList, R.layout.item_cassete_info)
            it.adapter = mAdapter
        }
    }

    override fun onRefresh() {
        this.showLoading()
        refreshSearch(getSearchEventListener()?.getEditTextContent())
    }

    override fun doSearch(keyword: String?, offset: Int, limit: Int) {
        // An empty keyword hides the whole list and sends no request.
        if (StringUtils.isEmpty(keyword)) {
            this.mRefreshLayout.visibility = View.GONE
            return
        }

        setOffset(offset)
        clearDisposables()
        // Only a fresh search shows the full loading view; load-more pages rely on the refresh
        // layout's own footer indicator.
        if (getOffset() == 0) {
            this.showLoading()
        }

        // getOffset() is read after setOffset, so the request uses the offset passed in; the page
        // size sent is fixed at 30.
        addDisposable(ApiClient.getApi().getCassetteList(null, null,
                 keyword, null,
                getOffset(), 30)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object: ResultObserver<Result<CassetteListResult>>(){
                override fun onNext(t: Result<CassetteListResult>) {
                    // Results that arrive after the fragment has become inactive are dropped, so
                    // views are not touched after the fragment leaves.
                    if (!this@CassetteSearchFragment.isActive)
                        return
                    refreshList(t.result)
                }

                override fun onComplete() {
                    if (!this@CassetteSearchFragment.isActive)
                        return
                    // The same request serves both gestures, so both indicators are finished with
                    // no delay.
                    this@CassetteSearchFragment.mRefreshLayout.finishRefresh(0)
                    this@CassetteSearchFragment.mRefreshLayout.finishLoadMore(0)
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    if (!this@CassetteSearchFragment.isActive)
                        return
                    super.onError(e)
                    // A failed request swaps in the error view and still stops both refresh
                    // indicators.
                    this@CassetteSearchFragment.showError()
                    this@CassetteSearchFragment.mRefreshLayout.finishRefresh(0)
                    this@CassetteSearchFragment.mRefreshLayout.finishLoadMore(0)
                }
            }))
    }

    private fun refreshList(result: CassetteListResult?) {
        // Offset 0 marks a new search, so old results are discarded; later pages append to them.
        if (getOffset() == 0)
            mList.clear()

        // A null result or a null list adds nothing, so on a later page the items already shown
        // are kept.
        result?.list?.let {
            mList.addAll(it)
        }

        if (mList.isEmpty()) {
            this.showEmpty()
        }
        else {
            this.showContentView()
            mAdapter.notifyDataSetChanged()
            // Shows the refresh layout again, since doSearch may have hidden it after an empty
            // keyword.
            mRefreshLayout.visibility = View.VISIBLE
        }
    }

}
