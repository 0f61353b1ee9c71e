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
import com.elneren.xiaoheihe.bean.ShareInfoObj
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
import com.elneren.xiaoheihe.module.common.component.ContentDialog
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.view.CustomDialog
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A cart order (argument "order_id"): its number, state, its products' keys (复制, 发送到电脑, 激活) and gift rows from
 * mall/cart/order/detail;
 * 更多 (取消订单, 帮助中心), 售后 (帮助中心, 售后服务) and 反馈 open their menus and pages; 分享 (when the order has
 * `share_info`) offers 朋友圈, 微信 and QQ.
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

        /** What the share listeners hand the share: a finished share shows 分享成功. */
        fun getReportListener(fragment: MallCartOrderDetailFragment): UMShareListener = fragment.reportListener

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

    private val reportListener = object : UMShareListener {
        override fun onStart(media: SHARE_MEDIA?) {}
        override fun onResult(media: SHARE_MEDIA?) {
            if (isActive) ToastUtils.show(getString(R.string.share_success))
        }
        override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {}
        override fun onCancel(media: SHARE_MEDIA?) {}
    }

    /** The share panel: 朋友圈, 微信, QQ. */
    fun showWeChatShareDialog(shareInfo: ShareInfoObj) {
        val panel = LinearLayout(requireActivity())
        val dialog = ContentDialog(requireActivity(), panel)
        listOf(R.string.share_moments to ShareWeChatClickListener(shareInfo, this, dialog),
            R.string.share_wechat to ShareMomentsClickListener(shareInfo, this, dialog),
            R.string.share_qq to ShareQqClickListener(shareInfo, this, dialog)).forEach { (text, listener) ->
            val button = TextView(requireActivity())
            button.setText(text)
            button.setPadding(24, 16, 24, 16)
            button.setOnClickListener(listener)
            panel.addView(button)
        }
        dialog.show()
    }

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
                    val share = rootView.findViewById<View>(R.id.tv_share)
                    share.visibility = if (order.share_info != null) View.VISIBLE else View.GONE
                    share.setOnClickListener { order.share_info?.let { showWeChatShareDialog(it) } }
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
