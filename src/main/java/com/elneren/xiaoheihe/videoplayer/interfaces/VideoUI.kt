package com.elneren.xiaoheihe.videoplayer.interfaces

import android.os.Handler
import android.view.WindowManager
import com.elneren.xiaoheihe.videoplayer.config.ERROR_TYPE_CODE
import com.elneren.xiaoheihe.videoplayer.config.INFO_TYPE_CODE
import com.elneren.xiaoheihe.videoplayer.view.VideoView

/** The controls drawn over a VideoView; the view tells them of the player's changes. */
interface VideoUI {
    fun setVideoView(videoView: VideoView?)

    fun getHandler(): Handler?

    fun showLoading()

    fun hideLoading()

    fun showError(code: ERROR_TYPE_CODE)

    fun hideError()

    fun showInfo(code: INFO_TYPE_CODE)

    fun continuePlay()

    fun onPlayButtonClicked()

    fun pausePlayback()

    fun enable(enable: Boolean)

    fun show(timeout: Int)

    fun showController(timeout: Int)

    fun hideController()

    fun onCompleted()

    fun onProgressChanged(percent: Long, position: Long)

    fun onVolumeChanged(percent: Int)

    fun onBrightnessChanged(params: WindowManager.LayoutParams)

    fun resetUI()

    fun release()
}
