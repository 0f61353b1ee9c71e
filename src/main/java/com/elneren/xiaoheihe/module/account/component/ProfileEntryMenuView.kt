package com.elneren.xiaoheihe.module.account.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.hbmmkv.MMKVManager
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.account.ProfileEntryItemObj
import com.elneren.xiaoheihe.utils.UserUtils

class ProfileEntryMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Style {
        OWNER,
        VISITOR,
    }

    init {
        orientation = HORIZONTAL
        setPadding(ViewUtils.dp2px(context, 12f), 0, ViewUtils.dp2px(context, 12f), 0)
        setBackgroundColor(context.getColor(R.color.color_bg_page_day_night))
    }

    fun setItems(items: List<ProfileEntryItemObj>?, style: Style) {
        // Clears earlier children first so repeated calls replace the items instead of adding to
        // them.
        removeAllViews()

        val validItems = items.validItems()
        // With no valid item the whole menu is hidden instead of left as an empty strip.
        if (validItems.isEmpty()) {
            visibility = GONE
            return
        }

        visibility = VISIBLE

        val inflater = LayoutInflater.from(context)
        validItems.forEachIndexed { index, item ->
            val layoutRes = if (style == Style.OWNER) {
                R.layout.item_profile_entry_menu_owner
            } else {
                R.layout.item_profile_entry_menu_visitor
            }
            val view = inflater.inflate(layoutRes, this, false)

            bindItem(view, item, style)

            // Zero width with weight 1 splits the row equally among items. The 4dp left margin
            // goes only between items.
            val params = android.widget.LinearLayout.LayoutParams(
                0,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                1f,
            )
            if (index > 0) {
                params.leftMargin = ViewUtils.dp2px(context, 4f)
            }
            addView(view, params)
        }
    }

    private fun bindItem(view: View, item: ProfileEntryItemObj, style: Style) {
        view.background = DrawableUtils.getRoundRectDrawable(context, R.color.color_bg_subtle_day_night, 5f)

        if (style == Style.OWNER) {
            val endPadding = ViewUtils.dp2px(context, if (isCompactWidth()) 6f else 8f)
            view.setPadding(0, 0, endPadding, 0)
        }

        val icon = view.findViewById<ImageView>(R.id.iv_img)!!
        val name = view.findViewById<TextView>(R.id.tv_name)!!
        val desc = view.findViewById<TextView>(R.id.tv_desc)!!
        val redDot = view.findViewById<ImageView>(R.id.iv_red_dot)!!

        name.text = item.title

        if (style == Style.OWNER) {
            addArrowIndicator(name)
        } else {
            // Visitor items show no arrow.
            name.setCompoundDrawables(null, null, null, null)
        }

        if (StringUtils.isEmpty(item.desc)) {
            desc.visibility = View.GONE
        } else {
            desc.visibility = View.VISIBLE
            desc.text = item.desc
        }

        ImageLoader.loadImage(item.pic, icon)
        updateRedDotVisibility(redDot, item)

        view.setOnClickListener {
            // The dot is marked read before the guard check, so it hides even when the guard stops
            // navigation.
            markRedPointAsRead(redDot, item)
            if (!UserUtils.checkLogin(context)) return@setOnClickListener
            LinkRouter.openProtocol(context, item.protocol)
        }
    }

    private fun isCompactWidth(): Boolean {
        // Compares pixels with pixels. At density 3, 360dp is 1080px, so a 1080px-wide screen
        // counts as compact.
        return ViewUtils.getScreenWidth(context) <= ViewUtils.dp2px(context, 360f)
    }

    // Stores the red point's alert time as the last read time and hides the dot.
    private fun markRedPointAsRead(redDot: View, item: ProfileEntryItemObj) {
        // The alert time is saved as the last read time, so the dot stays hidden until a later
        // alert_at arrives under the same key. Without a key or a positive alert time, nothing is
        // stored and the dot stays as it is.
        val redPoint = item.red_point ?: return
        val key = redPoint.key
        if (StringUtils.isEmpty(key)) return
        val alertAt = NumberUtils.parseLong(redPoint.alert_at)
        if (alertAt <= 0L) return
        MMKVManager.putString(
            "account",
            "$redPointReadTimePrefix$key",
            alertAt.toString(),
            true,
        )
        redDot.visibility = View.GONE
    }

    private fun addArrowIndicator(textView: TextView) {
        val arrow = context.getDrawable(R.drawable.special_right_small_line_24x24) ?: return
        val size = ViewUtils.dp2px(context, 11f)
        // setCompoundDrawables uses the drawable's own bounds, so they must be set or the arrow
        // has no size.
        arrow.setBounds(0, 0, size, size)
        arrow.setColorFilter(context.getColor(R.color.color_text_tertiary_day_night), android.graphics.PorterDuff.Mode.SRC_IN)
        textView.setCompoundDrawables(null, null, arrow, null)
        textView.compoundDrawablePadding = ViewUtils.dp2px(context, if (isCompactWidth()) 1f else 2f)
    }

    private fun updateRedDotVisibility(view: View, item: ProfileEntryItemObj) {
        view.visibility = if (hasUnreadRedPoint(item)) VISIBLE else GONE
    }

    private fun hasUnreadRedPoint(item: ProfileEntryItemObj): Boolean {
        val redPoint = item.red_point ?: return false
        val key = redPoint.key
        if (StringUtils.isEmpty(key)) return false
        val alertAt = NumberUtils.parseLong(redPoint.alert_at)
        // With no stored value the read time is 0, so any positive alert_at shows the dot until it
        // is read.
        val readAt = NumberUtils.parseLong(
            MMKVManager.getString(
                "account",
                "$redPointReadTimePrefix$key",
                "0",
                true,
            )
        )
        // Strictly greater, so an alert equal to the stored read time counts as read.
        return alertAt > readAt
    }

    companion object {
        private const val redPointReadTimePrefix = "user_home_profile_entry_red_point_read_time_"

        @JvmStatic
        fun hasValidItems(items: List<ProfileEntryItemObj>?): Boolean {
            // Uses the same rule as setItems, so a true result means the menu will be visible.
            return items?.any(::isValidItem) ?: false
        }

        /**
         * Keeps only items with both a non-empty title and a non-empty protocol; null entries and
         * null lists are dropped, so the result is never null.
         */
        private fun List<ProfileEntryItemObj>?.validItems(): List<ProfileEntryItemObj> {
            return this?.filter(::isValidItem).orEmpty()
        }

        private fun isValidItem(item: ProfileEntryItemObj?): Boolean {
            return item != null && !StringUtils.isEmpty(item.title) && !StringUtils.isEmpty(item.protocol)
        }
    }
}
