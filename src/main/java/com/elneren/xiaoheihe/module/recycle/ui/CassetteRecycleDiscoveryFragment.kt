package com.elneren.xiaoheihe.module.recycle.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.cassette.CassetteInfoObj
import com.elneren.xiaoheihe.bean.cassette.CassetteListResult
import com.elneren.xiaoheihe.databinding.LayoutCassetteTitleMenuBinding
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.PrefsUtils
import com.elneren.xiaoheihe.view.TitleBar
import com.elneren.xiaoheihe.view.TopSheetDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * The trade-in centre: the cartridges it takes back (mall/cassette/list, 30 a page), each opening
 * its page (CassetteListAdapter); its search bar opens the cartridge search (page type 39), its
 * title's menu icon the menu sheet (TopSheetDialog) with the orders by state, the addresses, the
 * messages and the help page.
 */
class CassetteRecycleDiscoveryFragment : BaseFragment() {
    companion object {
        /** The host screen, as the title's listeners reach it. */
        @JvmStatic
        fun accessMContext(fragment: CassetteRecycleDiscoveryFragment): Activity = fragment.mContext

        @JvmStatic
        fun accessShowMenuDialog(fragment: CassetteRecycleDiscoveryFragment) = fragment.showMenuDialog()

        @JvmStatic
        fun accessTitleBinding(fragment: CassetteRecycleDiscoveryFragment) = fragment.titleBinding

        /** The menu's order rows: the order list's tabs 待发货, 已发货, 审核中. */
        private val ORDER_TYPES = listOf("待发货", "已发货", "审核中")
    }

    private lateinit var titleBinding: LayoutCassetteTitleMenuBinding

    private val mList = mutableListOf<CassetteInfoObj>()
    private lateinit var mAdapter: CassetteListAdapter
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private var mOffset = 0

    override fun initView(rootView: View) {
        setCustomView(R.layout.fragment_cassette_recycle)
        rootView.findViewById<View>(R.id.tv_search)!!.setOnClickListener(RuleClickListener(this))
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

    /**
     * The host's title bar gets the menu icon; its dot shows while the messages' time
     * (cassette_msg_tap_time) differs from the one seen when the menu was last opened.
     */
    fun initTitle(titleBar: TitleBar) {
        titleBinding = LayoutCassetteTitleMenuBinding.inflate(LayoutInflater.from(titleBar.context), titleBar, false)
        titleBar.setActionXView(titleBinding.root)
        titleBinding.root.setOnClickListener(HideTipClickListener(this))
        val seen = PrefsUtils.getString("last_cassette_msg_tap_time", "")
        titleBinding.msgDot.visibility = if (PrefsUtils.getString("cassette_msg_tap_time", "") != seen) View.VISIBLE else View.GONE
    }

    /** The menu sheet: a row for each order state, then the other orders, addresses, messages and help. */
    private fun showMenuDialog() {
        val dialog = Ref.ObjectRef<TopSheetDialog?>()
        val rows = LinearLayout(mContext)
        rows.orientation = LinearLayout.VERTICAL
        val orderTypes = RecyclerView(mContext)
        orderTypes.layoutManager = LinearLayoutManager(mContext)
        orderTypes.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cassette_menu, parent, false)) {}

            override fun getItemCount() = ORDER_TYPES.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = ORDER_TYPES[position]
                holder.itemView.setOnClickListener(
                    when (position) {
                        0 -> OrderTypeOneClickListener(this@CassetteRecycleDiscoveryFragment, dialog)
                        1 -> OrderTypeTwoClickListener(this@CassetteRecycleDiscoveryFragment, dialog)
                        else -> OrderTypeThreeClickListener(this@CassetteRecycleDiscoveryFragment, dialog)
                    }
                )
            }
        }
        rows.addView(orderTypes)
        @Suppress("UNCHECKED_CAST")
        val shown = dialog as Ref.ObjectRef<TopSheetDialog>
        addMenuRow(rows, "退货中", OpenOrderListClickListener(this, shown))
        addMenuRow(rows, "收货地址", ClearAllClickListener(this, shown))
        addMenuRow(rows, "消息通知", ClearCacheClickListener(this, shown))
        addMenuRow(rows, "帮助反馈", OpenFeedbackClickListener(this, shown))
        dialog.element = TopSheetDialog(mContext).setTitle("卡带回收").setCenterView(rows)
        dialog.element!!.show()
    }

    private fun addMenuRow(rows: LinearLayout, name: String, listener: View.OnClickListener) {
        val row = LayoutInflater.from(mContext).inflate(R.layout.item_cassette_menu, rows, false) as TextView
        row.text = name
        row.setOnClickListener(listener)
        rows.addView(row)
    }
}
