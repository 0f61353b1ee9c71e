package com.elneren.xiaoheihe.module.trade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.elneren.xiaoheihe.module.webview.ProtocolWebViewClient
import com.tencent.smtt.sdk.WebView

/** A bargain order, for its seller: the page of the site for the order, in a dialog. */
class BargainOrderDetailFragment : DialogFragment() {
    companion object {
        const val PAGE_URL = "https://www.share-app.example/mall/trade/bargain/order/?order_id=%s"
        const val ARG_ORDER_ID = "order_id"

        @JvmStatic
        fun newInstance(orderId: String): BargainOrderDetailFragment {
            val fragment = BargainOrderDetailFragment()
            fragment.arguments = Bundle().apply { putString(ARG_ORDER_ID, orderId) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = ProtocolWebViewClient()
        webView.loadUrl(String.format(PAGE_URL, requireArguments().getString(ARG_ORDER_ID)))
        return webView
    }
}
