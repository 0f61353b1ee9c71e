/*
 * Danmaku provider that forwards every DanmakuController call to the first danmaku view and
 * positions that view inside the video view's danmaku container. Two LiveData levels set its
 * margins: topLevel pushes the view's top down in quarter steps, and bottomLevel reserves quarters
 * at the bottom. Observers for both are registered on the hosting activity whenever videoViewRef
 * is assigned, including once from init. refresh runs whatever refreshAction the caller installed.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.torridor.video.dfm.DFMDanmakuProvider
import com.torridor.videoview.tool.ActivityUtils
import com.torridor.videoview.tool.ViewUtils
import com.torridor.videoview.widget.AbsVideoView
import com.elneren.xiaoheihe.module.bbs.video.danmaku.DanmakuController
import java.lang.ref.WeakReference

class HBDanmakuProvider(val context: Context, videoView: AbsVideoView) :
    DFMDanmakuProvider(context), DanmakuController {
    /**
     * Assigning this re-runs bindLevelObservers against the new view.
     */
    var videoViewRef: WeakReference<AbsVideoView>? = null
        set(value) {
            field = value
            bindLevelObservers()
        }


    /**
     * Starts at 4, which falls into the else branch below and gives no bottom margin; LiveData
     * hands this value to the observer once the activity is active.
     */
    private val bottomLevel = MutableLiveData(4)
    val topLevel = MutableLiveData(0)
    var refreshAction: () -> Unit = {}

    private var enabled = false

    /**
     * Must stay below the level declarations, because initializers and init blocks run in source
     * order and the setter observes both LiveData fields.
     */
    init {
        videoViewRef = WeakReference(videoView)
    }

    private fun bindLevelObservers() {
        val activity = ActivityUtils.getActivity(context)
        // Without a LifecycleOwner activity no observer is added, and level changes move nothing.
        if (activity is LifecycleOwner) {
            // Each top level moves the danmaku area down by a quarter of the height left between the 70dp paddings
            topLevel.observe(activity) {
                val danmakuView = getDanmakuView(0)
                val pHeight = DisplayUtils.dp2px(context, 70f)
                val containerHeight = videoViewRef?.get()?.danmakuContainer
                    ?.let { container -> ViewUtils.getViewHeight(container) } ?: return@observe
                val containerLayoutParams = if (danmakuView.layoutParams is ViewGroup.MarginLayoutParams) {
                    danmakuView.layoutParams
                } else {
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                } as ViewGroup.MarginLayoutParams
                val topMargin = when(it) {
                    // Integer math, e.g. container 1000 and pHeight 200: level 1 gives 600/4+200 =
                    // 350, and level 3 gives 150*3+200 = 650.
                    3 -> ((containerHeight - pHeight*2) / 4) * 3 + pHeight
                    2 -> ((containerHeight - pHeight*2) / 4) * 2 + pHeight
                    1 -> (containerHeight - pHeight*2) / 4 + pHeight
                    0 -> pHeight
                    else -> pHeight
                }
                containerLayoutParams.topMargin = topMargin
                danmakuView.layoutParams = containerLayoutParams

            }
            // Lower bottom levels leave more quarters of the container free at the bottom
            bottomLevel.observe(activity) {
                val danmakuView = getDanmakuView(0)
                val containerHeight = videoViewRef?.get()?.danmakuContainer
                    ?.let { container -> ViewUtils.getViewHeight(container) } ?: return@observe
                val containerLayoutParams = if (danmakuView.layoutParams is ViewGroup.MarginLayoutParams) {
                    danmakuView.layoutParams
                } else {
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                } as ViewGroup.MarginLayoutParams
                val bottomMargin = when(it) {
                    // For a 1000px container: level 2 reserves 250, level 1 reserves 500 and level
                    // 0 reserves 750; any other value, such as the initial 4, reserves nothing.
                    2 -> containerHeight / 4
                    1 -> 2 * (containerHeight / 4)
                    0 -> 3 * (containerHeight / 4)
                    else -> 0
                }
                containerLayoutParams.bottomMargin = bottomMargin
                // Reassigning the params is what makes the view lay out again with the new margin.
                danmakuView.layoutParams = containerLayoutParams
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun refresh() {
        refreshAction()
    }

    override fun getBottomLevel(): MutableLiveData<Int> {
        return bottomLevel
    }

    /**
     * Every playback call goes only to the view at index 0.
     */
    override fun start() {
        getDanmakuView(0).start()
    }

    override fun pause() {
        getDanmakuView(0).pause()
    }

    override fun resume() {
        getDanmakuView(0).resume()
    }

    override fun seekTo(time: Long) {
        getDanmakuView(0).seekTo(time, false)
    }

    override fun show() {
        getDanmakuView(0).show()
    }

    override fun hide() {
        getDanmakuView(0).hide()
    }

    override fun isShown(): Boolean {
       return getDanmakuView(0).isShown
    }

    override fun stop() {
        getDanmakuView(0).stop()
    }

    override fun updateTime(time: Long) {
        getDanmakuView(0).updateTime(time)
    }

    override fun getDanmakuAlpha(): Float {
        return getDanmakuView(0).alpha
    }

    override fun setDanmakuAlpha(alpha: Float) {
        getDanmakuView(0).alpha = alpha
    }

}
