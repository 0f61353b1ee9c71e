package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elneren.xiaoheihe.PaymentManager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.account.PayOrderObj
import com.elneren.xiaoheihe.bean.account.WeixinQueryObj
import com.elneren.xiaoheihe.bean.trade.TradeBargainDetailObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.ToastUtils
import io.reactivex.Observable

/**
 * Bargaining for an item on sale (mall/trade/bargain/sku/detail): the item and its price; 出价 checks the price
 * offered with the server (mall/trade/bargain/check/pay, the item's price and the offer) and pays the amount it
 * gives through Alipay (pay/ali_trade_app_pay/, PaymentManager); how the payment ended is shown.
 */
class TradebargainRegisterActivity : BaseActivity(), PaymentManager.EventListener {
    companion object {
        @JvmStatic
        fun getIntent(context: Context, skuId: String?): Intent =
            Intent(context, TradebargainRegisterActivity::class.java).putExtra("sku_id", skuId)
    }

    private var mDetail: TradeBargainDetailObj? = null
    private lateinit var mPaymentManager: PaymentManager

    override fun installViews() {
        setContentView(R.layout.layout_trade_item_page)
        mTitleBar.setTitle("还价")
        mPaymentManager = PaymentManager(this, this)
        val skuId = intent.getStringExtra("sku_id")
        val price = findViewById<EditText>(R.id.et_input)
        price.hint = "出价（元）"
        val offer = findViewById<TextView>(R.id.tv_bottom_action)
        offer.text = "出价"
        offer.setOnClickListener {
            addDisposable(ApiClient.getApi().checkBargainPay(skuId, mDetail?.price, price.text.toString().trim()).answer { result ->
                mPaymentManager.startPay(PaymentManager.PAY_TYPE_ALI, result.result?.pay_price)
            })
        }
        showLoading()
        addDisposable(ApiClient.getApi().getTradeBargainDetail(skuId).answer { result ->
            mDetail = result.result
            showContentView()
            bindTradeRow(window.decorView, mDetail?.name, mDetail?.price, null, mDetail?.img)
            price.visibility = View.VISIBLE
            offer.visibility = View.VISIBLE
        })
    }

    override fun requestAliOrder(totalPrice: String?): Observable<Result<PayOrderObj>> = ApiClient.getApi().payAliTradeApp(totalPrice)

    override fun requestWeixinOrder(totalPrice: String?): Observable<Result<PayOrderObj>> = ApiClient.getApi().getWxUnifiedOrder(totalPrice)

    override fun onPaySuccess() {
        ToastUtils.show("出价成功")
        finish()
    }

    override fun onPayFailed() = ToastUtils.show("支付失败")

    override fun onPayCancel(msg: String?) = ToastUtils.show(msg)

    override fun onPayError(msg: String?) = ToastUtils.show("支付失败")

    override fun updateCoin(queryObj: WeixinQueryObj?) {
    }
}
