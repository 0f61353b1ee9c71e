/*
 * When clicked, a login check comes first. Then the UI's danmaku manager must exist and allow
 * sending, and a video id must be known; only then is the VCR overlay hidden, playback paused and
 * an input dialog shown. The dialog's send callback resumes playback and, for non-empty text,
 * hands the parsed text, video id and fullscreen flag to ui.danmakuManager. When sending is
 * refused, the overlay is hidden and any non-empty disabled tip is shown as a toast.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.module.expression.core.ExpressionUtils
import com.elneren.xiaoheihe.module.video.DanmakuInputDialog
import com.elneren.xiaoheihe.utils.LoginUtils
import master.flame.danmaku.danmaku.model.DanmakuParam

/**
 * Opens the danmaku input dialog when sending is allowed, otherwise shows the reason as a toast.
 */
internal class DanmakuSendClickListener(val ui: PostVerticalVideoUI) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (LoginUtils.checkLogin(ui.context)) {
            val manager = ui.hbDanmakuManager
            if (manager != null && manager.canSendDanmaku()) {
                val videoId = ui.danmakuVideoId
                // With no video id nothing happens, not even a toast.
                if (videoId != null) {
                    ui.hideVcr()
                    ui.videoView?.pause()
                    val dialog = DanmakuInputDialog(ui.context)
                    val param = DanmakuParam()
                    param.I(ui.danmakuColor)
                    dialog.setDanmakuParam(param)
                    dialog.setVideoId(videoId)
                    dialog.setMaxLength(ui.maxDanmakuLength)
                    dialog.setOnSendListener {
                        // Playback resumes on every send callback, even when the text turns out to
                        // be empty.
                        ui.videoView?.start()
                        if (!StringUtils.isEmpty(dialog.getInputText())) {
                            val danmakuManager = ui.danmakuManager
                            // A fresh DanmakuParam is built with ui.danmakuColor for the sent item
                            // rather than reusing the dialog's one.
                            val sendParam = DanmakuParam()
                            sendParam.I(ui.danmakuColor)
                            sendParam.D(
                                ExpressionUtils.parseExpression(
                                    ui.context, SpannableStringBuilder(dialog.getInputText()),
                                    30, 1, 30, false, false, false, false
                                )
                            )
                            sendParam.L(-1)
                            danmakuManager.sendDanmaku(
                                sendParam, videoId, dialog.getInputText()!!,
                                ui.videoView?.isFullScreen() == true
                            )
                        }
                    }
                    // The UI context must be an AppCompatActivity, or this cast throws.
                    dialog.show((ui.context as AppCompatActivity).supportFragmentManager, "danmaku")
                }
            } else {
                ui.hideVcr()
                if (!StringUtils.isEmpty(ui.hbDanmakuManager?.getSendDisabledTips())) {
                    ToastUtils.show(ui.hbDanmakuManager?.getSendDisabledTips())
                }
            }
        }
    }
}
