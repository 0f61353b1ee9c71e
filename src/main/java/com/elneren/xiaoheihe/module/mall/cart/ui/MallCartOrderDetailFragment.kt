package com.elneren.xiaoheihe.module.mall.cart.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.mall.cart.MallCartOrderDetailObj
import com.elneren.xiaoheihe.constant.UrlConstants
import com.elneren.xiaoheihe.databinding.ItemCdkeyBinding
import com.elneren.xiaoheihe.module.mall.cart.CopyCdkeyClickListener
import com.elneren.xiaoheihe.module.mall.cart.MallUrlOpenClickListener
import com.elneren.xiaoheihe.module.mall.cart.SendToPcClickListener
import com.elneren.xiaoheihe.module.mall.cart.SetCdkeyIconAction
import com.elneren.xiaoheihe.module.mall.cart.GiftOnClickListener
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.view.CustomDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A cart order (argument "order_id"): its number, state, its products' keys (复制, 发送到电脑, 激活) and gift rows from
 * mall/cart/order/detail;
 * 更多 (取消订单, 帮助中心), 售后 (帮助中心, 售后服务) and 反馈 open their menus and pages.
 */
class MallCartOrderDetailFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): MallCartOrderDetailFragment {
            val fragment = MallCartOrderDetailFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun getActivity(fragment: MallCartOrderDetailFragment): Activity = fragment.requireActivity()

        /** Asks, then cancels the order (mall/cart/order/cancel) and shows it again. */
        fun invokeShowCancelOrderConfirmDialog(fragment: MallCartOrderDetailFragment) {
            CustomDialog.DialogBuilder(fragment.requireActivity()).setMessage(R.string.mall_cart_order_cancel_tip)
                .setPositiveButton(R.string.confirm) { dialog, _ ->
                    dialog.dismiss()
                    fragment.addDisposable(ApiClient.getApi().cancelCartOrder(fragment.arguments?.getString("order_id"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : ResultObserver<Result<*>>() {
                            override fun onNext(result: Result<*>) {
                                if (fragment.isActive) fragment.loadOrder()
                            }
                        }))
                }
                .setNegativeButton(R.string.cancel, null).show()
        }

        /** The return and replacement page. */
        fun invokeGoReturnWebPage(fragment: MallCartOrderDetailFragment) {
            fragment.startActivity(Intent(fragment.requireActivity(), WebActionActivity::class.java)
                .putExtra("pageurl", UrlConstants.RETURN_REPLACEMENT_URL)
                .putExtra("title", fragment.getString(R.string.request_return_replacement)))
        }
    }

    private lateinit var rootView: View

    override fun initView(rootView: View) {
        this.rootView = rootView
        setCustomView(R.layout.fragment_mall_cart_order_detail)
        showLoading()
        loadOrder()
    }

    fun loadOrder() {
        addDisposable(ApiClient.getApi().getCartOrderDetail(arguments?.getString("order_id"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<MallCartOrderDetailObj>>() {
                override fun onNext(result: Result<MallCartOrderDetailObj>) {
                    if (!isActive) return
                    val order = result.result ?: return showError()
                    rootView.findViewById<TextView>(R.id.tv_order_id).text = order.order_id
                    rootView.findViewById<TextView>(R.id.tv_state).text = order.state_desc
                    rootView.findViewById<View>(R.id.tv_menu).setOnClickListener(PopupMenuClickListener(this@MallCartOrderDetailFragment))
                    rootView.findViewById<View>(R.id.tv_service).setOnClickListener(ServiceMenuClickListener(this@MallCartOrderDetailFragment))
                    rootView.findViewById<View>(R.id.tv_feedback).setOnClickListener(FeedbackClickListener(this@MallCartOrderDetailFragment))
                    val gifts = rootView.findViewById<LinearLayout>(R.id.ll_gifts)
                    gifts.removeAllViews()
                    order.products?.forEach { product ->
                        if (!product.cdkey.isNullOrEmpty()) {
                            val key = ItemCdkeyBinding.inflate(layoutInflater, gifts, false)
                            key.tvCdkey.text = product.cdkey
                            if (!product.icon.isNullOrEmpty()) SetCdkeyIconAction(key, product).invoke()
                            key.tvCopy.setOnClickListener(CopyCdkeyClickListener(product, requireActivity(), "cart_order"))
                            key.tvSendPc.visibility = if (product.send_to_pc != null) View.VISIBLE else View.GONE
                            key.tvSendPc.setOnClickListener(SendToPcClickListener(product, key))
                            key.tvActivate.visibility = if (product.url.isNullOrEmpty()) View.GONE else View.VISIBLE
                            key.tvActivate.setOnClickListener(MallUrlOpenClickListener(requireActivity(), product, "cart_order"))
                            gifts.addView(key.root)
                        }
                        product.gifts?.forEach { gift ->
                            val row = TextView(requireActivity())
                            row.text = getString(R.string.mall_cart_gift, product.name.orEmpty())
                            row.setPadding(0, 24, 0, 24)
                            row.setOnClickListener(GiftOnClickListener(gift, requireActivity(), product))
                            gifts.addView(row)
                        }
                    }
                    showContent()
                }

                override fun onError(e: Throwable) {
                    if (!isActive) return
                    super.onError(e)
                    showError()
                }
            }))
    }
}
