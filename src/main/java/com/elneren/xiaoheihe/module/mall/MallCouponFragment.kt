package com.elneren.xiaoheihe.module.mall

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.mall.MallCouponListResultObj
import com.elneren.xiaoheihe.bean.mall.MallCouponObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The user's coupons (mall/coupons/), 30 a page, in the rows of the coupon history. */
class MallCouponFragment : BaseFragment() {
    private val list: MutableList<MallCouponObj> = mutableListOf()
    private var offset = 0
    private lateinit var adapter: CouponHistoryAdapter
    private lateinit var refreshLayout: SmartRefreshLayout

    override fun initView(rootView: View) {
        setCustomView(R.layout.layout_sample_refresh_rv)
        refreshLayout = rootView.findViewById(R.id.srl)!!
        val recyclerView: RecyclerView = rootView.findViewById(R.id.rv)!!
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = CouponHistoryAdapter(mContext, list)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener { offset = 0; requestCoupons() }
        refreshLayout.setOnLoadMoreListener { offset += 30; requestCoupons() }
        showLoading()
        requestCoupons()
    }

    private fun requestCoupons() {
        addDisposable(ApiClient.getApi().getCoupons(null, null, null, null, offset, 30)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<MallCouponListResultObj>>() {
                override fun onNext(result: Result<MallCouponListResultObj>) {
                    if (!isActive()) return
                    if (offset == 0) list.clear()
                    result.result?.coupons?.let { list.addAll(it) }
                    if (list.isEmpty()) showEmptyView() else showContent()
                    adapter.notifyDataSetChanged()
                }

                override fun onComplete() {
                    if (!isActive()) return
                    refreshLayout.finishRefresh(0)
                    refreshLayout.finishLoadMore(0)
                }

                override fun onError(e: Throwable) {
                    if (!isActive()) return
                    super.onError(e)
                    showError()
                    refreshLayout.finishRefresh(0)
                    refreshLayout.finishLoadMore(0)
                }
            }))
    }

    companion object {
        @JvmStatic
        fun newInstance(): MallCouponFragment = MallCouponFragment()
    }
}
