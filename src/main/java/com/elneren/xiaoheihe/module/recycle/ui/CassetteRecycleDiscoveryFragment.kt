package com.elneren.xiaoheihe.module.recycle.ui

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.cassette.CassetteInfoObj
import com.elneren.xiaoheihe.bean.cassette.CassetteListResult
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The trade-in centre: the cartridges it takes back (mall/cassette/list, 30 a page), each opening
 * its page (CassetteListAdapter).
 */
class CassetteRecycleDiscoveryFragment : BaseFragment() {
    companion object {
        /** The host screen, as the title's listeners reach it. */
        @JvmStatic
        fun accessMContext(fragment: CassetteRecycleDiscoveryFragment): Activity = fragment.mContext
    }

    private val mList = mutableListOf<CassetteInfoObj>()
    private lateinit var mAdapter: CassetteListAdapter
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private var mOffset = 0

    override fun initView(rootView: View) {
        setCustomView(R.layout.layout_sample_refresh_rv)
        mRefreshLayout = rootView.findViewById(R.id.srl)!!
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv)!!
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = CassetteListAdapter(mContext, mList, R.layout.item_cassete_info)
        recyclerView.adapter = mAdapter
        mRefreshLayout.setOnRefreshListener {
            mOffset = 0
            loadList()
        }
        mRefreshLayout.setOnLoadMoreListener {
            mOffset = mList.size
            loadList()
        }
        showLoading()
        loadList()
    }

    private fun loadList() {
        addDisposable(
            ApiClient.getApi().getCassetteList(null, null, null, null, mOffset, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<CassetteListResult>>() {
                    override fun onNext(result: Result<CassetteListResult>) {
                        if (!isActive) return
                        if (mOffset == 0) mList.clear()
                        result.result?.list?.let { mList.addAll(it) }
                        if (mList.isEmpty()) showEmptyView() else showContent()
                        mAdapter.notifyDataSetChanged()
                    }

                    override fun onComplete() {
                        if (!isActive) return
                        mRefreshLayout.finishRefresh(0)
                        mRefreshLayout.finishLoadMore(0)
                    }

                    override fun onError(e: Throwable) {
                        if (!isActive) return
                        super.onError(e)
                        showError()
                        mRefreshLayout.finishRefresh(0)
                        mRefreshLayout.finishLoadMore(0)
                    }
                })
        )
    }
}
