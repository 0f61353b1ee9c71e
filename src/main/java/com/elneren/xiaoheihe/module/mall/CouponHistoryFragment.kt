/*
 * Shows a cursor-paged list of coupon history, loaded from the unusable backpack items endpoint,
 * in a pull-to-refresh list. Each request sends the current cursor in lastVal. Pull-to-refresh and
 * onRefresh first reset lastVal to null, while load-more keeps it. Responses arrive on the main
 * thread, are stored in resultObj, and go to showData. showData clears the list only when the
 * cursor was null, saves the next cursor, appends the items, and then shows either the empty view
 * or the refreshed list.
 */
package com.elneren.xiaoheihe.module.mall

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.mall.CouponHistoryResultObj
import com.elneren.xiaoheihe.bean.mall.MallCouponObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CouponHistoryFragment : BaseFragment() {

    /**
     * 分页游标，取自上一次请求的返回；为 null 时从头加载
     */
    private var lastVal: String? = null
    /**
     * Created in setupViews; it must exist before any response reaches showData.
     */
    private lateinit var adapter: CouponHistoryAdapter
    /**
     * Holds the most recent response only; showData reads its cursor and items.
     */
    private var resultObj: CouponHistoryResultObj? = null
    /**
     * This same list object is handed to the adapter, so showData changes it in place and then
     * calls notifyDataSetChanged.
     */
    private val list: MutableList<MallCouponObj> = mutableListOf()

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView

    /**
     * setupViews must run before the first request so that the layouts and adapter are ready when
     * the callbacks touch them.
     */
    override fun initView(rootView: View) {
        setCustomView(R.layout.layout_sample_refresh_rv)
        refreshLayout = rootView.findViewById(R.id.srl)!!
        recyclerView = rootView.findViewById(R.id.rv)!!

        setupViews()

        showLoading()
        requestCouponHistory()
    }

    /**
     * Does what pull-to-refresh does, but also shows the loading state; clearing lastVal makes
     * showData replace the list.
     */
    override fun onRefresh() {
        showLoading()

        lastVal = null
        requestCouponHistory()
    }

    private fun requestCouponHistory() {
        addDisposable(
                ApiClient.getApi().getUnusableBackpackItems(lastVal)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(object : ResultObserver<Result<CouponHistoryResultObj>>() {
                            // The isActive guard in each callback skips all view work once the
                            // fragment is no longer active.
                            override fun onNext(result: Result<CouponHistoryResultObj>) {
                                if (!isActive()) {
                                    return
                                }
                                resultObj = result.result
                                showData()
                            }

                            override fun onComplete() {
                                if (!isActive()) {
                                    return
                                }
                                // Ends both the refresh and the load-more animations with a delay
                                // of 0, whichever gesture started the request.
                                refreshLayout.finishRefresh(0)
                                refreshLayout.finishLoadMore(0)
                                super.onComplete()
                            }

                            override fun onError(e: Throwable) {
                                if (!isActive()) {
                                    return
                                }

                                super.onError(e)
                                showError()
                                refreshLayout.finishRefresh(0)
                                refreshLayout.finishLoadMore(0)
                            }
                        }))
    }

    private fun setupViews() {
        // 下拉刷新：从头加载
        refreshLayout.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                lastVal = null
                requestCouponHistory()
            }
        })
        // 上拉加载：按当前游标继续加载
        refreshLayout.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                requestCouponHistory()
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.setBackgroundResource(R.color.white)
        recyclerView.addItemDecoration(SpacingItemDecoration(mContext))
        adapter = CouponHistoryAdapter(mContext, list)
        recyclerView.adapter = adapter
    }

    /**
     * The null check must come before lastVal is overwritten. For example, a first request sent
     * with null clears the list and stores the returned lastval "abc"; a load-more then sends
     * "abc" and its items are appended.
     */
    fun showData() {
        showContent()

        if (lastVal == null) {
            list.clear()
        }

        lastVal = resultObj?.lastval
        resultObj?.items?.let {
            list.addAll(it)
        }

        // The empty view appears only when the whole accumulated list is empty, not when a single
        // page is empty.
        if (list.isEmpty()) {
            showEmptyView()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        fun newInstance(): CouponHistoryFragment {
            return CouponHistoryFragment()
        }
    }
}
