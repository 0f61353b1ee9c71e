/*
 * Runs as the input dialog's dismiss callback. It reads the dialog's text after the user closes it
 * and hands at most one new danmaku to the manager, using the id captured when the dialog opened.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.text.SpannableStringBuilder
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.module.expression.core.ExpressionUtils
import com.elneren.xiaoheihe.module.video.DanmakuInputDialog
import master.flame.danmaku.danmaku.model.DanmakuParam

// Resumes playback and sends the entered danmaku, if any.
internal class DanmakuSendAction(
    private val videoUI: PostVideoUI,
    private val dialog: DanmakuInputDialog,
    private val danmakuId: String
) : () -> Unit {

    override fun invoke() {
        // Playback restarts on every dismiss, even when no text was entered, which undoes the
        // pause made before the dialog opened.
        videoUI.videoView?.start()

        // Only nonempty text leads to a send. The last argument reports whether the video is
        // playing at that moment, right after the start call above.
        if (StringUtils.isEmpty(dialog.danmakuText).not()) {
            videoUI.danmakuManager.sendDanmakuToServer(
                DanmakuParam().apply {
                    I(videoUI.getDanmakuDuration())
                    D(
                        ExpressionUtils.toSpannable(
                            videoUI.context, SpannableStringBuilder(dialog.danmakuText),
                            30, 1, 30, false, false, false, false
                        )
                    )
                    L(-1)
                },
                danmakuId,
                dialog.danmakuText!!,
                videoUI.videoView?.isPlaying == true
            )
        }
    }
}
