package com.elneren.xiaoheihe.module.mall.cart.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.mall.cart.MallCartOrderDetailObj
import com.elneren.xiaoheihe.module.mall.cart.GiftOnClickListener
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** A cart order (argument "order_id"): its number, state and its products' gift rows from mall/cart/order/detail. */
class MallCartOrderDetailFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): MallCartOrderDetailFragment {
            val fragment = MallCartOrderDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(rootView: View) {
        setCustomView(R.layout.fragment_mall_cart_order_detail)
        showLoading()
        addDisposable(ApiClient.getApi().getCartOrderDetail(arguments?.getString("order_id"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<MallCartOrderDetailObj>>() {
                override fun onNext(result: Result<MallCartOrderDetailObj>) {
                    if (!isActive) return
                    val order = result.result ?: return showError()
                    rootView.findViewById<TextView>(R.id.tv_order_id).text = order.order_id
                    rootView.findViewById<TextView>(R.id.tv_state).text = order.state_desc
                    val gifts = rootView.findViewById<LinearLayout>(R.id.ll_gifts)
                    order.products?.forEach { product ->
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
