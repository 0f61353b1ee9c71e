package com.elneren.xiaoheihe.module.trade

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.trade.TradeMallFollowInfo
import com.elneren.xiaoheihe.network.ApiClient

/**
 * An item on sale (a sku, mall/trade/sku/follow_info): its picture, name and price; 关注 follows it
 * (mall/trade/sku/follow; 已关注 unfollows, mall/trade/sku/unfollow), 还价 opens its bargain page.
 */
class TradeSkuInfoFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(skuId: String): TradeSkuInfoFragment =
            TradeSkuInfoFragment().apply { arguments = Bundle().apply { putString("sku_id", skuId) } }
    }

    private var mFollowed = false

    override fun initView(rootView: View) {
        setCustomView(R.layout.layout_trade_item_page)
        val skuId = requireArguments().getString("sku_id")
        val follow = rootView.findViewById<TextView>(R.id.tv_second_action)
        follow.setOnClickListener {
            val api = ApiClient.getApi()
            addDisposable((if (mFollowed) api.unfollowTradeSku(skuId) else api.followTradeSku(skuId)).answer {
                mFollowed = !mFollowed
                follow.text = if (mFollowed) "已关注" else "关注"
            })
        }
        val bargain = rootView.findViewById<TextView>(R.id.tv_bottom_action)
        bargain.text = "还价"
        bargain.setOnClickListener { startActivity(TradebargainRegisterActivity.getIntent(mContext, skuId)) }
        showLoading()
    }

    override fun initData() {
        addDisposable(ApiClient.getApi().getTradeSkuFollowInfo(requireArguments().getString("sku_id")).answer { result ->
            if (!isActive) return@answer
            showContent()
            showFollowInfo(customView, result.result)
            mFollowed = "1" == result.result?.is_follow
            customView.findViewById<View>(R.id.tv_bottom_action).visibility = View.VISIBLE
        })
    }
}

/** An item's header (name, price, picture) and its 关注 / 已关注 button, shown. */
fun showFollowInfo(page: View, info: TradeMallFollowInfo?) {
    bindTradeRow(page, info?.name, info?.price, null, info?.img)
    val follow = page.findViewById<TextView>(R.id.tv_second_action)
    follow.visibility = View.VISIBLE
    follow.text = if ("1" == info?.is_follow) "已关注" else "关注"
}
