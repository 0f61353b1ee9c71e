package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.trade.TradeSkuObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.ToastUtils
import com.google.gson.Gson

/**
 * Selling all of the user's items of one kind at once (a spu, mall/trade/batch/param): the kind, the items and a
 * price (the suggested one to start with); 批量上架 registers the sale (mall/trade/batch/register, data
 * {"spu_id", "price", "count"}) and the page closes.
 */
class TradeBatchRegisterActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context, spuId: String?): Intent =
            Intent(context, TradeBatchRegisterActivity::class.java).putExtra("spu_id", spuId)
    }

    private val mItems = mutableListOf<TradeSkuObj>()

    override fun installViews() {
        setContentView(R.layout.layout_trade_item_page)
        mTitleBar.setTitle("批量出售")
        val spuId = intent.getStringExtra("spu_id")
        val list = findViewById<RecyclerView>(R.id.rv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = TradeItemAdapter(this, mItems, null, {}, {})
        val price = findViewById<EditText>(R.id.et_input)
        price.hint = "单价（元）"
        val register = findViewById<TextView>(R.id.tv_bottom_action)
        register.text = "批量上架"
        register.setOnClickListener {
            val data = Gson().toJson(mapOf("spu_id" to spuId, "price" to price.text.toString().trim(), "count" to mItems.size.toString()))
            addDisposable(ApiClient.getApi().registerBatchTrade(data).answer {
                ToastUtils.show("已上架")
                finish()
            })
        }
        showLoading()
        addDisposable(ApiClient.getApi().getTradeBatchParam(spuId).answer { result ->
            val param = result.result
            showContentView()
            bindTradeRow(window.decorView, param?.name, param?.price, null, param?.img)
            mItems.clear()
            param?.items?.let { mItems.addAll(it) }
            list.adapter?.notifyDataSetChanged()
            price.setText(param?.price)
            price.visibility = View.VISIBLE
            register.visibility = View.VISIBLE
        })
    }
}
