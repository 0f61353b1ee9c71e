/*
 * Shows an overlay on a story video page only while the interactor's invalid-video state refers to
 * the story item at this page's position, with a countdown and a looping swipe arrow. bind stores
 * the context and position, observes that state on the fragment's view lifecycle and applies its
 * current value at once; every value passes through updateForItem, which either shows the overlay
 * with new countdown text or hides it. show starts an endlessly repeating animator whose listener
 * drives the arrow, and hide, release and window detachment cancel it and reset the arrow.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.root

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.elneren.hbstory.StoryContext
import com.elneren.hbstory.StoryInteractor
import com.elneren.hbstory.utils.getStoryItem
import com.elneren.hbstory.viewpage2.video.VideoOverlay
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.databinding.LayoutStoryInvalidOverlayBinding
import kotlin.jvm.JvmOverloads

class StoryVideoInvalidOverlayWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VideoOverlay {

    companion object {
        private const val FONT_FAMILY_MEDIUM = "sans-serif-medium"
        private const val ARROW_TRANSLATION_DP = 14f
        private const val FADE_IN_END = 360L
        private const val FADE_OUT_DURATION = 1800L
        private const val SWIPE_ARROW_DURATION = 240L
        /**
         * One cycle is 360 + 1800 + 240 = 2400 ms: fade in, rise while fading out, then stay
         * hidden.
         */
        private const val ANIMATION_CYCLE_DURATION = FADE_IN_END + FADE_OUT_DURATION + SWIPE_ARROW_DURATION
    }

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout.
     */
    override val coreViewBinding: ViewBinding =
        LayoutStoryInvalidOverlayBinding.inflate(LayoutInflater.from(context), this, true)
    private var storyContext: StoryContext? = null
    /**
     * -1 marks an unbound page.
     */
    private var position: Int = -1
    /**
     * This cast always holds because coreViewBinding is created by
     * LayoutStoryInvalidOverlayBinding.inflate.
     */
    private val binding = coreViewBinding as LayoutStoryInvalidOverlayBinding
    private var storyViewModel: StoryInteractor? = null
    /**
     * A non-null observer means a registration is active, and observeStory uses this to avoid
     * registering twice.
     */
    private var invalidObserver: Observer<StoryInteractor.VideoState?>? = null
    private var arrowAnimator: ValueAnimator? = null

    init {
        isClickable = false
        isFocusable = false
        binding.overlayContainer.apply {
            isClickable = false
            isFocusable = false
        }
        // Starts hidden until a matching state arrives.
        hide()
    }

    override fun bind(storyContext: StoryContext, position: Int) {
        this.storyContext = storyContext
        this.position = position
        observeStory()
        // Applies the current value right away; LiveData may deliver it again on observe, which
        // only repeats the same show or hide.
        updateForItem(storyContext.getStoryInteractor()?.getInvalidVideoState()?.value)
    }

    override fun prepare(storyContext: StoryContext, position: Int) {
    }

    override fun release() {
        stopObservingStory()
        this.storyContext = null
        this.position = -1
        hide()
    }

    override fun show() {
        visibility = View.VISIBLE
        binding.overlayContainer.visibility = View.VISIBLE
        // Raises this view above its siblings in the parent so it draws over them.
        bringToFront()
        startArrowAnimation()
    }

    override fun hide() {
        visibility = View.GONE
        binding.overlayContainer.visibility = View.GONE
        stopArrowAnimation()
    }

    /**
     * Drops the observer and animator; after reattaching, a new bind call is needed to observe
     * again.
     */
    override fun onDetachedFromWindow() {
        stopObservingStory()
        stopArrowAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * Shares the backing fields with bind; setting it does not re-observe or refresh the overlay.
     */
    override var mStoryContext: StoryContext?
        get() = storyContext
        set(value) {
            storyContext = value
        }

    override var mPosition: Int
        get() = position
        set(value) {
            position = value
        }

    private fun observeStory() {
        // A second bind without release keeps the old observer, which still reads the new
        // storyContext and position fields.
        if (invalidObserver != null) return
        // If the context, fragment or interactor is missing, no observer is kept, so a later bind
        // can try again.
        val context = storyContext ?: return
        val fragment = context.getFragment() ?: return
        val viewModel = context.getStoryInteractor() ?: return
        val observer = Observer<StoryInteractor.VideoState?> { state ->
            updateForItem(state)
        }
        invalidObserver = observer
        storyViewModel = viewModel
        // Tied to the fragment's view lifecycle, so LiveData also removes the observer when that
        // view is destroyed.
        viewModel.getInvalidVideoState().observe(fragment.viewLifecycleOwner, observer)
    }

    private fun stopObservingStory() {
        // Uses the interactor the observer was registered on, even if storyContext has changed
        // since.
        val observer = invalidObserver
        val viewModel = storyViewModel
        if (observer != null && viewModel != null) {
            viewModel.getInvalidVideoState()?.removeObserver(observer)
        }
        invalidObserver = null
        storyViewModel = null
    }

    private fun updateForItem(item: StoryInteractor.VideoState?) {
        val currentItemId = storyContext?.getStoryItem(position)?.card_id_info?.item_id
        // A state for another item counts as none; for example, a state for item A while this
        // position holds B hides the overlay, and a null state always hides it.
        val invalidState = if (item?.getItemId() == currentItemId) item else null
        if (invalidState != null) {
            show()
            setCountdownText(invalidState.getRemainingSeconds())
        } else {
            hide()
        }
    }

    private fun setCountdownText(seconds: Int) {
        val secondsText = seconds.toString()
        val text = context.getString(R.string.story_invalid_video_countdown, seconds)
        binding.tvStoryInvalidCountdown.text = SpannableString(text).apply {
            // Highlight the number only when the text begins with it
            if (text.startsWith(secondsText)) {
                // For 5 seconds the spans cover index 0 to 1, and for 12 seconds they cover index
                // 0 to 2.
                val end = secondsText.length
                setSpan(ForegroundColorSpan(Color.WHITE), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(TypefaceSpan(FONT_FAMILY_MEDIUM), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun startArrowAnimation() {
        // Repeated show calls from state updates keep the running cycle instead of restarting it.
        if (arrowAnimator?.isRunning == true) return
        val arrowView = binding.ivStoryInvalidSwipeArrow
        val translationDistance = ViewUtils.dpToPx(context, ARROW_TRANSLATION_DP)
        val decelerateInterpolator = DecelerateInterpolator()
        val accelerateInterpolator = AccelerateDecelerateInterpolator()
        // The value runs linearly from 0 to 2400 over 2400 ms, so it equals the milliseconds
        // elapsed in the cycle; easing is applied per phase in the listener.
        arrowAnimator = ValueAnimator.ofFloat(0f, ANIMATION_CYCLE_DURATION.toFloat()).apply {
            duration = ANIMATION_CYCLE_DURATION
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(
                OverlayUpdateListener(
                    decelerateInterpolator = decelerateInterpolator,
                    arrowView = arrowView,
                    accelerateInterpolator = accelerateInterpolator,
                    translationDistance = translationDistance
                )
            )
            start()
        }
    }

    // Fades the arrow in, then moves it up while fading out, then keeps it hidden until the cycle restarts
    private class OverlayUpdateListener(
        private val decelerateInterpolator: DecelerateInterpolator,
        private val arrowView: ImageView,
        private val accelerateInterpolator: AccelerateDecelerateInterpolator,
        private val translationDistance: Float
    ) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animator: ValueAnimator) {
            // Example: elapsed 180 gives decelerate(0.5) = 0.75 alpha with no offset.
            val elapsed = animator.animatedValue as Float
            when {
                elapsed <= FADE_IN_END -> {
                    val fraction = decelerateInterpolator.getInterpolation(elapsed / FADE_IN_END)
                    arrowView.alpha = fraction
                    arrowView.translationY = 0f
                }
                // Example: elapsed 1260 gives moveElapsed 900 and fraction 0.5, so alpha is 0.5
                // and the arrow sits half the distance up.
                elapsed <= FADE_IN_END + FADE_OUT_DURATION -> {
                    val moveElapsed = elapsed - FADE_IN_END
                    val fraction = accelerateInterpolator.getInterpolation(moveElapsed / FADE_OUT_DURATION)
                    arrowView.alpha = 1f - fraction
                    arrowView.translationY = -translationDistance * fraction
                }
                else -> {
                    // Held hidden at the top for the last 240 ms; on repeat the arrow returns to
                    // offset 0 at alpha 0.
                    arrowView.alpha = 0f
                    arrowView.translationY = -translationDistance
                }
            }
        }
    }

    private fun stopArrowAnimation() {
        // Cleared so the next startArrowAnimation builds a new animator.
        arrowAnimator?.cancel()
        arrowAnimator = null
        binding.ivStoryInvalidSwipeArrow.apply {
            // Resets the arrow so the next show begins from a hidden, unmoved arrow.
            alpha = 0f
            translationY = 0f
        }
    }

}
