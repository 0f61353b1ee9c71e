package com.elneren.xiaoheihe.module.game.xbox

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfo
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfoWrapper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** The Xbox page's friends card: the friends of the answer's friend list, one row each. */
class XboxFriendListFragment : BaseFragment() {
    private val mDataList = ArrayList<XboxFriendInfo>()
    private var mAdapter: XboxFriendAdapter? = null

    override fun initView(rootView: View?) {
        super.initView(rootView)
        setCustomView(R.layout.layout_sample_refresh_rv)
        val recyclerView: RecyclerView = rootView!!.findViewById(R.id.rv)
        val refreshLayout: SmartRefreshLayout = rootView.findViewById(R.id.srl)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        mAdapter = XboxFriendAdapter(mContext, mDataList)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = mAdapter
    }

    fun setData(wrapper: XboxFriendInfoWrapper) {
        mDataList.clear()
        wrapper.list?.let { mDataList.addAll(it) }
        mAdapter?.notifyDataSetChanged()
        showContent()
    }
}
