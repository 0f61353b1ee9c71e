/*
 * Opens the danmaku input dialog on a tap, but only for a logged-in user with an enabled danmaku
 * manager and an id from the video UI. The dialog gets the current duration, the id and a length
 * cap. Its dismiss action is a DanmakuSendAction bound to this same dialog, so sending happens
 * when the dialog closes. When the manager is null or disabled, the danmaku state is reset and a
 * toast may show instead.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.module.video.DanmakuInputDialog
import com.elneren.xiaoheihe.utils.LoginUtils
import master.flame.danmaku.danmaku.model.DanmakuParam

internal class DanmakuInputClickListener(
    private val videoUI: PostVideoUI
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (LoginUtils.isLogin(videoUI.context)) {
            val danmakuManager = videoUI.getHBDanmakuManager()
            if (danmakuManager != null && danmakuManager.isEnabled) {
                // A null id ends the tap here: no dialog opens and playback is not paused.
                videoUI.getDanmakuId()?.let { danmakuId ->
                    videoUI.resetDanmakuState()
                    videoUI.videoView?.pause() // pause first
                    // input dialog
                    DanmakuInputDialog(videoUI.context).apply {
                        danmakuParam = DanmakuParam().apply {
                            I(videoUI.getDanmakuDuration())
                        }
                        this.danmakuId = danmakuId
                        maxLength = videoUI.maxDanmakuLength
                        dismissAction = DanmakuSendAction(videoUI, this, danmakuId)

                    }.show((videoUI.context as AppCompatActivity).supportFragmentManager, "danmaku")
                }
            } else {
                // This branch runs only when the manager is null or disabled. A logged-out tap
                // skips both branches and does nothing.
                videoUI.resetDanmakuState()
                if (!StringUtils.isEmpty(videoUI.getHBDanmakuManager()?.getSourceId())) {
                    ToastUtils.show(videoUI.getHBDanmakuManager()?.getSourceId())
                }
            }
        }
    }
}
