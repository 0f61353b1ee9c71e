/*
 * A dialog button listener that marks the game's text view as unsubscribing, sends the follow
 * request through ConceptLinkContentRenderV2, and then closes the dialog.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.content.DialogInterface
import android.widget.TextView
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.game.GameSubscribeHelper

/**
 * 取消订阅点击监听器
 * 处理游戏取消订阅功能
 */
class UnsubscribeClickListener(
    private val textView: TextView,
    private val renderer: ConceptLinkContentRenderV2,
    private val game: GameObj
) : DialogInterface.OnClickListener {
    
    override fun onClick(di: DialogInterface, i: Int) {
        // The view state is set before the request, so the label changes right away instead of
        // waiting for a reply.
        GameSubscribeHelper.setSubscribeState(textView, "unsubscribing", true, true)
        ConceptLinkContentRenderV2.requestGameFollow(renderer, textView, game, "subscribing", null)
        di.dismiss()
    }
}
