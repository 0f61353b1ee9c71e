/*
 * Shows a paged history of profit withdrawals fetched from the API 30 records at a time, with
 * pull-to-refresh and load-more. The base-class initView(rootView) binds the views, wires the
 * listeners, shows loading and asks for the first page. Every request goes through getData, whose
 * observer hands the page to showData on the main thread. mOffset is the shared paging state: the
 * refresh paths reset it to 0, load-more adds 30 before the request, and a failed request takes
 * those 30 back. showData clears the list only at offset 0, so later pages are appended.
 */
package com.elneren.xiaoheihe.module.account.wallet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.account.wallet.ProfitWithdrawInfoObj
import com.elneren.xiaoheihe.bean.account.wallet.ProfitWithdrawResult
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfitWithdrawRecordFragment : BaseFragment() {
    companion object {
        fun newInstance(): ProfitWithdrawRecordFragment {
            return ProfitWithdrawRecordFragment()
        }
    }

    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Offset of the page being requested; the updates below keep it a non-negative multiple of 30.
     */
    private var mOffset = 0
    private lateinit var mAdapter: RVCommonAdapter<ProfitWithdrawInfoObj>
    /**
     * showData changes this list in place and then notifies mAdapter, which was built over it.
     */
    private val mList = mutableListOf<ProfitWithdrawInfoObj>()

    private fun getData() {
        addDisposable(
            ApiClient.getApi().getWithdrawInfo(
                mOffset,
                30
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<ProfitWithdrawResult>>() {
                    override fun onNext(result: Result<ProfitWithdrawResult>) {
                        // Responses that arrive after the fragment stops being active are dropped.
                        if (!isActive()) return
                        showData(result.result)
                    }

                    override fun onComplete() {
                        if (!isActive()) return
                        // Both indicators are stopped because either one may have started this
                        // request; 0 means no delay.
                        mRefreshLayout.finishRefresh(0)
                        mRefreshLayout.finishLoadMore(0)
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        // The rollback runs before the isActive check, so the offset is corrected
                        // even when the UI is not updated. For example, if load-more moves the
                        // offset from 30 to 60 and fails, it goes back to 30 and the next
                        // load-more asks for 60 again. At offset 0 nothing is subtracted.
                        if (mOffset > 0) mOffset -= 30
                        if (!isActive()) return
                        super.onError(e)
                        showError()
                        mRefreshLayout.finishRefresh(0)
                        mRefreshLayout.finishLoadMore(0)
                    }
                })
        )
    }

    private fun initView() {
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mOffset = 0
                getData()
            }
        })
        mRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // The offset moves forward before the request, and onError undoes it if the
                // request fails.
                mOffset += 30
                getData()
            }
        })
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.setBackgroundResource(R.color.white)
        mAdapter = object :
            RVCommonAdapter<ProfitWithdrawInfoObj>(mContext, mList, R.layout.item_h_coin_history) {
            override fun onBindViewHolder(
                viewHolder: RVCommonAdapter.RVCommonViewHolder,
                data: ProfitWithdrawInfoObj
            ) {
                val tvEventDesc = viewHolder.getView(R.id.tv_event_desc) as TextView
                val tvTimestamp = viewHolder.getView(R.id.tv_timestamp) as TextView
                val tvValue = viewHolder.getView(R.id.tv_value) as TextView
                val divider: View = viewHolder.getView(R.id.divider)

                // The amount is parsed to an integer in cents and shown in yuan with two decimals.
                // For example, "1999" shows as 19.99 and "50" shows as 0.50.
                val value = String.format("%.2f", NumberUtils.parseInt(data.amount) / 100.0)

                // Only the way "alipay" gets the Alipay label. Any other value, including null, is
                // shown as WeChat.
                tvEventDesc.text =
                    "提现到${if ("alipay" == data.way) "支付宝" else "微信"} ￥$value"
                tvTimestamp.text = data.create_at
                tvValue.text = data.desc
                // The record's own desc and color drive the status text and its color.
                tvValue.setTextColor(ResourceUtils.parseColor(data.color))

                // The last item hides its divider
                if (data == mDataList[itemCount - 1]) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }
            }
        }
        mRecyclerView.adapter = mAdapter
    }

    fun showData(result: ProfitWithdrawResult?) {
        // At offset 0 the list is cleared even if result is null, so a failed refresh never shows
        // stale rows as new.
        if (mOffset == 0) {
            mList.clear()
        }
        if (result != null) {
            val history = result.history
            if (history != null) {
                mList.addAll(history)
            }
        }
        // For example, a null history at offset 0 leaves the list empty and shows the empty state.
        // An empty history at offset 30 keeps the earlier rows and shows the content.
        if (mList.isEmpty()) {
            showEmpty(R.drawable.common_tag_common_45x45, R.string.no_withdraw_record)
        } else {
            showContent()
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun initView(rootView: View) {
        setCustomView(R.layout.layout_sample_refresh_rv)
        mRefreshLayout = rootView.findViewById(R.id.srl)!!
        mRecyclerView = rootView.findViewById(R.id.rv)!!

        initView()
        // The loading view stays up until showData or showError replaces it.
        showLoading()
        getData()
    }

    override fun onRefresh() {
        // Unlike pull-to-refresh, this path replaces the content with the loading view before it
        // fetches the first page again.
        showLoading()
        mOffset = 0
        getData()
    }
}
