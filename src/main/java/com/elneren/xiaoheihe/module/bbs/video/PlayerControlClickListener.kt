/*
 * Dispatches clicks on the vertical video player's controls by view id after gating them through
 * ClickFilter. onClick wraps the view in a join point, and onClickAdvice calls the private onClick
 * only when the click is allowed. The handler needs ui.videoView to be non-null and otherwise
 * returns. Its branches drive back navigation, control panel toggling, play state, the expanded
 * view mode and the info panel on the shared PostVerticalVideoUI.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.torridor.video.core.PlayerLog
import com.torridor.video.core.infomation.PlayerState
import com.torridor.videoview.config.PlayMode
import com.torridor.videoview.tool.VideoPlayerManager
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 播放器控制 UI 监听器
 *
 */
class PlayerControlClickListener(private val ui: PostVerticalVideoUI) : View.OnClickListener {

    private companion object {

        private val joinPointSignature: JoinPoint.StaticPart =
            Factory("PostVerticalVideoUI.kt", PlayerControlClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                        "11", "onClick",
                        "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initClickListener\$1", "android.view.View", "v", "", "void"
                    ), 1778
                )
            }

        @JvmStatic
        private fun onClick(listener: PlayerControlClickListener, view: View, joinPoint: JoinPoint) {
            PlayerLog.getInstance().logVerbose("*** 点击 ***")
            // Returning here skips every id, iv_back included, while the UI has no video view.
            val videoView = listener.ui.videoView ?: return
            listener.ui.apply {
                PlayerLog.getInstance().logVerbose("View ID:" + view.id)

                when (view.id) {
                    R.id.iv_back -> onBackAction.invoke()

                    R.id.vg_top_panel,
                    R.id.vg_bottom_panel -> toggleControlPanel()

                    R.id.vg_play_button -> {
                        // The checks run in order, so a playing video is always paused. Otherwise
                        // a completed video replays, uiStateCode 2 sets the two network flags and
                        // calls resume, and any other state starts playback.
                        when {
                            videoView.isPlaying -> videoView.pause()
                            videoView.playerState == PlayerState.COMPLETED -> videoView.replay()
                            uiStateCode == 2 -> {
                                // This reads ui.videoView again rather than the captured local;
                                // both are the same object unless the property changed in between.
                                this.videoView?.isNetworkPrompted = true
                                // This flag lives on the shared VideoPlayerManager instance, not
                                // on this video view.
                                VideoPlayerManager.getInstance().ignoreNetworkChange = true
                                PlayerLog.getInstance().logVerbose("已提示网络状态")
                                resume()
                            }
                            else -> videoView.start()
                        }
                    }

                    R.id.vg_expand -> {
                        // The callback receives 1 before the UI switches its own mode to EXPANDED.
                        switchViewModeAction.invoke(1)
                        setViewMode(PlayMode.ViewModes.EXPANDED)
                    }

                    R.id.iv_info_close -> hideInfoPanel()
                }
            }
        }

        private fun onClickAdvice(listener: PlayerControlClickListener, v: View, joinPoint: JoinPoint, analyticsAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            // The view is the only argument, so onClick runs at most once per click.
            for (next in proceedingJoinPoint.args) {
                if (next is View) {
                    if (ClickFilter.isClickAllowed(next)) {
                        onClick(listener, v, proceedingJoinPoint)
                    }
                } else if (next is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(next.view)) {
                        onClick(listener, v, proceedingJoinPoint)
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(joinPointSignature, this, this, view)
        onClickAdvice(
            this,
            view,
            joinPoint,
            ClickAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint
        )
    }
}
