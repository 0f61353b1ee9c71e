/*
 * Confirm-button handler that switches the text view to the unsubscribing state through
 * GameSubscribeHelper. It then passes the view and game to the render's setSubscribeState and
 * dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.content.DialogInterface
import android.widget.TextView
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.GameSubscribeHelper

class UnsubscribeClickListener(
    private val textView: TextView,
    private val render: ConceptLinkContentRender,
    private val game: GameObj
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        GameSubscribeHelper.updateSubscribeView(textView, "unsubscribing", true, true)
        render.setSubscribeState(textView, game, "subscribing", null)
        dialog!!.dismiss()
    }
}
