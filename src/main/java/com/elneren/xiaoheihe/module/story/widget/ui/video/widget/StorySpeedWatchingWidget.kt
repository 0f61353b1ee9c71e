/*
 * Shows a speed-watching hint in a story video page while the user long-presses. On the first
 * bind, the widget subscribes to the story view model's long-press and clear-screen LiveData,
 * using the fragment as lifecycle owner. A long press shows or hides the widget according to the
 * current item's link card: video items only change while playback is STARTED, and image items
 * always follow the press. Two child views fade while the widget is visible. A clear-screen click
 * forces the widget hidden. bind must run before the observers are registered, because they read
 * mStoryContext and mPosition.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import com.elneren.hbstory.StoryContext
import com.elneren.hbstory.utils.getStoryItem
import com.elneren.hbstory.utils.runAtPosition
import com.elneren.hbstory.utils.runOnView
import com.elneren.hbstory.viewpage2.video.StoryVideoWidget
import com.elneren.video.player.VideoPlayerManager
import com.elneren.video.player.info.PlaybackState
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.elneren.xiaoheihe.databinding.WidgetStorySpeedWatchingBinding

class StorySpeedWatchingWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), StoryVideoWidget {

    /**
     * Inflated into this widget and handed out through getCoreViewBinding.
     */
    private val coreViewBinding = WidgetStorySpeedWatchingBinding.inflate(LayoutInflater.from(context), this)

    override var mStoryContext: StoryContext? = null

    /**
     * Stays -1 until bind; hasVideoLink, hasImageLink and runAtPosition use it to find the current
     * story item.
     */
    override var mPosition = -1

    /**
     * Keeps the observers from being registered more than once; a later bind only replaces the
     * context and position, which the callbacks read when they fire.
     */
    private var initialized = false
    /**
     * Makes sure setupAlphaAnimations runs only once for this widget's two animations.
     */
    private var animationsStarted = false
    /**
     * The last clear-screen value; while it is true, each long-press update ends with the widget
     * GONE.
     */
    private var clearScreen = false

    // 长按 0.4 --> 1
    private val fadeIn: AlphaAnimation = AlphaAnimation(0.4f, 1.0f)

    // 长按 1-->0.4
    private val fadeOut: AlphaAnimation = AlphaAnimation(1.0f, 0.4f)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 开始动画
     */
    private fun startAnimations() {
        // Each method returns early when the patch proxy reports the call as supported.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54538, arrayOf(), Void.TYPE).isSupported) return
        if (!animationsStarted) {
            // Configures the fade animations before their first start; the same instances are
            // reused on every later start.
            VideoPlayerManager.setupAlphaAnimations(fadeIn, fadeOut)
            animationsStarted = true
        }
        coreViewBinding.viewFadeIn.startAnimation(fadeIn)
        coreViewBinding.viewFadeOut.startAnimation(fadeOut)
    }

    /**
     * 停止动画
     */
    private fun clearAnimations() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54539, arrayOf(), Void.TYPE).isSupported) return
        // Stops both child fades; called whenever a long-press update leaves the widget not
        // visible.
        coreViewBinding.viewFadeIn.clearAnimation()
        coreViewBinding.viewFadeOut.clearAnimation()
    }

    /**
     * Nothing is removed here; the observers follow the fragment's lifecycle.
     */
    override fun unbind() {

    }

    override fun preBind(storyContext: StoryContext, position: Int) {
        if (PatchProxy.proxy(arrayOf(storyContext, position), this, changeQuickRedirect, false, 54530, arrayOf(StoryContext::class.java, Int::class.java), Void.TYPE).isSupported) return

    }

    override fun bind(storyContext: StoryContext, position: Int) {
        if (PatchProxy.proxy(arrayOf(storyContext, position), this, changeQuickRedirect, false, 54531, arrayOf(StoryContext::class.java, Int::class.java), Void.TYPE).isSupported) return
        mStoryContext = storyContext
        mPosition = position
        // initialized is set before observing, so if the context lacks a fragment or view model, a
        // later bind does not try again.
        if (!initialized) {
            initialized = true
            observePlayState()
            observeClearScreen()
        }
    }

    /**
     * 监听清屏
     */
    private fun observeClearScreen() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54533, arrayOf(), Void.TYPE).isSupported) return
        val storyContext = mStoryContext ?: return
        val owner = storyContext.getFragment() ?: return
        val viewModel = storyContext.getViewModel() ?: return
        viewModel.clearScreenClickLiveData().observe(owner) { isClearScreenClick ->
            if (PatchProxy.proxy(arrayOf(isClearScreenClick), this, changeQuickRedirect, false, 54543, arrayOf(Boolean::class.javaObjectType), Void.TYPE).isSupported) return@observe
            this.clearScreen = isClearScreenClick
            mStoryContext?.let {
                runAtPosition(it, mPosition){
                    // Only a true value hides the widget; a false value leaves visibility to the
                    // next long-press update.
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54545, arrayOf(), Void.TYPE).isSupported) return@runAtPosition
                    if (isClearScreenClick) hide()
                }

            }
        }
    }

    /**
     * 监听长按状态，控制倍速提示的显示
     */
    private fun observePlayState() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54532, arrayOf(), Void.TYPE).isSupported) return
        val storyContext = mStoryContext ?: return
        val owner = storyContext.getFragment() ?: return
        val viewModel = storyContext.getViewModel() ?: return

        //长按
        viewModel.longPressLiveData().observe(owner) {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 54547, arrayOf(Boolean::class.javaObjectType), Void.TYPE).isSupported) return@observe
            this.runOnView {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54549, arrayOf(), Void.TYPE).isSupported) return@runOnView
                // For a video item, visibility changes only while playback is STARTED. For
                // example, a long press during a pause keeps the current visibility.
                if (hasVideoLink()) {
                    if (viewModel.playbackStateLiveData().value == PlaybackState.STARTED) visibility = if (it) VISIBLE else GONE
                } else if (hasImageLink()) {
                    visibility = if (it) VISIBLE else GONE
                }

                // Starts or stops the fades according to the visibility that results from the
                // steps above.
                if (visibility == VISIBLE) startAnimations() else clearAnimations()
            }
            // Set outside the runOnView block, so clear-screen mode hides the widget even after a
            // long press.
            if (clearScreen) visibility = GONE
        }
    }


    override fun show() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54536, arrayOf(), Void.TYPE).isSupported) return
        visibility = VISIBLE
    }

    override fun hide() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54537, arrayOf(), Void.TYPE).isSupported) return
        visibility = GONE
    }

    override fun getCoreViewBinding() = coreViewBinding

    fun hasVideoLink(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54534, arrayOf(), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean
        // Returns false when there is no context, no item at mPosition, or no link card.
        val linkListItem = mStoryContext?.getStoryItem(mPosition)
        return linkListItem?.link_card_info?.video_info != null
    }

    fun hasImageLink(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54535, arrayOf(), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean
        val linkListItem = mStoryContext?.getStoryItem(mPosition)
        return linkListItem?.link_card_info?.img_info != null
    }
}
