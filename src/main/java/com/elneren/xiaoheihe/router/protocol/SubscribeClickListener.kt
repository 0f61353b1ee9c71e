/*
 * Positive-button handler for a phone number prompt. A valid number starts the follow with state
 * "subscribing" and closes the dialog. An invalid number shows a toast, and this handler does not
 * dismiss the dialog.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.DialogInterface
import android.widget.EditText
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.tencent.smtt.sdk.WebView

/**
 * 输入手机号后的点击回调
 */
internal class SubscribeClickListener(
        private val phoneEdit: EditText,
        private val handler: IxrilinWebProtocolHandler,
        private val webView: WebView?,
        private val callbackFunc: String) : DialogInterface.OnClickListener{

    override fun onClick(di: DialogInterface, i: Int) {
        val phone = phoneEdit.text.toString()
        // The number is checked by StringUtils.isPhoneNumber and passed to followGame exactly as
        // typed.
        if (StringUtils.isPhoneNumber(phone)) {
            handler.followGame(webView, "subscribing", phone, callbackFunc)
            di.dismiss()
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.input_right_phonenum))
        }
    }
}
