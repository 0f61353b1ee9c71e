package com.elneren.xiaoheihe.module.trade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.trade.TradeSkuObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.ToastUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * A bargain order, for its seller, in a dialog (mall/trade/bargain/order/detail): the item and the offers made;
 * 接受 accepts it (mall/trade/bargain/order/accept), 拒绝 declines it (mall/trade/bargain/order/decline).
 */
class BargainOrderDetailFragment : DialogFragment() {
    companion object {
        const val ARG_ORDER_ID = "order_id"

        @JvmStatic
        fun newInstance(orderId: String): BargainOrderDetailFragment {
            val fragment = BargainOrderDetailFragment()
            fragment.arguments = Bundle().apply { putString(ARG_ORDER_ID, orderId) }
            return fragment
        }
    }

    private val mDisposables = CompositeDisposable()
    private val mOffers = mutableListOf<TradeSkuObj>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = inflater.inflate(R.layout.layout_trade_item_page, container, false)
        val orderId = requireArguments().getString(ARG_ORDER_ID)
        val list = page.findViewById<RecyclerView>(R.id.rv)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = TradeItemAdapter(requireContext(), mOffers, null, {}, {})
        val api = ApiClient.getApi()
        val accept = page.findViewById<TextView>(R.id.tv_bottom_action)
        accept.text = "接受"
        accept.setOnClickListener { mDisposables.add(api.acceptBargainOrder(orderId).answer { done("已接受") }) }
        val decline = page.findViewById<TextView>(R.id.tv_second_action)
        decline.text = "拒绝"
        decline.setOnClickListener {
            mDisposables.add(api.declineBargainOrder(orderId, "", mOffers.firstOrNull()?.sku_id).answer { done("已拒绝") })
        }
        mDisposables.add(api.getTradeBargainOrderDetail(orderId).answer { result ->
            bindTradeRow(page, result.result?.name, null, null, null)
            mOffers.clear()
            result.result?.items?.let { mOffers.addAll(it) }
            list.adapter?.notifyDataSetChanged()
            accept.visibility = View.VISIBLE
            decline.visibility = View.VISIBLE
        })
        return page
    }

    private fun done(message: String) {
        ToastUtils.show(message)
        dismiss()
    }

    override fun onDestroyView() {
        mDisposables.clear()
        super.onDestroyView()
    }
}
