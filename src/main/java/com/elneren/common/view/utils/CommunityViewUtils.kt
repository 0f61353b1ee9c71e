package com.elneren.common.view.utils

import android.content.Context
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.basebbs.bean.UserMedalObj
import com.elneren.common.view.community.BBSUserSectionContract
import com.elneren.hbcustomview.HBLineHeightTextView
import com.elneren.hbuikit.bean.UiKitViewObj
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.utils.ImageLoader

/**
 * Fills an author row from the user: avatar, name, level, the right tag and (with [showMedals])
 * the medals; a tap anywhere on it calls [onUserClick].
 */
fun BBSUserSectionContract.setupBbsUserInfo(
    user: BBSUserInfoObj?,
    rightTag: UiKitViewObj?,
    showMedals: Boolean = true,
    onUserClick: (View) -> Unit,
) {
    setVisible(user != null)
    user ?: return
    setAvatar(user.avartar, user.avatar_decoration)
    setUserName(user.username)
    setUserLevelInfo(user.level_info)
    setUserLevelRightTag(rightTag)
    if (showMedals) setUserMedals(null, null, user.userid, false)
    val click = View.OnClickListener { onUserClick(it) }
    setAvatarClickListener(click)
    setUserNameClickListener(click)
    setOnUserClickListener(click)
}

/** The medals' icons in [container]; the container hides when there are none. */
fun showUserMedals(
    medals: List<UserMedalObj>?,
    extraMedals: List<UserMedalObj>?,
    title: String?,
    showMore: Boolean,
    container: ViewGroup,
    context: Context,
) {
    container.removeAllViews()
    val all = medals.orEmpty() + extraMedals.orEmpty()
    container.visibility = if (all.isEmpty()) View.GONE else View.VISIBLE
    val size = ViewUtils.dp2px(context, 14f)
    all.forEachIndexed { index, medal ->
        val icon = ImageView(context)
        icon.id = View.generateViewId()
        container.addView(icon, ViewGroup.MarginLayoutParams(size, size).apply { leftMargin = index * (size + size / 4) })
        ImageLoader.loadImage(medal.img_url, icon)
    }
}

/** Widens the view's touch area by [dp] on each side, through its parent. */
fun expandTouchArea(view: View, dp: Float) {
    val parent = view.parent as? View ?: return
    parent.post {
        val rect = Rect()
        view.getHitRect(rect)
        val extra = ViewUtils.dp2px(view.context, dp)
        rect.inset(-extra, -extra)
        parent.touchDelegate = TouchDelegate(rect, view)
    }
}

fun createLineHeightTextView(context: Context) = HBLineHeightTextView(context)

/** Sets a post title; the server's <em> marks in it are shown in the click colour. */
fun setTagText(context: Context, textView: TextView, text: String?) {
    textView.text = SpannableStringBuilder(text.orEmpty()).highlightEmTags(context.getColor(com.elneren.common.view.R.color.click_blue))
}

/** Colours the text between <em> and </em> and takes the marks out. */
fun SpannableStringBuilder.highlightEmTags(color: Int): SpannableStringBuilder {
    while (true) {
        val start = indexOf("<em>")
        if (start < 0) break
        delete(start, start + 4)
        val end = indexOf("</em>", start).let { if (it < 0) length else it }
        if (end < length) delete(end, end + 5)
        if (end > start) setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}

/**
 * A list row's bottom divider: inset ([showMediumDivider]) or across the row ([showFullDivider]);
 * with neither it is hidden.
 */
fun updateItemDivider(divider: View, showMediumDivider: Boolean, showFullDivider: Boolean) {
    divider.visibility = if (showMediumDivider || showFullDivider) View.VISIBLE else View.GONE
    (divider.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart =
        if (showMediumDivider && !showFullDivider) ViewUtils.dp2px(divider.context, 12f) else 0
}
