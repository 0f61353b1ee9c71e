/*
 * Shows a list of Xbox screenshot entries in a RecyclerView inside a SmartRefreshLayout. When the
 * "type" argument is "large" the list is vertical; otherwise it is a horizontal strip using a
 * smaller item layout. newInstance stores the type in the fragment arguments, and initView reads
 * it before building the adapter and layout manager, since both depend on it. If the host context
 * implements Refreshable, onAttach keeps it, and refresh and load-more requests are forwarded to
 * it. Callers push rows with setData or addData, which both change dataList, the list handed to
 * the adapter.
 */
package com.elneren.xiaoheihe.module.game.xbox

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.game.xbox.XboxScreenShotInfo
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class XboxScreenshotListFragment : BaseFragment() {
    // 列表
    private lateinit var recyclerView: RecyclerView

    // 刷新控件
    private lateinit var refreshLayout: SmartRefreshLayout

    // 数据
    private val dataList = ArrayList<XboxScreenShotInfo>()

    // 适配器
    private var adapter: XboxScreenshotAdapter? = null

    /**
     * Set only when the attached context implements Refreshable; otherwise it stays null and every
     * forwarded request is silently skipped.
     */
    private var refreshable: Refreshable? = null

    // 截屏类型，"large" 为大图，其他为横向缩略图
    private var type: String? = null

    private fun bindViews(view: View?) {
        // The !! throws if initView receives a null view.
        recyclerView = view!!.findViewById(R.id.rv)
        refreshLayout = view.findViewById(R.id.srl)
    }

    private fun initAdapter() {
        // Any value other than exactly "large", including null when no argument was set, selects
        // the tinny layout.
        adapter = if ("large" == type) {
            XboxScreenshotAdapter(mContext, dataList, R.layout.item_xbox_screenshot)
        } else {
            XboxScreenshotAdapter(mContext, dataList, R.layout.item_xbox_screenshot_tinny)
        }
    }

    private fun initRecycleView() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        val large = "large" == type
        if (!large) {
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Only adapter position 0 gets a left inset of 12dp converted to px; for
                    // positions 0, 1 and 2 the offsets are 12dp, 0 and 0.
                    outRect.set(if (parent.getChildAdapterPosition(view) == 0) DisplayUtils.dp2px(mContext, 12f) else 0, 0, 0, 0)
                }
            })
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
    }

    private fun initRefreshLayout() {
        // Both gestures start disabled, so a caller has to opt in later through the enable
        // methods.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
    }


    /**
     * Replaces the whole contents, so passing an empty list clears the screen.
     */
    fun setData(data: ArrayList<XboxScreenShotInfo>) {
        dataList.clear()
        dataList.addAll(data)
        // Before initView has run, adapter is null, so the list changes without any redraw
        // request.
        adapter?.notifyDataSetChanged()
        showContent()
    }

    fun addData(data: ArrayList<XboxScreenShotInfo>) {
        // Appends without checking for duplicates.
        dataList.addAll(data)
        adapter?.notifyDataSetChanged()
        showContent()
    }

    fun enableRefresh() {
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                refreshable?.loadMoreData(1)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Refreshable) {
            refreshable = context
        }
    }

    override fun onRefresh() {
        refreshable?.refreshData(1)
    }

    fun enableLoadMore() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                refreshable?.refreshData(1)
            }
        })
    }

    fun stopRefreshAnimation() {
        refreshLayout.finishLoadMore(0)
    }

    fun stopLoadMoreAnimation() {
        refreshLayout.finishRefresh(0)
    }

    override fun initView(view: View?) {
        super.initView(view)
        setCustomView(R.layout.layout_sample_refresh_rv)
        // The type must be read before initAdapter and initRecycleView, and bindViews must run
        // before any step that touches the lateinit views.
        getArgumentInfo()
        bindViews(view)
        initAdapter()
        initRefreshLayout()
        initRecycleView()
    }

    protected fun getArgumentInfo() {
        type = arguments?.getString(ARG_TYPE)
    }

    companion object {
        const val ARG_TYPE = "type"

        @JvmStatic
        fun newInstance(type: String): XboxScreenshotListFragment {
            val bundle = Bundle()
            val fragment = XboxScreenshotListFragment()
            bundle.putString(ARG_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
