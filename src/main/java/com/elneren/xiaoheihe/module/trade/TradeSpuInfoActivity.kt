package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.trade.TradeSkuObj
import com.elneren.xiaoheihe.network.ApiClient

/**
 * A kind of item (a spu, mall/trade/spu/follow_info): its picture, name and price, 关注 (mall/trade/spu/follow;
 * 已关注 unfollows, mall/trade/spu/unfollow), and the items of that kind on sale (mall/trade/web/sale_skus), each
 * opening its sku page.
 */
class TradeSpuInfoActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context, spuId: String?): Intent =
            Intent(context, TradeSpuInfoActivity::class.java).putExtra("spu_id", spuId)
    }

    private val mSkus = mutableListOf<TradeSkuObj>()
    private var mFollowed = false

    override fun installViews() {
        setContentView(R.layout.layout_trade_item_page)
        mTitleBar.setTitle("商品详情")
        val spuId = intent.getStringExtra("spu_id")
        val list = findViewById<RecyclerView>(R.id.rv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = TradeItemAdapter(this, mSkus, null, {}) { startActivity(getTradeSkuInfoIntent(this, it.sku_id)) }
        val follow = findViewById<TextView>(R.id.tv_second_action)
        follow.setOnClickListener {
            val api = ApiClient.getApi()
            addDisposable((if (mFollowed) api.unfollowTradeSpu(spuId) else api.followTradeSpu(spuId)).answer {
                mFollowed = !mFollowed
                follow.text = if (mFollowed) "已关注" else "关注"
            })
        }
        showLoading()
        addDisposable(ApiClient.getApi().getSpuFollowInfo(spuId).answer { result ->
            showContentView()
            showFollowInfo(window.decorView, result.result)
            mFollowed = "1" == result.result?.is_follow
        })
        addDisposable(ApiClient.getApi().getSaleSkus(spuId, null, null).answer { result ->
            mSkus.clear()
            result.result?.items?.let { mSkus.addAll(it) }
            list.adapter?.notifyDataSetChanged()
        })
    }
}
