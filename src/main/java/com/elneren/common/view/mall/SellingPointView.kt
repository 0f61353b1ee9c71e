/*
 * Renders one selling point as a single horizontal, vertically centred row: a 14dp icon followed
 * by either plain text or a template whose placeholders become text pieces and a live countdown.
 * bindSellingPoint clears the previous children and countdown state, then hands countdown
 * templates to setText, which stores the expiry in milliseconds and keeps the TickerView it
 * creates. Callers then call refreshCountdown repeatedly; it rewrites the ticker from the stored
 * expiry and reports whether the countdown should keep running.
 */
package com.elneren.common.view.mall

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.common.view.R
import com.elneren.data.bean.mall.SellingPointObj
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcustomview.tickerview.TickerUtils
import com.elneren.hbcustomview.tickerview.TickerView
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.TimeUtils
import com.elneren.hbutils.utils.ViewUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SellingPointView : LinearLayout {
    /**
     * Expiry time in epoch milliseconds; 0 means none was set, so refreshCountdown returns false.
     */
    private var expireAt: Long = 0
    /**
     * The only ticker that refreshCountdown updates; it stays null when the template has no usable
     * expire_at value, and refresh then only reports expiry.
     */
    private var countdownView: TickerView? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun bindSellingPoint(sellingPoint: SellingPointObj) {
        // When PatchProxy reports the call as supported, the method returns at once and skips its
        // own body.
        if (PatchProxy.proxy(
                arrayOf(sellingPoint),
                this,
                changeQuickRedirect,
                false,
                3991,
                arrayOf(SellingPointObj::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Resetting children and state first means rebinding a reused view never keeps pieces or
        // an expiry from an earlier selling point.
        removeAllViews()
        countdownView = null
        expireAt = 0

        // 添加图标
        val iconView = ImageView(context)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewUtils.dpToPx(context, 14f),
            ViewUtils.dpToPx(context, 14f)
        )
        layoutParams.marginEnd = ViewUtils.dpToPx(context, 4f)
        iconView.layoutParams = layoutParams
        ImageLoader.loadImage(sellingPoint.icon, iconView)
        addView(iconView)

        // Any type other than "text" or "countdown" leaves only the icon in the row.
        when (sellingPoint.type) {
            "text" -> {
                val textView = TextView(context).apply {
                    text = sellingPoint.template
                    setTextColor(context.getColor(R.color.color_text_primary_day_night))
                    textSize = 13f
                }
                addView(textView)
            }

            "countdown" -> {
                // setText appends after the icon because it never removes existing children.
                setText(sellingPoint.template, sellingPoint.params)
            }
        }
    }

    /**
     * Returns true while the expiry is still in the future; with expireAt 0 it returns false at
     * once.
     */
    fun refreshCountdown(): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            3993,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) return result.result as Boolean
        countdownView?.setText(TimeUtils.formatCountdown(context, expireAt, true))
        return expireAt > System.currentTimeMillis()
    }

    fun setText(text: String?, params: Map<String, String>?) {
        if (PatchProxy.proxy(
                arrayOf(text, params),
                this,
                changeQuickRedirect,
                false,
                3992,
                arrayOf(String::class.java, Map::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Splitting on both braces turns "Ends in {expire_at}!" into "Ends in ", "expire_at" and
        // "!", so placeholder names arrive as whole pieces for the when below.
        text?.split('{', '}')?.forEach {
            when (it) {
                EXPIRE_AT_KEY -> {
                    // A missing or empty value adds no ticker, so countdownView keeps its previous
                    // value, which is null right after bindSellingPoint.
                    val expireAt = params?.get(it)
                    if (!StringUtils.isEmpty(expireAt)) {
                        // The parameter is in seconds; "120" becomes 120000 ms.
                        this.expireAt = NumberUtils.parseLong(expireAt) * 1000L
                        val countdownText = TickerView(context).apply {
                            setCharacterLists(TickerUtils.defaultCharacterList())
                            setTextColor(context.getColor(R.color.color_text_primary_day_night))
                            setTextSize(ViewUtils.dpToPx(context, 13f).toFloat())
                            // The qualified name is needed because the local expireAt string
                            // shadows the field inside this block.
                            setText(TimeUtils.formatCountdown(context, this@SellingPointView.expireAt, true))
                            setAnimationDuration(500L)
                            setAnimationInterpolator(DecelerateInterpolator())
                            setGravity(Gravity.START)
                            setPreferredScrollingDirection(
                                TickerView.ScrollingDirection.DOWN
                            )
                            setTickerTimeFormat(
                                TickerUtils.TickerTimeFormat.FORMAT_HMS_SEPARATE_BY_SEMICOLON
                            )
                        }
                        // If a template holds several expire_at placeholders, only the last ticker
                        // is kept for refreshing.
                        countdownView = countdownText
                        addView(countdownText)
                    }
                }

                // This placeholder is dropped: it adds neither text nor a view.
                IXRILIN_INFO_KEY -> {}
                else -> {
                    addView(
                        TextView(context).apply {
                            this.text = it
                            setTextColor(context.getColor(R.color.color_text_primary_day_night))
                            textSize = 13f
                        }
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val EXPIRE_AT_KEY = "expire_at"
        const val IXRILIN_INFO_KEY = "ixrilin_info"
    }
}
