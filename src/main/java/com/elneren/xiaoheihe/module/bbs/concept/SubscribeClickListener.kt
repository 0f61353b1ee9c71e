/*
 * Dialog button handler that subscribes to a game using the phone number typed into the dialog's
 * EditText.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.GameSubscribeHelper
import com.elneren.xiaoheihe.utils.ResourceUtils

/**
 * 订阅点击监听器
 * 处理游戏订阅功能，包括输入手机号进行订阅
 */
class SubscribeClickListener(
    private val editText: EditText,
    private val textView: TextView,
    private val renderer: ConceptLinkContentRenderV2,
    private val game: GameObj
) : DialogInterface.OnClickListener {
    
    override fun onClick(di: DialogInterface, i: Int) {
        val str = editText.text.toString()
        // For a valid number, the text view switches to the subscribing state before the follow
        // request is sent, and then the dialog is dismissed. For an invalid number, only a toast
        // is shown, and the handler does not dismiss the dialog.
        if (StringUtils.isPhoneNumber(str)) {
            GameSubscribeHelper.setSubscribeState(textView, "subscribing", true, true)
            ConceptLinkContentRenderV2.requestGameFollow(renderer, textView, game, "subscribing", str)
            di.dismiss()
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.input_right_phonenum))
        }
    }
}
