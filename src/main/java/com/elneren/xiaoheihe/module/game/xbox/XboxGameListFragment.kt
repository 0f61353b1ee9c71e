/*
 * Shows a list of Xbox game cards for one XUID in a RecyclerView, wrapped in a header/footer
 * adapter inside a SmartRefreshLayout. The hosting context, if it implements Refreshable, drives
 * the data: it pushes items through setData or addData, and the fragment calls its refreshData or
 * loadMoreData when the user pulls. Pull-to-refresh and load-more start disabled and only turn on
 * after the host calls enableRefresh or enableLoadMore. The list header is shown alongside
 * non-empty data and removed when an empty result arrives.
 */
package com.elneren.xiaoheihe.module.game.xbox

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class XboxGameListFragment : BaseFragment() {

    private lateinit var mRecyclerView: RecyclerView
    private var mAdapter: RVHeaderFooterAdapter? = null
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private var mRefreshable: Refreshable? = null

    private var mXUID: String? = null

    private val mDataList = ArrayList<XboxGameInfo>()

    /**
     * Order matters: views must be bound before the refresh layout and RecyclerView are set up,
     * and arguments must be read before initAdapter passes mXUID to the adapter.
     */
    override fun initView(rootView: View?) {
        super.initView(rootView)
        setCustomView(R.layout.layout_sample_refresh_rv)
        bindViews(rootView)
        getArgumentInfo()
        initAdapter()
        initRefreshLayout()
        initRecycleView()
    }

    /**
     * If the context is not Refreshable, mRefreshable stays null and every refresh or load-more
     * request silently does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Refreshable) {
            mRefreshable = context
        }
    }

    override fun onRefresh() {
        mRefreshable?.refreshData(1)
    }

    private fun bindViews(rootView: View?) {
        mRecyclerView = rootView!!.findViewById(R.id.rv)
        mRefreshLayout = rootView.findViewById(R.id.srl)
    }

    private fun getArgumentInfo() {
        arguments?.apply {
            // A missing key yields an empty string; mXUID stays null only when there are no
            // arguments, and initAdapter then passes an empty string instead.
            mXUID = getString(ARG_XUID, "")
        }
    }

    private fun initAdapter() {
        mAdapter = RVHeaderFooterAdapter(XboxGameAdapter(mContext, mDataList, R.layout.item_xbox_game_card, xuid = mXUID ?: ""))
    }

    /**
     * The header is keyed by its layout id, so setData checks for it and removes it using that
     * same id.
     */
    private fun initListHeader() {
        val headerView = layoutInflater.inflate(R.layout.header_xbox_game_list, mRecyclerView, false)
        mAdapter?.addHeaderView(R.layout.header_xbox_game_list, headerView)
    }

    private fun initRecycleView() {
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter

        initListHeader()
    }

    private fun initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(false)
    }

    /**
     * Null and empty input both clear the list and drop the header. For example, 3 items keep or
     * re-add the header, a later empty result removes it, and the next non-empty result adds it
     * back.
     */
    fun setData(data: ArrayList<XboxGameInfo>?) {
        mDataList.clear()
        if (!data.isNullOrEmpty()) {
            if (mAdapter?.hasHeader(R.layout.header_xbox_game_list) == false) {
                initListHeader()
            }

            mDataList.addAll(data)
        } else {
            if (mAdapter?.hasHeader(R.layout.header_xbox_game_list) == true) {
                mAdapter?.removeHeaderView(R.layout.header_xbox_game_list)
            }
        }

        mAdapter?.notifyDataSetChanged()
        showContent()
    }

    /**
     * Appends without touching the header, so it assumes setData has already placed it.
     */
    fun addData(data: ArrayList<XboxGameInfo>) {
        mDataList.addAll(data)
        mAdapter?.notifyDataSetChanged()
        showContent()
    }

    fun stopRefreshAnimation() {
        // A delay of 0 ends the animation immediately.
        mRefreshLayout.finishRefresh(0)
    }

    fun stopLoadMoreAnimation() {
        mRefreshLayout.finishLoadMore(0)
    }

    fun enableRefresh() {
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mRefreshable?.refreshData(1)
            }
        })
    }

    fun enableLoadMore() {
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mRefreshable?.loadMoreData(1)
            }
        })
    }

    companion object {
        const val ARG_XUID = "xuid"

        @JvmStatic
        fun newInstance(xuid: String): XboxGameListFragment {
            val bundle = Bundle()
            bundle.putString(ARG_XUID, xuid)

            val instance = XboxGameListFragment()
            instance.arguments = bundle

            return instance
        }
    }
}
