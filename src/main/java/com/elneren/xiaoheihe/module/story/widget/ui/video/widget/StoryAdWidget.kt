/*
 * Overlay for a video story page that shows a link card and hides itself while the screen is
 * cleared. bind stores the context and position and rebuilds the card from the story item at that
 * position. On the first bind only, it registers a LiveData observer on the view model's
 * clear-screen flag, scoped to the story fragment's lifecycle. The observer reads mStoryContext
 * and mPosition when it fires, not when it was registered, so after a rebind it acts on the latest
 * position. A true value hides the widget through runOnPosition; a false value shows it directly.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.elneren.hbstory.StoryContext
import com.elneren.hbstory.utils.getStoryItem
import com.elneren.hbstory.utils.runOnPosition
import com.elneren.hbstory.viewpage2.video.StoryVideoPage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.xiaoheihe.databinding.StoryAdWidgetBinding

class StoryAdWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StoryVideoPage {
    /**
     * Static redirect holder consulted by the widget's own methods; the anonymous observer below
     * has a separate one.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The two-argument inflate attaches the layout's views to this FrameLayout as the parent.
     */
    override val coreViewBinding: StoryAdWidgetBinding =
        StoryAdWidgetBinding.inflate(LayoutInflater.from(context), this)

    override var mStoryContext: StoryContext? = null

    override var mPosition: Int = -1
    /**
     * Set to true after the first call to observeClearScreen, so later binds never call it again
     * on this instance.
     */
    private var observing: Boolean = false

    /**
     * Nothing is unregistered here, so the clear-screen observer stays attached until the
     * fragment's lifecycle ends it.
     */
    override fun release() {

    }

    override fun bind(storyContext: StoryContext, position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(storyContext, position),
                this,
                changeQuickRedirect,
                false,
                53970,
                arrayOf<Class<*>>(
                    StoryContext::class.java,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mStoryContext = storyContext
        mPosition = position
        // The card is rebuilt on every bind, so binding to a new position replaces the previous
        // card.
        bindLinkCard(position)
        // The clear-screen observer is registered only once
        if (!observing) {
            observeClearScreen()
            observing = true
        }
    }

    private fun bindLinkCard(position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(position),
                this,
                changeQuickRedirect,
                false,
                53974,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // If there is no story item, or it has no link_card_info, linkCard ends up null and that
        // null is passed on to setDataToCreate.
        val storyItem = getStoryItem(this, position)
        val linkCard = storyItem?.link_card_info?.link_card_uidsl
        coreViewBinding.linkCard.setDataToCreate(linkCard)
    }

    private fun observeClearScreen() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                53972,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The observer is registered only when both the fragment and the view model are non-null.
        // Using the fragment as the lifecycle owner means LiveData only delivers values while it
        // is active and removes the observer once it is destroyed.
        mStoryContext?.getFragment()?.let { cont ->
            mStoryContext?.let { context ->
                context.getViewModel()?.getClearScreenClick()?.observe(cont, object : Observer<Boolean> {
                    // This field belongs to the anonymous observer and shadows the companion's
                    // changeQuickRedirect inside the object.
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    // Hides the widget while the screen is cleared and shows it again afterwards
                    fun handleClearScreen(isClearScreenClick: Boolean) {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(isClearScreenClick),
                                this,
                                changeQuickRedirect,
                                false,
                                53976,
                                arrayOf<Class<*>>(java.lang.Boolean::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        // Hiding only happens through runOnPosition with the current mPosition,
                        // and only when the story context is still set.
                        mStoryContext?.let { ctx ->
                            runOnPosition(ctx, mPosition) {
                                if (isClearScreenClick) {
                                    hide()
                                }
                            }
                        }
                        // Showing does not go through runOnPosition, so a false value makes the
                        // widget visible whatever the position.
                        if (!isClearScreenClick) {
                            show()
                        }
                    }

                    // LiveData also sends the value held at registration once the owner is active,
                    // so an already cleared screen hides the widget straight away.
                    override fun onChanged(value: Boolean) {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(value),
                                this,
                                changeQuickRedirect,
                                false,
                                53977,
                                arrayOf<Class<*>>(Any::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        handleClearScreen(value)
                    }
                })
            }
        }
    }

    /**
     * Only the redirect check runs here; nothing is loaded ahead of time.
     */
    override fun preload(storyContext: StoryContext, position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(storyContext, position),
                this,
                changeQuickRedirect,
                false,
                53969,
                arrayOf<Class<*>>(
                    StoryContext::class.java,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    override fun show() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                53971,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        visibility = View.VISIBLE
    }

    /**
     * GONE also takes the widget out of layout until show is called.
     */
    override fun hide() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                53973,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        visibility = GONE
    }
}
