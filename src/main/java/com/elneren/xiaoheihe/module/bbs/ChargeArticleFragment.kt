package com.elneren.xiaoheihe.module.bbs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.sdk.WebView
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseDialogFragment
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.LinkBatteryInfoObj
import com.elneren.xiaoheihe.databinding.MenuChargeBinding
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The charge dialog of an article (the web protocol `chargeArticle`): the user's battery balance and
 * the amounts it covers (`bbs/app/author/article/battery`); confirm charges the article with the
 * chosen amount (`bbs/app/author/article/battery/charging`) and reloads the web page that asked.
 */
class ChargeArticleFragment : BaseDialogFragment() {
    private var webView: WebView? = null
    private var selected: Int = 0

    fun setWebView(webView: WebView?) {
        this.webView = webView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MenuChargeBinding.inflate(inflater, container, false)
        binding.root.getChildAt(0).setOnClickListener { dismiss() }
        binding.ivRefresh.setOnClickListener { loadBattery(binding) }
        binding.btnConfirm.setOnClickListener { charge(binding) }
        loadBattery(binding)
        return binding.root
    }

    private val linkId: String? get() = arguments?.getString(ARG_LINK_ID)

    private fun loadBattery(binding: MenuChargeBinding) {
        binding.vgLoading.visibility = View.VISIBLE
        addDisposable(ApiClient.getApi().getArticleBattery(linkId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<LinkBatteryInfoObj>>() {
                override fun onNext(result: Result<LinkBatteryInfoObj>) {
                    binding.vgLoading.visibility = View.GONE
                    showBattery(binding, result.result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    binding.vgLoading.visibility = View.GONE
                }
            }))
    }

    /** One option a charge limit; those above the balance are greyed out, the first affordable one is chosen. */
    private fun showBattery(binding: MenuChargeBinding, info: LinkBatteryInfoObj?) {
        val battery = info?.battery
        if (battery == null || !StringUtils.isTrue(battery.enabled)) {
            ToastUtils.show("该文章无法充电")
            dismiss()
            return
        }
        binding.tvBalance.text = battery.balance
        binding.tvChargeCount.text = battery.count
        val balance = NumberUtils.parseLong(battery.balance)
        val options = binding.vgBatteryOption
        options.removeAllViews()
        selected = battery.charge_limits.orEmpty().firstOrNull { balance >= it } ?: 0
        for (amount in battery.charge_limits.orEmpty()) {
            val item = layoutInflater.inflate(R.layout.item_menu_battery_charge, options, false)
            item.findViewById<ImageView>(R.id.iv_img).setImageResource(
                when (amount) { 2 -> R.drawable.ic_battery_2; 5 -> R.drawable.ic_battery_5; else -> R.drawable.ic_battery_1 })
            item.findViewById<TextView>(R.id.tv_ixrilin_battery_cnt).text = "x$amount"
            item.tag = amount
            item.isEnabled = balance >= amount
            item.alpha = if (item.isEnabled) 1f else 0.4f
            item.setOnClickListener { selected = amount; markSelected(binding) }
            options.addView(item)
        }
        markSelected(binding)
    }

    private fun markSelected(binding: MenuChargeBinding) {
        for (i in 0 until binding.vgBatteryOption.childCount) {
            val item = binding.vgBatteryOption.getChildAt(i)
            item.isSelected = item.tag == selected
            item.setBackgroundResource(if (item.isSelected) R.drawable.background_white_alpha20_r4_white_stroke else R.drawable.background_white_alpha20_r4)
        }
        binding.btnConfirm.isEnabled = selected > 0
    }

    private fun charge(binding: MenuChargeBinding) {
        binding.vgLoading.visibility = View.VISIBLE
        binding.btnConfirm.isEnabled = false
        addDisposable(ApiClient.getApi().chargeArticleBattery(linkId, selected.toString())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<*>>() {
                override fun onNext(result: Result<*>) {
                    webView?.reload()
                    dismiss()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    binding.vgLoading.visibility = View.GONE
                    binding.btnConfirm.isEnabled = true
                }
            }))
    }

    companion object {
        private const val ARG_LINK_ID = "link_id"

        @JvmStatic
        fun newInstance(linkId: String?): ChargeArticleFragment {
            val fragment = ChargeArticleFragment()
            fragment.arguments = Bundle().apply { putString(ARG_LINK_ID, linkId) }
            return fragment
        }
    }
}
