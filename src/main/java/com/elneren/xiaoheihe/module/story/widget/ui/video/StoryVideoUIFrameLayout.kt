/*
 * Paints the shadows of a video story page and shows or hides that layer. The layout is inflated
 * into this FrameLayout at construction. bind stores the story context and position, then builds
 * two backgrounds: a linear fade on the top shadow and a radial vignette on the bottom shadow.
 * preload and release do nothing more. Each non-empty method first hands its arguments to
 * PatchProxy.proxy with the class-wide changeQuickRedirect, and returns early when that call
 * reports isSupported.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elneren.hbstory.StoryContext
import com.elneren.hbstory.viewpage2.video.StoryVideoPage
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.utils.AppStrings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.xiaoheihe.databinding.StoryVideoUiBinding

class StoryVideoUIFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StoryVideoPage {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Passing true attaches the inflated views to this layout right away. The binding is created
     * once per instance and reused by every bind.
     */
    override val coreViewBinding: StoryVideoUiBinding =
        StoryVideoUiBinding.inflate(LayoutInflater.from(context), this, true)

    override var mStoryContext: StoryContext? = null

    /**
     * -1 stands for "not bound yet" until bind stores a real position.
     */
    override var mPosition: Int = -1

    override fun release() {
    }

    override fun bind(storyContext: StoryContext, position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(storyContext, position),
                this,
                changeQuickRedirect,
                false,
                53958,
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
        // The TOP_BOTTOM orientation makes the top shadow go from fully transparent at its top
        // edge to 20% black at its bottom edge. A new drawable is built on every bind.
        coreViewBinding.topShadow.background = ViewUtils.getGradientDrawable(
            0,
            AppStrings.getAlphaColor(0.0f, Color.BLACK),
            AppStrings.getAlphaColor(0.2f, Color.BLACK),
            GradientDrawable.Orientation.TOP_BOTTOM
        )
        // The bottom shadow is 15% black at the centre and fades to transparent at a radius of 600
        // px. setGradientCenter takes fractions, so the centre sits at 60% of the width and 50% of
        // the height, and the OVAL shape keeps the fill elliptical.
        coreViewBinding.bottomShadow.background = GradientDrawable().apply {
            gradientType = GradientDrawable.RADIAL_GRADIENT
            colors = intArrayOf(
                AppStrings.getAlphaColor(0.15f, Color.BLACK),
                AppStrings.getAlphaColor(0.0f, Color.BLACK),
            )
            shape = GradientDrawable.OVAL
            gradientRadius = 600.0f
            setGradientCenter(0.6f, 0.5f)
        }
    }

    override fun preload(storyContext: StoryContext, position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(storyContext, position),
                this,
                changeQuickRedirect,
                false,
                53957,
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
                53959,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        visibility = View.VISIBLE
    }

    override fun hide() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                53960,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // GONE removes the layer from layout as well as from view, unlike INVISIBLE.
        visibility = GONE
    }
}
