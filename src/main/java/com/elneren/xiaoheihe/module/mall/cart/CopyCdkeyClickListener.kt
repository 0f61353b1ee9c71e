/*
 * Click handler that copies a product's cdkey to the clipboard, confirms with a toast and logs a
 * copy event tagged with the source.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.Context
import android.view.View
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.mall.cart.MallProductActionObj
import com.elneren.xiaoheihe.utils.ClipboardUtils
import com.elneren.xiaoheihe.utils.ResourceUtils

class CopyCdkeyClickListener(
    private val product: MallProductActionObj,
    val context: Context,
    private val source: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null or empty cdkey makes the click a no-op: nothing is copied, shown or logged.
        if (!product.cdkey.isNullOrEmpty()) {
            ClipboardUtils.copyText(context, product.cdkey)
            ToastUtils.show(ResourceUtils.getString(R.string.text_copied))
            MallCartUtils.logEvent("/mall/order_detail/copy", source)
        }
    }
}
