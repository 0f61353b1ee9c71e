/*
 * Binds a RecyclerView list of comment floors into item views, where each floor is a main comment
 * followed by its replies, plus a toggle row for a MeaninglessCommentModel entry. Binding runs
 * bindItem, then bindMainComment (header, likes, body, images), then bindSubComments, which hands
 * each reply row to bindSubCommentText through a RowView setter. Both text paths end in
 * setTextBody, which measures the laid-out TextView and shows either the whole text or a cut with
 * an expand hint. It caches the expanded and folded bodies on the BBSCommentObj so a later rebind
 * can skip measuring. User actions become CommentIntent values passed to onUserIntent, while
 * long-press menus, sharing and send-to-friend are built here from the viewer's permissions and
 * the link info that linkInfoGetter returns. darkStyle and recommendInfo are read at bind time, so
 * changing them affects only items bound afterwards.
 */
package com.elneren.xiaoheihe.module.bbs.adapter

import com.elneren.xiaoheihe.abtest.ABTestUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.gson.JsonObject
import com.elneren.basebbs.bean.BBSCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.basebbs.domain.UserAttitudeTowardsComment
import com.elneren.common.view.community.BBSUserSectionType
import com.elneren.data.bean.community.ForwardInfo
import com.elneren.data.model.community.MeaninglessCommentModel
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.base.HBBaseActivity
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcustomview.HBLineHeightTextView
import com.elneren.hbcustomview.QMUIRadiusImageView
import com.elneren.hbcustomview.RowView
import com.elneren.hbcustomview.RowViewHolder
import com.elneren.hbcustomview.spans.CustomTypefaceSpan
import com.elneren.hbcustomview.spans.GradientIconSpan
import com.elneren.hbexpression.ExpressionTouchListener
import com.elneren.hbexpression.widget.CyIconSpan
import com.elneren.hbimage.ImageFileNames
import com.elneren.hbimage.image.ImageUtils
import com.elneren.hbshare.ShareConfig
import com.elneren.hbshare.ShareUtils
import com.elneren.hbshare.bean.PostOptionObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.utils.DateUtils
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.accelworld.SpanFactory
import com.elneren.xiaoheihe.accelworld.TextLinkifier
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.bean.bbs.webwithnative.WebWithNativeRecommendInfoObj
import com.elneren.xiaoheihe.module.account.SendToFriendActivity
import com.elneren.xiaoheihe.module.account.ShareImageDialog
import com.elneren.xiaoheihe.module.bbs.BbsUtils
import com.elneren.xiaoheihe.module.bbs.CommentAdapterHost
import com.elneren.xiaoheihe.module.bbs.ForwardEditActiviy
import com.elneren.xiaoheihe.module.bbs.component.BBSUserSectionView
import com.elneren.xiaoheihe.module.expression.core.ExpressionParser
import com.elneren.xiaoheihe.module.expression.widget.ExpressionTextView
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.xiaoheihe.utils.ClickGuardUtils
import com.elneren.xiaoheihe.utils.ForwardUtils
import com.elneren.xiaoheihe.utils.ShareViewUtil
import com.elneren.xiaoheihe.view.AlertDialogs
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.elneren.xiaoheihe.module.bbs.CommentIntent
import com.elneren.xiaoheihe.databinding.ItemBbsCommentBinding
import com.elneren.common.view.community.font.FontStyles
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.elneren.xiaoheihe.module.bbs.adapter.textmatch.UrlMatcher
import kotlin.math.max
import kotlin.math.min

/**
 * The getter parameters are invoked at each use, not once, so the sort filter, link info and
 * forward switch always reflect the host's values at that moment. isActive is checked only when a
 * short-URL request returns a result. When forwardEnabledGetter is null or returns false,
 * forwarding falls back to ForwardUtils.checkCanForward on the link tag.
 */
class CommentAdapterV2(
    private val context: Context,
    dataList: List<BBSCommentsObj>,
    private val sortFilterGetter: () -> String?,
    private val linkInfoGetter: () -> LinkInfoObj?,
    private val onUserIntent: (CommentIntent) -> Unit,
    private val forwardEnabledGetter: (() -> Boolean)? = null,
    private val isActive: () -> Boolean = { true },
) : BaseRecyclerAdapter<BBSCommentsObj>(context, dataList, R.layout.table_row_bbs_comment_v2), CommentAdapterHost {

    companion object {
        private const val debugTag = "CommentAdapterV2-dbg"
        private const val defaultLimit = 5
        /**
         * Companion var, so it is one value for every adapter instance. setTextBody folds a body
         * only when its laid-out line count exceeds it. Bodies already cached keep their old cut
         * until their original text changes, because the caches are cleared only on a text change.
         */
        var collapseLineThreshold = defaultLimit
    }

    // Set only through setDarkStyle. On each bind it switches backgrounds and text to white and
    // translucent colours; the light branches do not reassign those colours.
    private var darkStyle = false

    // Time in ms of the last accepted forward tap, with 0 meaning none yet. It is shared by every
    // menu this adapter builds, so the 500 ms guard spans comments.
    private var lastForwardTime: Long = 0L
    // Styling for the recommend tag, supplied by the host through setRecommendInfo; while it is
    // null, bindRecommendTag shows no tag.
    private var recommendInfo: WebWithNativeRecommendInfoObj? = null

    init {
        // Stable ids depend on getItemId, which derives them from the main comment id of each
        // floor.
        setHasStableIds(true)
    }

    // Points the hint click span of a cached body at a new callback. The span for the current
    // state is taken from the comment: the expand hint when folded, the fold hint when expanded.
    // It is removed and replaced by a fresh click span with the same start, end and flags, and the
    // new span is stored back on the comment so the next call can find it. If no span was recorded
    // for that state, the builder is returned unchanged.
    private fun updateHintSpan(
        builder: SpannableStringBuilder,
        comment: BBSCommentObj,
        onHintClickCallback: () -> Unit
    ): SpannableStringBuilder {
        val isExpandHint = !comment.isExpanded
        val clickableSpan = if (isExpandHint) {
            comment.expandHintClickSpan ?: return builder
        } else {
            comment.foldHintClickSpan ?: return builder
        }

        val spanStart = builder.getSpanStart(clickableSpan)
        val spanEnd = builder.getSpanEnd(clickableSpan)
        val spanFlags = builder.getSpanFlags(clickableSpan)
        builder.removeSpan(clickableSpan)
        val updateClickableSpan = SpanFactory.createClickSpan(onHintClickCallback)
        builder.setSpan(updateClickableSpan, spanStart, spanEnd, spanFlags)
        if (isExpandHint) {
            comment.expandHintClickSpan = updateClickableSpan
        } else {
            comment.foldHintClickSpan = updateClickableSpan
        }
        return builder
    }

    private fun addUrlRanges(ranges: MutableList<IntRange>, text: String, cutoffIndex: Int) {
        // Adds the range of each default URL match whose start lies at or before cutoffIndex + 1.
        // The text must share offsets with the builder being cut; foldBodyText passes both
        // starting at the cut line's first character.
        UrlMatcher.findAllDefaultMatches(text).forEach { match ->
            if (match.start() <= cutoffIndex + 1) {
                ranges += IntRange(match.start(), match.end())
            }
        }
    }

    private fun collectSpanRanges(ranges: MutableList<IntRange>, comment: SpannableStringBuilder, cutoffIndex: Int) {
        // 先收集所有的 span
        val length = comment.length
        // Only spans touching the first cutoffIndex + 1 characters are collected, because spans
        // beyond that lie wholly past the cut. Line-height markers are skipped so they never pull
        // the cut back.
        comment.getSpans(0, min(length, cutoffIndex + 1), Any::class.java).forEach {
            if (it !is HBLineHeightTextView.LineHeightMarker) {
                val start = comment.getSpanStart(it)
                val end = comment.getSpanEnd(it)
                ranges += IntRange(start, end)
            }
        }
    }

    // Appends a tappable hint to the body and records its click span on the comment for
    // updateHintSpan. With isFold, it appends ellipsis, no-break space and the expand label;
    // otherwise it appends a zero-width joiner, a space and the fold label. The label gets the
    // size, secondary colour and bold face in both cases.
    private fun appendHintSpan(
        comment: SpannableStringBuilder,
        data: BBSCommentObj,
        isFold: Boolean = false,
        ellipsis: String,
        damnRTL: Boolean,
        onHintClickCallback: () -> Unit,
    ): SpannableStringBuilder {
        // The true argument makes the size dip-based. Callers pass hasTextModifiedLabel as the
        // flag, so reply texts get 13 and main comments 15.
        val spanSize = AbsoluteSizeSpan(if (damnRTL) 13 else 15, true)
        val normalTextColorSpan = ForegroundColorSpan(context.getColor(R.color.general_color_text_2_day_night))
        val boldSpan = CustomTypefaceSpan(FontStyles.getTypeface(FontStyles.BOLD))
        if (isFold) {
            val numSpan = ForegroundColorSpan(context.getColor(R.color.general_color_text_1_day_night))
            // The ellipsis takes the primary text colour. The following no-break space stops a
            // line break between it and the expand label.
            comment.append(ellipsis)
            comment.setSpan(numSpan, comment.length - ellipsis.length, comment.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            comment.append("\u00a0")
            val expandLabel = context.getString(R.string.expand_label)
            comment.append(expandLabel)
            comment.setSpan(spanSize, comment.length - expandLabel.length, comment.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            comment.setSpan(
                normalTextColorSpan,
                comment.length - expandLabel.length,
                comment.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            comment.setSpan(
                boldSpan,
                comment.length - expandLabel.length,
                comment.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The click span starts at the ellipsis, so a tap on ellipsis, space or label expands
            // the text. Example: a 50-character prefix, a 1-character ellipsis and a 2-character
            // label give length 54, and the span covers 50..54 (54 - 2 - 1 - 1 = 50).
            val newClickableSpan = SpanFactory.createClickSpan(onHintClickCallback)
            comment.setSpan(
                newClickableSpan,
                comment.length - expandLabel.length - 1 - ellipsis.length,
                comment.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 将 hintClickSpan 保存到 comment 的缓存中，以便后续清除 clickSpan
            data.expandHintClickSpan = newClickableSpan
        } else {    // 收起
            // These two characters sit before the fold label; the click span below starts 2
            // characters before the label so they are tappable too.
            comment.append("\u200d ")
            val foldLabel = context.getString(R.string.fold_label)
            comment.append(foldLabel)
            comment.setSpan(spanSize, comment.length - foldLabel.length, comment.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            comment.setSpan(
                normalTextColorSpan,
                comment.length - foldLabel.length,
                comment.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            comment.setSpan(boldSpan, comment.length - foldLabel.length, comment.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val newClickableSpan = SpanFactory.createClickSpan(onHintClickCallback)
            comment.setSpan(newClickableSpan, comment.length - foldLabel.length - 2, comment.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 将 hintClickSpan 保存到 comment 的缓存中，以便后续清除 clickSpan
            data.foldHintClickSpan = newClickableSpan
        }
        return comment
    }

    // Appends the comment time, plus a dot and ip_location when a location exists, in a muted
    // colour (60% white in dark style), then a zero-width no-break space. The separator before it
    // is a newline only when the caller asks and isTextModified is true, which means a hint was
    // appended; otherwise it is a space. Example: time "T" and location "L" append " T·L" followed
    // by the trailing character.
    private fun appendTimeAndIp(
        sb: SpannableStringBuilder,
        data: BBSCommentObj,
        hasTextModifiedLabel: Boolean = false,
    ): SpannableStringBuilder {
        val sep = if (hasTextModifiedLabel && isTextModified(data)) "\n" else " "
        sb.append(sep)
        val textColor = if (darkStyle) R.color.white_alpha60 else R.color.general_color_text_3_day_night

        val timeDesc = StringBuilder(DateUtils.formatTime(context, data.create_at))

        // ip
        if (!StringUtils.isEmpty(data.ip_location)) {
            // The dot is added only after a non-empty time, so an empty time leaves just the
            // location.
            if (timeDesc.isNotEmpty()) {
                timeDesc.append("·")
            }
            timeDesc.append(data.ip_location)
        }

        sb.append(timeDesc)
        sb.setSpan(
            SpanFactory.createColorSpan(context, timeDesc.toString(), textColor),
            sb.length - timeDesc.length,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.append("\ufeff")
        return sb
    }

    // Compares string content only, so span differences are ignored. Both caches hold the original
    // plus a hint once they are built by folding or expanding, so this is then true. When no fold
    // was needed, both caches are the original itself and this is false.
    private fun isTextModified(data: BBSCommentObj): Boolean {
        return if (data.isExpanded) {
            data.originalTextBody?.toString() != data.expandedTextBody?.toString()
        } else {
            data.originalTextBody?.toString() != data.foldedTextBody?.toString()
        }
    }

    // 二分查找能放进指定宽度的最长文本长度
    private fun measureFittingLength(tv: TextView, comment: SpannableStringBuilder, width: Int): Int {
        // The search runs over prefix lengths 0..length. finalLength keeps the longest prefix
        // measured that fits, and stays 0 if none does.
        var l = 0
        var r = comment.length
        val remainingWidth = width.toFloat()
        var finalLength = 0
        // A width of zero or less fits nothing.
        if (remainingWidth <= 0) return 0
        // Binary search assumes width grows with prefix length. Example: length 10, and prefixes
        // up to 6 fit. mid 5 fits (final 5, l 6); mid 8 is too wide (r 7); mid 6 fits (final 6, l
        // 7); mid 7 is too wide (r 6). The loop ends and the method returns 6.
        while (l <= r) {
            val mid = l + (r - l) / 2
            // An empty prefix is never measured and the search moves right, so the result is 0
            // only when even the first character is too wide.
            if (mid == 0) {
                l = mid + 1
                continue
            }
            val text = comment.subSequence(0, mid)
            val textWidth = SpanFactory.measureTextWidth(tv, text)

            if (textWidth <= remainingWidth) {
                finalLength = mid
                l = mid + 1
            } else {
                r = mid - 1
            }
        }
        return finalLength
    }

    // 计算折叠位置，避免把 span 或链接截断
    private fun computeFoldLength(tv: TextView, sb: SpannableStringBuilder, rawString: String, startOffset: Int, width: Float): Int {
        // Half a pixel is taken off before truncating to Int, leaving a small margin; for example,
        // 300.4 becomes 299.
        var maxFittingLength = measureFittingLength(tv, sb, (width - 0.5).toInt())
        // When nothing fits, the cut is startOffset itself and no span check runs.
        if (maxFittingLength > 0) {
            val spanRanges = ArrayList<IntRange>()
            collectSpanRanges(spanRanges, sb, maxFittingLength)
            addUrlRanges(spanRanges, rawString, maxFittingLength)

            // Any span or URL that starts before the fitting length and ends after it would be
            // split. The cut therefore moves back to the earliest such start. Example: fitting
            // length 20, a link over 15..25 and an emoji span over 18..19. Only the link
            // straddles, so the cut becomes 15 and the method returns startOffset + 15. A range
            // ending exactly at 20 does not count.
            var backwardBoundary = maxFittingLength
            spanRanges.forEach {
                if (it.first < maxFittingLength && it.last > maxFittingLength) {
                    backwardBoundary = min(backwardBoundary, it.first.coerceAtLeast(0))
                }
            }
            maxFittingLength = backwardBoundary
        }
        // The result is an absolute offset into the full text, not an offset within the cut line.
        return startOffset + maxFittingLength
    }

    private fun getLineCount(textView: TextView): Int {
        // Returns 0 while the TextView has no layout yet.
        return textView.layout?.lineCount ?: 0
    }

    private fun bindMainComment(viewBinding: ItemBbsCommentBinding, commentFloorData: BBSCommentsObj) {
        // Floors with a null or empty comment list are left unbound.
        val data = commentFloorData.comment?.getOrNull(0) ?: return
        // The position comes from an equality search and is used only to drop the top padding of
        // the first item.
        val position = dataList.indexOf(commentFloorData)
        // The divider is hidden only for the floor identical (===) to the last element of
        // mDataList.
        viewBinding.divider.root.isVisible = commentFloorData !== mDataList[itemCount - 1]
        if (darkStyle) {
            viewBinding.vgContainer.setBackgroundColor(Color.TRANSPARENT)
            viewBinding.divider.root.setBackgroundResource(R.color.white_alpha5)
        }

        // Link info is read once per bind. isLinkAuthor tells whether the signed-in user wrote the
        // link, and it is passed to both long-click listeners.
        val linkInfo = linkInfoGetter.invoke()
        val isLinkAuthor = ClickGuardUtils.isCurrentUser(linkInfo?.user?.userid)
        val commentUser = data.user
        // isManager reflects the viewer's basic bbs permission and decides whether the user-id
        // badge is shown; isDeleted comes from disable_interaction.
        val isManager = StringUtils.isTrue(ClickGuardUtils.getUser()?.permission?.bbs_basic_permission)
        val isDeleted = StringUtils.isTrue(data.disable_interaction)

        viewBinding.vgLabTop.isVisible = StringUtils.isTrue(data.top_comment)
        val userSectionView: BBSUserSectionView = viewBinding.userSection
        if (darkStyle) userSectionView.setDarkStyle()
        // Comments with interaction disabled use the LinkAD section type instead of LinkComment.
        val sectionType: BBSUserSectionType = if (isDeleted) BBSUserSectionType.LinkAD else BBSUserSectionType.LinkComment
        userSectionView.setType(sectionType)
        userSectionView.getIv_author().isVisible = StringUtils.isTrue(data.is_link_owner)
        // One listener instance serves both avatar and name clicks.
        val userProfileClickListener = UserProfileClickListener(userSectionView, commentUser)
        val avatarView = userSectionView.getAvartar()
        avatarView.setAvatar(commentUser?.avartar, commentUser?.avatar_decoration)
        avatarView.setOnClickListener(userProfileClickListener)

        // 徽章
        bindBadge(userSectionView.getLl_top_last(), isManager, commentUser?.userid)
        val tvName = userSectionView.getTv_name()
        tvName.text = AppStrings.formatUserName(commentUser?.username)
        tvName.setOnClickListener(userProfileClickListener)

        // 勋章
        userSectionView.setMedals(commentUser?.medal, commentUser?.medals, commentUser?.userid)

        // 等级
        if (commentUser?.level_info != null && StringUtils.isTrue(commentUser.level_info.status)) {
            userSectionView.getUserLevel().visibility = View.VISIBLE
            userSectionView.setLevel(NumberUtils.parseInt(commentUser.level_info.level))
        } else {
            userSectionView.getUserLevel().visibility = View.GONE
        }

        // Runs on every bind because it clears the tag container before deciding whether to add a
        // tag.
        bindRecommendTag(userSectionView, data)

        // 修饰文本: #楼层
        val sb = SpannableStringBuilder()
        // BbsUtils decides from the current sort filter and the comment whether a floor number is
        // shown.
        if (BbsUtils.shouldShowFloorNum(sortFilterGetter.invoke(), data)) {
            sb.append(String.format(userSectionView.context.getString(R.string.floor_num), data.floor_num) + " ")
        }

        // 修饰文本：额外描述
        if (!StringUtils.isEmpty(data.desc_extra)) {
            sb.append(data.desc_extra)
            sb.append("·")
        }

        // 时间
        sb.append(DateUtils.formatTime(userSectionView.context, data.create_at))

        // ip
        if (!StringUtils.isEmpty(data.ip_location)) {
            if (sb.isNotEmpty()) {
                sb.append("·")
            }
            sb.append(data.ip_location)
        }
        userSectionView.setDesc(sb.toString())

        bindLikeButtons(userSectionView, data)

        val tvContent = viewBinding.tvContent
        if (darkStyle) tvContent.setTextColor(Color.WHITE)
        // The body is hidden only when there is no text and no cy flag, so a cy comment without
        // text still shows its icon.
        if (StringUtils.isEmpty(data.text) && !StringUtils.isTrue(data.is_cy)) {
            tvContent.isGone = true
        } else {
            tvContent.isVisible = true
            // A placeholder string is inserted at the start and fully covered by a CyIconSpan, so
            // the icon draws in place of those characters. It then acts as one span when the fold
            // cut is chosen.
            val sbText = SpannableStringBuilder(data.text)
            if (StringUtils.isTrue(data.is_cy)) {
                val cyIconSpan = CyIconSpan(
                    tvContent.context,
                    R.drawable.item_cy_icon,
                    ViewUtils.dp2px(tvContent.context, 20f),
                    0,
                    tvContent.paint.textSize.toInt(),
                    1
                )
                val cyIcon = SpannableStringBuilder("<input type=\"hidden\" name=\"cy\">")
                cyIcon.setSpan(cyIconSpan, 0, cyIcon.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                sbText.insert(0, cyIcon)
            }
            // Links are applied over the full length before setTextBody, so their spans are known
            // when the fold cut avoids splitting them.
            TextLinkifier.linkify(tvContent.context, sbText, sbText.length)
            // No time-label flag is passed for main comments, so no time or location follows the
            // body; they appear in the header description instead.
            setTextBody(tvContent, commentFloorData, data, sbText)
        }

        // Tapping the body, the container or the update point sends CommentClick with the main
        // comment as both floor and target.
        tvContent.setOnClickListener { onUserIntent(CommentIntent.CommentClick(data, data)) }
        tvContent.setClickCallback(AdReportRunnable(data))
        tvContent.setOnLongClickListener(CommentLongClickListener(isDeleted, commentUser, this@CommentAdapterV2, linkInfo, data, isLinkAuthor))
        tvContent.setOnTouchListener(ExpressionTouchListener())

        val llPic = viewBinding.llPic
        // bindImages must run before updateAuthorAwardMargin, which reads llPic's visibility to
        // choose the award label's top margin.
        bindImages(llPic, data, commentFloorData)
        updateAuthorAwardMargin(viewBinding, data)

        val vgMainComment = viewBinding.vgMainComment
        val pd = ViewUtils.dp2px(vgMainComment.context, 6f)
        // Bottom padding is always 6 dp; top padding is 0 only for position 0.
        vgMainComment.setPadding(vgMainComment.paddingLeft, if (position == 0) 0 else pd, vgMainComment.paddingRight, pd)
        vgMainComment.setOnClickListener { onUserIntent(CommentIntent.CommentClick(data, data)) }
        val vgUpdatePoint = viewBinding.vgUpdatePoint
        // The update-point listener ignores its callbacks; clicks on that area still open the
        // comment.
        vgUpdatePoint.setListener(UpdatePointListener { _, _ -> })

        vgUpdatePoint.setOnClickListener { onUserIntent(CommentIntent.CommentClick(data, data)) }

        vgUpdatePoint.setOnLongClickListener(SubCommentLongClickListener(isDeleted, commentUser, this@CommentAdapterV2, linkInfo, data, isLinkAuthor))
    }

    // Binds the row that shows or hides low-value comments. It returns at once when the holder was
    // not created from the toggle layout. In the expanded state, the visible icon and "folded
    // below" title show with no bottom space, and a tap sends ToggleMeaningless(false). The
    // collapsed state is the reverse and sends ToggleMeaningless(true).
    private fun bindMeaninglessToggle(viewHolder: BaseRecyclerAdapter.ViewHolder, data: MeaninglessCommentModel) {
        if (viewHolder.getLayoutId() != R.layout.item_meaningless_comment_toggle) return
        val ivIcon = viewHolder.getView<ImageView>(R.id.iv_toggle_icon)
        val tvTitle = viewHolder.getView<TextView>(R.id.tv_title)
        val tvSubtitle = viewHolder.getView<TextView>(R.id.tv_subtitle)
        val bottomSpace = viewHolder.getView<Space>(R.id.bottom_space)
        tvTitle.typeface = FontStyles.getTypeface(FontStyles.BOLD)
        tvSubtitle.typeface = FontStyles.getTypeface(FontStyles.BOLD)
        if (data.isExpanded) {
            ivIcon.setImageResource(R.drawable.common_visible_big_filled_24x24)
            tvTitle.setText(R.string.folded_meaningless_comment_below)
            bottomSpace.isGone = true
            viewHolder.itemView.setOnClickListener { onUserIntent(CommentIntent.ToggleMeaningless(false)) }
        } else {
            ivIcon.setImageResource(R.drawable.common_invisible_filled_24x24)
            tvTitle.setText(R.string.view_folded_meaningless_comment)
            bottomSpace.isVisible = true
            viewHolder.itemView.setOnClickListener { onUserIntent(CommentIntent.ToggleMeaningless(true)) }
        }
    }

    private fun bindSubComments(viewBinding: ItemBbsCommentBinding, commentFloorData: BBSCommentsObj) {
        val mainComment: BBSCommentObj? = commentFloorData.comment?.getOrNull(0)
        // The reply list shows only when the floor holds a main comment plus at least one reply;
        // otherwise it is hidden.
        if (mainComment != null && (commentFloorData.comment?.size ?: 0) > 1) {
            val linkInfo = linkInfoGetter.invoke()
            // The flag is ORed with the server's hasMoreComment, so once true it stays true here;
            // only code that assigns isHasMoreSubComments directly can clear it.
            commentFloorData.isHasMoreSubComments =
                commentFloorData.isHasMoreSubComments or StringUtils.isTrue(mainComment.hasMoreComment)
            val prv = viewBinding.rvSubComments
            prv.isVisible = true
            // The setter is reinstalled on every bind so it captures this floor's mainComment and
            // commentFloorData. Rows with a null holder or data are only logged.
            prv.setViewSetter(object : RowView.ViewSetter<BBSCommentObj> {
                override fun setView(holder: RowViewHolder?, data: BBSCommentObj?) {
                    if (data != null && holder != null) {
                        bindSubCommentText(holder, data, mainComment, commentFloorData)
                        return
                    }
                    HBLog.info("[initSubComments][setView] invalid param, data: $data, holder: $holder")
                }

                override fun clearView(holder: RowViewHolder?, data: BBSCommentObj?) {
                }
            })
            if (darkStyle) {
                // Dark style gives the reply block a translucent white rounded background with 8
                // dp corners.
                prv.setBackground(DrawableUtils.getRoundRectDrawable(prv.context, R.color.white_alpha3, 8f))
                prv.setTransparentBg(darkStyle)
            }
            prv.setOnItemclickListener(object : RowView.ItemClickListener<BBSCommentObj> {
                override fun onItemClick(holder: RowViewHolder, view: View, entity: BBSCommentObj) {
                    // Tapping a reply sends CommentClick with the main comment as context and the
                    // reply as target.
                    onUserIntent(CommentIntent.CommentClick(mainComment, entity))
                }
            })
            prv.setOnItemLongClickListner(object : RowView.ItemLongClickListener<BBSCommentObj> {
                override fun onItemLongClick(
                    holder: RowViewHolder,
                    view: View,
                    entity: BBSCommentObj
                ): Boolean {
                    // Whether the viewer wrote the link is recomputed at press time. The main
                    // comment id goes in as floor id, and the reply menu uses it when requesting a
                    // short URL.
                    buildSubCommentMenu(
                        linkInfo,
                        entity,
                        ClickGuardUtils.isCurrentUser(linkInfo?.user?.userid),
                        mainComment.commentid
                    )
                    return true
                }
            })
            prv.setCheckMoreListener {
                val cmtid = mainComment.commentid
                // The paging offset is the row view's last loaded value.
                val offset = viewBinding.rvSubComments.getmLastVal()
                val linkId = linkInfoGetter.invoke()?.linkid
                onUserIntent(CommentIntent.LoadMoreSubComments(cmtid, offset, commentFloorData, linkId))
            }

            prv.setCollapseLoadedSubCommentListener {
                val cmtid = mainComment.commentid
                val linkId = linkInfoGetter.invoke()?.linkid
                // Folding the loaded replies is left to the host through FoldSubComments.
                onUserIntent(CommentIntent.FoldSubComments(cmtid, commentFloorData, linkId))
            }

            // The full list, main comment included, goes to the row view, then the state flags.
            // The collapse button follows shouldShowCollapseButton, and "loaded" means at least
            // one reply page was loaded.
            prv.setTotalList(commentFloorData.comment)
            prv.setLoadingState(commentFloorData.isLoadingSubComments)
            prv.setHasMore(commentFloorData.isHasMoreSubComments)
            prv.setShowCollapseBtn(shouldShowCollapseButton(commentFloorData))
            prv.setSubCommentsLoaded(commentFloorData.subCommentLoadPageCnt > 0)
        } else {
            val prv = viewBinding.rvSubComments
            prv.visibility = View.GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindSubCommentText(
        holder: RowViewHolder,
        data: BBSCommentObj,
        mainComment: BBSCommentObj,
        commentFloorData: BBSCommentsObj
    ) {
        val subCommentTextView = holder.getView<ExpressionTextView>(R.id.tv_sub_comment_content)
        // The TextView's tag holds the comment it last showed. Clearing the text when the tag
        // differs means a recycled row never shows another reply's text while this one is
        // prepared.
        if (subCommentTextView.tag != data) {
            subCommentTextView.text = null
        }

        var linkTextAndSuffixColor = ResourceUtils.getColor(R.color.general_color_text_5_day_night)
        var contentColor = ResourceUtils.getColor(R.color.general_color_text_3_day_night)
        if (darkStyle) {
            subCommentTextView.setTextColor(AppStrings.getContextColor(context, R.color.white))
            linkTextAndSuffixColor = AppStrings.getContextColor(context, R.color.white)
            contentColor = AppStrings.getContextColor(context, R.color.white_alpha60)
        }

        val link_author = context.getString(R.string.post_owner)

        // uname
        val sequence: CharSequence = AppStrings.filterUserName(data.user?.username)?.replace("]".toRegex(), "\u200E]") ?: ""
        val sequenceBuilder = SpannableStringBuilder(sequence)
        // UserNameSpan covers only the name, not the badge or suffix.
        sequenceBuilder.setSpan(
            UserNameSpan(linkTextAndSuffixColor, this, data),
            0,
            sequenceBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Link Owner
        if (StringUtils.isTrue(data.is_link_owner)) {
            // The badge is the post-owner string drawn by GradientIconSpan at 24 × 13 dp in place
            // of its characters.
            sequenceBuilder.append(" ").append(link_author)
            val gradientSpan = GradientIconSpan(context, R.drawable.ic_author_gradient)
            val bounds = Rect(0, 0, ViewUtils.dp2px(context, 24f), ViewUtils.dp2px(context, 13f))
            gradientSpan.setIconBounds(bounds)
            sequenceBuilder.setSpan(
                gradientSpan,
                sequenceBuilder.length - link_author.length,
                sequenceBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // reply user
        val suffixColorSpan = ForegroundColorSpan(contentColor)
        // A reply to the main comment names no target and ends in ": ", or " : " when the replier
        // owns the link, so the colon is set apart from the badge.
        val isReplyToMain = data.replyid == mainComment.commentid
        val suffix = StringBuilder()
        if (isReplyToMain) {
            if ("1" == data.is_link_owner) {
                suffix.append(" : ")
            } else {
                suffix.append(": ")
            }
        } else {
            // A reply to another reply names that user, with the same "]" treatment, after a space
            // and the localized reply word.
            val replyUser = AppStrings.filterUserName(data.replyuser.username)
            val replyUserText = replyUser.replace("]".toRegex(), "\u200E]")
            suffix.append(" ")
            suffix.append(context.resources.getString(R.string.reply))
            suffix.append(replyUserText)
            suffix.append(": ")
        }
        sequenceBuilder.append(suffix)
        // The whole suffix takes the muted content colour, while the name keeps the colour of
        // UserNameSpan.
        sequenceBuilder.setSpan(
            suffixColorSpan,
            sequenceBuilder.length - suffix.length,
            sequenceBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // content of comment
        val text: CharSequence = data.text ?: ""
        var spannableString: Spannable = SpannableString(text)
        // Links are applied to the reply text alone, before it joins the prefix, so a link can
        // never cover the name.
        TextLinkifier.linkify(context, spannableString, text.length)
        if (StringUtils.isTrue(data.is_cy)) {
            val cyHtml = "<input type=\"hidden\" name=\"cy\">"
            val cyIcon: Spannable = SpannableStringBuilder(cyHtml)
            val textSize = subCommentTextView.paint.textSize
            cyIcon.setSpan(
                CyIconSpan(
                    context,
                    R.drawable.item_cy_icon,
                    ViewUtils.dp2px(context, 20f),
                    0,
                    textSize.toInt(),
                    1
                ), 0, cyIcon.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The cy icon goes in front of the reply text, after the prefix.
            spannableString = SpannableStringBuilder(spannableString).insert(0, cyIcon)
        }
        sequenceBuilder.append(spannableString)

        subCommentTextView.setOnTouchListener(ExpressionTouchListener())
        // Passing true appends time and location after the text and selects the 13 dp hint labels.
        setTextBody(subCommentTextView, commentFloorData, data, sequenceBuilder, true)
    }

    /**
     * 控制回复样式是否需要“收起”
     *
     * @param o BBSCommentsObj
     * @return true 需要显示”收起“，否则不需要显示
     */
    private fun shouldShowCollapseButton(o: BBSCommentsObj): Boolean {
        // The button needs the AB flag, a non-empty list and at least one loaded reply page. It
        // then compares the loaded replies, excluding the main comment, with the original count.
        // Example: 6 entries and originalSubCommentCnt 3 give 5 > 3, so the button shows; 4
        // entries give 3 > 3, which is false.
        if (!ABTestUtils.getBoolean("improve_ab_testlink_detail_sub_comment_fold")) return false
        val comments = o.comment ?: return false
        if (comments.isEmpty()) return false
        if (o.subCommentLoadPageCnt <= 0) {
            return false
        }
        return if (comments.size - /* 去掉主回复 */1 > o.originalSubCommentCnt) {
            true
        } else {
            false
        }
    }

    /**
     * 主评论的长按菜单
     *
     * @param linkInfo 当前所在的 link 的信息
     * @param comment 长按的 comment 本身
     * @param commentUser comment 发表者的信息
     * @param isLinkAuthor 当前用户是否是 link 的作者
     */
    private fun buildCommentMenu(
        linkInfo: LinkInfoObj?,
        comment: BBSCommentObj,
        commentUser: BBSUserInfoObj,
        isLinkAuthor: Boolean
    ) {
        // Without link info, no menu is shown.
        if (linkInfo == null) {
            HBLog.warn("[PostCommentAdapter] skip long click on comment, cause linkInfo is null")
            return
        }

        val linkTag = linkInfo.link_tag
        val isFeature = "1" == linkInfo.is_article
        val commentId = comment.commentid

        // Delete is offered to the commenter (a non-empty matching user id), the link author, or
        // basic permission holders. Folding to the bottom is offered to the author of an article
        // link or basic holders, since && binds before ||. Pinning is offered to the link author
        // or advance holders.
        val isBasicVerified = StringUtils.isTrue(ClickGuardUtils.getUser().permission.bbs_basic_permission)
        val isAdvance = StringUtils.isTrue(ClickGuardUtils.getUser().permission.bbs_advance_permission)
        val userId = ClickGuardUtils.getUser().account_detail.userid
        val canDelete = (!StringUtils.isEmpty(userId) && userId == commentUser.userid) || isLinkAuthor || isBasicVerified
        val canReplyToHiddenComment = isLinkAuthor && isFeature || isBasicVerified
        val canHighlight = isLinkAuthor || isAdvance

        // 删除评论
        val optionDelete = BbsUtils.createOption(
            context.getString(R.string.delete), R.drawable.bbs_sharebutton_delete_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                if (ClickGuardUtils.checkLogin(context)) {
                    AlertDialogs.showDialog(
                        context, context.getString(R.string.confirm_delete_reply),
                        "", context.getString(R.string.btn_confirm_delete),
                        context.getString(R.string.cancel),
                        DeleteTopCommentDialogListener(this@CommentAdapterV2, commentId)
                    )
                }
            })

        // 复制评论
        val optionCopy = BbsUtils.createOption(
            context.getString(R.string.copy), R.drawable.bbs_sharebutton_copy_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                val text = comment.text.trim().toString()
                AppStrings.copyToClipboard(
                    context,
                    ExpressionParser.parse(context, SpannableStringBuilder(text), ViewUtils.dp2px(context, 15f), true)
                )
                ToastUtils.show(context.getString(R.string.text_copied))
            })

        // 举报
        val optionReport = BbsUtils.createOption(
            context.getString(R.string.report), R.drawable.bbs_sharebutton_report_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                if (ClickGuardUtils.checkLogin(context)) {
                    onUserIntent(CommentIntent.Report(commentId))
                }
            })

        // 分享
        val optionShare = BbsUtils.createOption(
            context.getString(R.string.share), R.drawable.bbs_sharebutton_share_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                val disableShare = ABTestUtils.getBoolean("improve_ab_testdisable_comment_share_optimization", true)
                if (disableShare) {
                    shareComment(comment, linkInfo.linkid)
                } else {
                    requestShortUrl(comment, linkInfo.linkid, comment.commentid, null)
                }
            })

        // 私信好友
        val optionSendToFriend = BbsUtils.createOption(
            context.getString(R.string.private_letter), R.drawable.bbs_sharebutton_private_chat_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                sendCommentToFriend(comment.commentid)
            })

        // 设为热评
        val optionSetHot = BbsUtils.createOption(
            context.getString(R.string.elect_hot_comment), R.drawable.bbs_sharebutton_hot_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                onUserIntent(CommentIntent.Hot(commentId))
            })

        // 取消热评
        val optionCancelHot = BbsUtils.createOption(
            context.getString(R.string.cancel_hot_comment), R.drawable.bbs_sharebutton_cancel_hot_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                onUserIntent(CommentIntent.CancelHot(commentId))
            })

        // 封禁用户
        val optionMuteUser = BbsUtils.createOption(
            context.getString(R.string.bbs_mute), R.drawable.bbs_sharebutton_ban_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                if (ClickGuardUtils.checkLogin(context)) {
                    onUserIntent(CommentIntent.Mute(commentUser.userid, commentId))
                }
            })

        // 警告用户
        val optionWarnUser = BbsUtils.createOption(
            context.getString(R.string.bbs_warning), R.drawable.bbs_sharebutton_warn_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                if (ClickGuardUtils.checkLogin(context)) {
                    onUserIntent(CommentIntent.Warn(commentUser.userid, commentId))
                }
            })

        // 删除图片
        val optionDeleteImages = BbsUtils.createOption(
            context.getString(R.string.del_img), R.drawable.bbs_sharebutton_delete_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                if (ClickGuardUtils.checkLogin(context)) {
                    AlertDialogs.showDialog(
                        context, "",
                        context.getString(R.string.confirm_delete_img), context.getString(R.string.confirm),
                        context.getString(R.string.cancel),
                        DeleteImageDialogListener(this@CommentAdapterV2, commentId)
                    )
                }
            })

        // 折叠主评到最底下
        val optionFoldComment = BbsUtils.createOption(
            context.getString(R.string.put_comment_to_bottom), R.drawable.bbs_sharebutton_fold_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                onUserIntent(CommentIntent.FoldComment(commentId))
            })

        // 置顶评论
        val optionToTop = BbsUtils.createOption(
            context.getString(R.string.to_top_comment), R.drawable.bbs_sharebutton_top_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                onUserIntent(CommentIntent.ToTop(commentId))
            })

        // 取消置顶
        val optionCancelToTop = BbsUtils.createOption(
            context.getString(R.string.cancel_top_comment), R.drawable.bbs_sharebutton_cancel_top_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                onUserIntent(CommentIntent.CancelTop(commentId))
            })

        // 转发
        val optionForward = BbsUtils.createOption(
            context.getString(R.string.forward), R.drawable.bbs_sharebutton_forward_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                // 防止重复点击
                val now = System.currentTimeMillis()
                // Taps within 500 ms of the last accepted one are dropped without updating the
                // time. Example: accepted at 1000, a tap at 1300 is ignored and one at 1600 is
                // accepted and becomes the new time.
                if (lastForwardTime == 0L || now - lastForwardTime > 500L) {
                    lastForwardTime = now
                } else {
                    return@OnClickListener
                }

                // For these link_tag values the forward tap does nothing, after the debounce time
                // has already been updated.
                if ("18" == linkTag || "3" == linkTag || "14" == linkTag) {
                    return@OnClickListener
                }

                // The forward card uses the title, or the description when the title is empty. For
                // the image it uses the first thumb, or the author's avatar when there are no
                // thumbs.
                val forwardInfo = ForwardInfo(
                    if (StringUtils.isEmpty(linkInfo.title)) linkInfo.description else linkInfo.title,
                    linkInfo.user.username,
                    linkInfo.user.userid,
                    linkInfo.linkid,
                    if (StringUtils.isListEmpty(linkInfo.thumbs)) linkInfo.user.avartar else linkInfo.thumbs[0] as String,
                    null
                )
                // Login is checked only after the card is built; startActivitySafely opens the
                // forward editor with the comment converted by BbsUtils.
                if (ClickGuardUtils.checkLogin(context)) {
                    AppStrings.startActivitySafely(
                        context,
                        ForwardEditActiviy.getIntent(context, linkInfo.linkid, null, BbsUtils.toForwardComment(comment), forwardInfo)
                    )
                }
            })

        // The order is fixed: delete, copy, report, private letter, share, forward, then the
        // permission-gated actions. Forward is added once when either the host switch or
        // ForwardUtils allows it. Advance holders get both hot actions whatever the current state,
        // while pinning shows only the action that matches top_comment.
        val menuOptions = mutableListOf<PostOptionObj>().apply {
            if (canDelete) add(optionDelete)
            add(optionCopy)
            add(optionReport)
            add(optionSendToFriend)
            add(optionShare)
            if (forwardEnabledGetter?.invoke() == true) {
                add(optionForward)
            } else if (ForwardUtils.checkCanForward(linkTag)) {
                add(optionForward)
            }
            if (isAdvance) {
                add(optionSetHot)
                add(optionCancelHot)
            }

            if (isBasicVerified) {
                add(optionDeleteImages)
            }

            if (isBasicVerified) {
                add(optionWarnUser)
                add(optionMuteUser)
            }

            if (canReplyToHiddenComment) {
                add(optionFoldComment)
            }

            if (canHighlight) {
                if ("1" == comment.top_comment) {
                    add(optionCancelToTop)
                } else {
                    add(optionToTop)
                }
            }
        }

        // The dialog header shows the commenter's avatar, decoration and text.
        BbsUtils.showOptionsDialog(
            context,
            menuOptions,
            BbsUtils.createMenuHeader(context, comment.user.avatar, comment.user.avatar_decoration, comment.text)
        )
    }

    // Long-press menu for a reply, a subset of the main menu with no forward, hot, pin, fold or
    // image deletion. The delete rule is the same as for main comments. floorId is the main
    // comment id and goes with the reply id when a short URL is requested.
    private fun buildSubCommentMenu(linkInfo: LinkInfoObj?, comment: BBSCommentObj, isLinkAuthor: Boolean, floorId: String) {
        val userId = ClickGuardUtils.getUser().account_detail.userid
        // Basic permission is compared with "1" directly here, while the main menu uses
        // StringUtils.isTrue.
        val isBasicVerified = "1" == ClickGuardUtils.getUser().permission.bbs_basic_permission
        val canDelete = (!StringUtils.isEmpty(userId) && userId == comment.user.userid) || isLinkAuthor || isBasicVerified

        val commentId = comment.commentid
        val commentUserId = comment.user.userid

        val deleteOption = BbsUtils.createOption(
            context.getString(R.string.delete), R.drawable.bbs_sharebutton_delete_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                if (ClickGuardUtils.checkLogin(context)) {
                    AlertDialogs.showDialog(
                        context, context.getString(R.string.confirm_delete_reply),
                        "", context.getString(R.string.btn_confirm_delete),
                        context.getString(R.string.cancel),
                        DeleteCommentDialogListener(this@CommentAdapterV2, commentId)
                    )
                }
            })
        val copyTextOption = BbsUtils.createOption(
            context.getString(R.string.copy), R.drawable.bbs_sharebutton_copy_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                val s = comment.text.trim().toString()
                AppStrings.copyToClipboard(
                    context,
                    ExpressionParser.parse(context, SpannableStringBuilder(s), ViewUtils.dp2px(context, 13f), true)
                )
                ToastUtils.show(context.getString(R.string.text_copied))
            })

        val reportCommentOption = BbsUtils.createOption(
            context.getString(R.string.report), R.drawable.bbs_sharebutton_report_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                if (ClickGuardUtils.checkLogin(context)) {
                    onUserIntent(CommentIntent.Report(commentId))
                }
            })

        val shareOption = BbsUtils.createOption(
            context.getString(R.string.share), R.drawable.bbs_sharebutton_share_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                val disableShare = ABTestUtils.getBoolean("improve_ab_testdisable_comment_share_optimization", true)
                if (disableShare) {
                    shareComment(comment, linkInfo?.linkid)
                } else {
                    requestShortUrl(comment, linkInfo?.linkid, floorId, comment.commentid)
                }
            })

        val sendToFriendOption = BbsUtils.createOption(
            context.getString(R.string.private_letter), R.drawable.bbs_sharebutton_private_chat_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                sendCommentToFriend(comment.commentid)
            })

        val blockUserOption = BbsUtils.createOption(
            context.getString(R.string.bbs_mute), R.drawable.bbs_sharebutton_ban_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                if (ClickGuardUtils.checkLogin(context)) {
                    onUserIntent(CommentIntent.Mute(commentUserId, commentId))
                }
            })

        val warnUserOption = BbsUtils.createOption(
            context.getString(R.string.bbs_warning), R.drawable.bbs_sharebutton_warn_46x46,
            PostOptionObj.OnClickListener { _, _, _, _ ->
                if (ClickGuardUtils.checkLogin(context)) {
                    onUserIntent(CommentIntent.Warn(commentUserId, commentId))
                }
            })
        // Warn and mute are added together, only for basic permission holders, after the
        // always-present copy, report, private letter and share.
        val options = mutableListOf<PostOptionObj>().also {
            if (canDelete) it.add(deleteOption)
            it += copyTextOption
            it += reportCommentOption
            it += sendToFriendOption
            it += shareOption
            if (isBasicVerified) {
                it += warnUserOption    // warn user
                it += blockUserOption   // mute user
            }
        }
        val confirmContent = BbsUtils.createMenuHeader(context, comment.user.avatar, comment.user.avatar_decoration, comment.text)
        BbsUtils.showOptionsDialog(context, options, confirmContent)
    }

    private fun updateAuthorAwardMargin(viewBinding: ItemBbsCommentBinding, data: BBSCommentObj) {
        // The award label is hidden unless is_author_award is true. Otherwise its top margin is 10
        // dp under visible images and 7 dp without them.
        if (!StringUtils.isTrue(data.is_author_award)) {
            viewBinding.tvAuthorAward.isGone = true
            return
        }
        viewBinding.tvAuthorAward.isVisible = true
        val lp = viewBinding.tvAuthorAward.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = if (viewBinding.llPic.visibility == View.VISIBLE) ViewUtils.dp2px(context, 10f) else ViewUtils.dp2px(context, 7f)
    }

    // 点赞部分
    private fun bindLikeButtons(view: BBSUserSectionView, data: BBSCommentObj) {
        val liked: Boolean
        val disliked: Boolean

        // The DISLIKE flag checks the dislike button and LIKE checks the like button; any other
        // value, null included, checks neither. Only the like count is shown.
        if (UserAttitudeTowardsComment.DISLIKE.getFlag() == data.is_support) {
            liked = false
            disliked = true
        } else if (UserAttitudeTowardsComment.LIKE.getFlag() == data.is_support) {
            liked = true
            disliked = false
        } else {
            liked = false
            disliked = false
        }
        view.getLikeComment().bll_like.setChecked(liked)
        view.getLikeComment().bll_dislike.setChecked(disliked)
        view.getLikeComment().bll_like.setNum(NumberUtils.parseInt(data.up))
        view.getLikeComment().bll_like.setOnClickListener(LikeClickListener(view, data, this@CommentAdapterV2))
        view.getLikeComment().bll_dislike.setOnClickListener(DislikeClickListener(view, data, this@CommentAdapterV2))
    }

    // 图片部分
    private fun bindImages(layout: LinearLayout, data: BBSCommentObj?, commentFloorData: BBSCommentsObj) {
        // Rebuilds the thumbnails on every bind as nested horizontal LinearLayouts, with up to
        // three square images per row. A null or empty image list clears and hides the layout.
        val imgList = data?.imgs
        if (imgList != null && imgList.isNotEmpty()) {    //如果图片大于0的话
            layout.removeAllViews()
            layout.isVisible = true

            //获取行数 每行最多显示3个imageview
            val imgSize = imgList.size
            // The row count rounds up, so 5 images give 2 rows.
            val imgRows = if (imgSize % 3 == 0) imgSize / 3 else imgSize / 3 + 1
            val imgRowsSpace = ViewUtils.dp2px(layout.context, 4f)

            // 获取宽度
            val percent = 0.2
            // Each thumbnail is 20% of the screen width, or 64 dp if that comes to zero or less.
            var cw = (ViewUtils.getScreenWidth(layout.context) * percent).toInt()
            if (cw <= 0) cw = ViewUtils.dp2px(layout.context, 64f)
            // All image URLs of the floor's main comment, each followed by ";", go to every click
            // listener with the tapped index. The only caller passes that same main comment as
            // data.
            val mainLinkAllUrl = commentFloorData.comment!![0].imgs.fold(StringBuilder()) { sb, img ->
                sb.append(img.url).append(";")
            }.toString()
            //第1层遍历 行
            for (i in 0 until imgRows) {
                val linearLayout = LinearLayout(layout.context)
                linearLayout.orientation = LinearLayout.HORIZONTAL
                val paddingBottom = if (i == imgRows - 1) 0 else imgRowsSpace
                linearLayout.setPadding(linearLayout.paddingLeft, 0, linearLayout.paddingRight, paddingBottom)

                //获取列数
                val imgCols = if ((i + 1) * 3 > imgSize) imgSize % 3 else 3
                //第2层遍历 列
                for (j in 0 until imgCols) {
                    val imgPost = imgList[i * 3 + j]
                    val imageView = QMUIRadiusImageView(layout.context)

                    //设置图片宽高
                    val linearLayoutParams = LinearLayout.LayoutParams(cw, cw)
                    //设置图片间距
                    if (j != 2) {
                        linearLayoutParams.setMargins(0, 0, imgRowsSpace, 0)
                    } else {
                        linearLayoutParams.setMargins(0, 0, 0, 0)
                    }
                    //设置边框和圆角
                    imageView.setBorderWidth(ViewUtils.dp2px(layout.context, 0.5f))
                    val strokeColor = if (darkStyle) R.color.white_alpha10 else R.color.general_color_stroke_2_day_night
                    imageView.setBorderColor(layout.context.getColor(strokeColor))
                    imageView.setCornerRadius(ViewUtils.dp2px(layout.context, 5f))
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    imageView.layoutParams = linearLayoutParams
                    // The placeholder is set first so it shows until loading finishes; the same
                    // drawable is also passed to the loader.
                    imageView.setImageResource(R.drawable.common_default_placeholder_375x210)
                    imageView.id = R.id.iv_image
                    ImageFileNames.loadImageWithOptions(
                        imgPost.url, imageView, R.drawable.common_default_placeholder_375x210,
                        -1, -1,
                        1f,
                        false,
                        -1, false,
                        true
                    )

                    // 图片点击事件
                    imageView.setOnClickListener(
                        ImageClickListener(
                            layout, imageView, i * 3 + j, mainLinkAllUrl, commentFloorData
                        )
                    )
                    linearLayout.addView(imageView)
                }
                layout.addView(linearLayout)
            }
        } else {    // 没有图片
            layout.removeAllViews()
            layout.isGone = true
        }
    }

    // 推荐部分
    private fun bindRecommendTag(view: BBSUserSectionView, data: BBSCommentObj) {
        // The container is cleared first so a recycled header never keeps a stale tag. Nothing is
        // added when recommendInfo is unset, recommend_state is empty, or the chosen info item is
        // null. A true state picks positive_info, and any other non-empty state picks
        // negative_info.
        view.getLl_bottom_left().removeAllViews()
        val recommendInfo = this.recommendInfo ?: return
        if (StringUtils.isEmpty(data.recommend_state)) return
        val recommendItem = if (StringUtils.isTrue(data.recommend_state)) {
            recommendInfo.positive_info
        } else {
            recommendInfo.negative_info
        } ?: return

        val tagView = LayoutInflater.from(view.context)
            .inflate(R.layout.layout_comment_recommend_tag, null, false)
        // The text colour also tints the icon, which takes both its alpha and a colour filter from
        // it.
        val textColor = ResourceUtils.parseColor(recommendItem.text_check_color)
        val bgColor = ResourceUtils.parseColor(recommendItem.bg_check_color)

        val tvDesc = tagView.findViewById<TextView>(R.id.tv_desc)
        tvDesc?.let {
            it.text = recommendItem.desc
            it.setTextColor(textColor)
        }
        val ivIcon = tagView.findViewById<ImageView>(R.id.iv_icon)
        ivIcon?.let {
            ImageFileNames.loadImage(recommendItem.icon, it)
            it.alpha = AppStrings.getAlphaOfColor(textColor)
            it.setColorFilter(AppStrings.createColorFilter(textColor))
        }
        tagView.background = DrawableUtils.getRoundRectDrawableWithColor(view.context, bgColor, 2f)

        // The tag is 12 dp high, wraps its width, has a 4 dp right margin and is centred
        // vertically.
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewUtils.dp2px(view.context, 12f)
        )
        lp.rightMargin = ViewUtils.dp2px(view.context, 4f)
        lp.gravity = Gravity.CENTER_VERTICAL
        tagView.layoutParams = lp

        view.getLl_bottom_left().addView(tagView)
    }

    /**
     * 管理员可见的标签，显示评论者的 user id
     *
     * @param deletable true 的话显示标签，false 的话不显示
     * @param uid 待显示的 user id
     */
    private fun bindBadge(badgeLayout: LinearLayout, deletable: Boolean, uid: String?) {
        // The layout is cleared on every bind. With the flag set, one small white label on the
        // level colour shows uid with a 3 dp left margin; a null uid leaves it empty.
        badgeLayout.removeAllViews()
        if (deletable) {
            val tvTop = TextView(context)
            tvTop.setTextColor(tvTop.context.getColor(R.color.white))
            tvTop.setBackgroundResource(R.color.user_level_1_end)
            tvTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
            tvTop.setPadding(
                ViewUtils.dp2px(tvTop.context, 2f),
                0,
                ViewUtils.dp2px(tvTop.context, 2f),
                0
            ) // 设置左右padding
            tvTop.text = uid
            val lpTop = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lpTop.leftMargin = ViewUtils.dp2px(context, 3f)
            badgeLayout.addView(tvTop, lpTop)
        }
    }

    /**
     * 发送评论给朋友
     */
    private fun sendCommentToFriend(commentId: String) {
        // Does nothing without link info. It opens the send screen with the comment's share link
        // and then records an event carrying the link and comment ids.
        val linkData = linkInfoGetter.invoke() ?: return
        val linkId = linkData.linkid
        context.startActivity(
            SendToFriendActivity.getIntent(
                context, BbsUtils.getCommentShareLink(linkId, commentId), "37"
            )
        )
        val params = JsonObject()
        params.addProperty("link_id", linkId)
        params.addProperty("comment_id", commentId)
        EventLogManager.recordEvent("4", "/bbs/link/comment/send_to_friend", null, params)
    }

    /**
     * 更新所在楼层主评论的点赞状态和点赞数
     */
    private fun updateSupportState(up: Int, isSupport: String, comment: BBSCommentObj) {
        // Writes the like flag and count to the main comment of every floor whose floor_num equals
        // the comment's, so all matches are updated, not just the first. Each floor must have a
        // non-empty comment list.
        val size = dataList.size
        for (i in 0 until size) {
            if (dataList[i].comment[0].floor_num == comment.floor_num) {
                dataList[i].comment[0].is_support = isSupport
                val floorComment = dataList[i].comment[0]
                floorComment.up = "" + up
                dataList[i].comment[0] = floorComment
            }
        }
    }

    private fun shareComment(comment: BBSCommentObj, linkId: String?) {
        // When BbsUtils allows image sharing, shows ShareImageDialog over an image of the activity
        // with a comment card; otherwise the host shares through CommentIntent.Share. The share
        // type is news_comment for article links and link_comment otherwise, and success is
        // reported under BBSComment.
        if (BbsUtils.canShareAsImage(comment)) {
            val dialog = ShareImageDialog.newInstance()
            dialog.setActivityImage(ImageUtils.getActivityImage(context as Activity))
            dialog.setContentViewProvider { group ->
                val title = linkInfoGetter.invoke()?.title
                ShareViewUtil.getCommentShareView(context, group, comment, title)
            }
            val shareListener = object : UMShareListener {
                override fun onResult(share_media: SHARE_MEDIA) {
                    ShareUtils.onShareSuccess(context as? HBBaseActivity, null, "BBSComment", null, null)
                }

                override fun onCancel(share_media: SHARE_MEDIA) {
                }

                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                }

                override fun onStart(share_media: SHARE_MEDIA) {
                }
            }
            val linkInfo = linkInfoGetter.invoke()
            val shareType = if ("1" == linkInfo?.is_article) "news_comment" else "link_comment"
            val params = JsonObject()
            params.addProperty("link_id", linkId)
            params.addProperty("comment_id", comment.commentid)
            dialog.setShareRequest(ShareConfig.ShareRequest(shareType, shareListener, params))
            // The dialog is shown only from an AppCompatActivity that is not finishing; otherwise
            // it is built and dropped.
            if (context is AppCompatActivity && !context.isFinishing) {
                dialog.show(context.supportFragmentManager, "share_image")
            }
        } else {
            onUserIntent(CommentIntent.Share(comment))
        }
    }

    @SuppressLint("CheckResult")
    private fun requestShortUrl(comment: BBSCommentObj, linkId: String?, floorId: String?, commentId: String?) {
        ApiClient.getApi().getCommentShortUrl(linkId, floorId, commentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<*>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    shareCommentWithShortUrl(comment, linkId, null)
                }

                override fun onNext(t: Result<*>) {
                    if (!isActive.invoke()) {
                        return
                    }
                    // A missing short_url key gives null, which the share view receives.
                    val shortUrl = t.keyMap.get("short_url") as String?
                    shareCommentWithShortUrl(comment, linkId, shortUrl)
                }
            })
    }

    // Same dialog setup as the image branch of shareComment, but the card also gets the short URL;
    // canShareAsImage is not checked here.
    private fun shareCommentWithShortUrl(comment: BBSCommentObj, linkId: String?, shortUrl: String?) {
        val dialog = ShareImageDialog.newInstance()
        dialog.setActivityImage(ImageUtils.getActivityImage(context as Activity))
        dialog.setContentViewProvider { group ->
            val title = linkInfoGetter.invoke()?.title
            ShareViewUtil.getCommentShortUrlShareView(context, group, comment, title, shortUrl)
        }
        val shareListener = object : UMShareListener {
            override fun onResult(share_media: SHARE_MEDIA) {
                ShareUtils.onShareSuccess(context as? HBBaseActivity, null, "BBSComment", null, null)
            }

            override fun onCancel(share_media: SHARE_MEDIA) {
            }

            override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            }

            override fun onStart(share_media: SHARE_MEDIA) {
            }
        }
        val linkInfo = linkInfoGetter.invoke()
        val shareType = if ("1" == linkInfo?.is_article) "news_comment" else "link_comment"
        val params = JsonObject()
        params.addProperty("link_id", linkId)
        params.addProperty("comment_id", comment.commentid)
        dialog.setShareRequest(ShareConfig.ShareRequest(shareType, shareListener, params))
        if (context is AppCompatActivity && !context.isFinishing) {
            dialog.show(context.supportFragmentManager, "share_image")
        }
    }

    /**
     * @param hasTextModifiedLabel 是否在正文后追加时间和 IP
     */
    private fun setTextBody(
        tv: TextView,
        data: BBSCommentsObj,
        comment: BBSCommentObj,
        sequence: CharSequence,
        hasTextModifiedLabel: Boolean = false
    ) {
        // 正文有变化时，之前缓存的展开/折叠内容不再可用
        if (comment.originalTextBody != SpannableStringBuilder(sequence)) {
            // A new text clears both cached bodies. A rebind with equal content keeps them, so
            // trySetStatefulTextBodyByCache can skip measuring.
            comment.expandedTextBody = null
            comment.foldedTextBody = null
        }
        // A fresh copy is stored, so later edits to the shown text leave the original intact.
        comment.originalTextBody = SpannableStringBuilder(sequence)
        // Ellipsizing is turned off because folding is done by cutting the text itself.
        tv.ellipsize = null

        // 在设置新的内容之前，将原来的清除
        tv.text = null
        // 用于在后续的异步回调中，判断当前的tv是否已经被复用了
        tv.tag = comment
        // On a cache hit the text for the current state is already set, so only a layout request
        // is needed.
        val noNeedMeasure = this.trySetStatefulTextBodyByCache(tv, data, comment, hasTextModifiedLabel)
        if (noNeedMeasure) {
            tv.requestLayout()
            return
        }
        tv.requestLayout()
        // Measuring needs a finished layout with no pending request. Otherwise
        // TextLayoutChangeListener gets the same arguments and handles the text after layout.
        if (tv.isLaidOut && !tv.isLayoutRequested) {
            // The tag check skips the work when the view has been rebound to another comment.
            if (tv.tag == comment) {
                // The full text is set first so the layout reports its real line count.
                tv.text = SpannableStringBuilder(sequence)
                val currentOriginalTextBody = comment.originalTextBody
                // Empty text, or no more than collapseLineThreshold lines, needs no fold. Both
                // caches then point to the original, so isTextModified is false and the time
                // follows after a space.
                if (currentOriginalTextBody == null || currentOriginalTextBody.isEmpty() || getLineCount(tv) <= collapseLineThreshold) {
                    // 不需要折叠时直接显示原始内容，并把它作为展开/折叠两种状态的内容
                    comment.expandedTextBody = comment.originalTextBody
                    comment.foldedTextBody = comment.originalTextBody
                    if (hasTextModifiedLabel) {
                        tv.setText(appendTimeAndIp(SpannableStringBuilder(comment.originalTextBody), comment))
                    }
                    // Marks the view for a forced re-measure and layout after the text change.
                    tv.setTag(R.id.flag_force_re_measure_and_layout, "FORCE_RE_MEASURE_AND_LAYOUT")
                } else {
                    try {
                        if (comment.isExpanded) {
                            expandBodyText(tv, data, comment, hasTextModifiedLabel)
                        } else {
                            foldBodyText(tv, data, comment, hasTextModifiedLabel)
                        }
                        tv.setTag(R.id.flag_force_re_measure_and_layout, "FORCE_RE_MEASURE_AND_LAYOUT")
                    } catch (e: Throwable) {
                        // Any failure while cutting or expanding hides the body rather than
                        // leaving a partial text, and is logged with the state.
                        tv.isVisible = false
                        HBLog.error("[$debugTag][setTextBodyWithState] isExpanded: ${comment.isExpanded}", e)
                    }
                }
            }
        } else {
            // 还未完成布局时，等布局完成后再处理
            tv.addOnLayoutChangeListener(TextLayoutChangeListener(tv, comment, sequence, this@CommentAdapterV2, hasTextModifiedLabel, data))
        }
    }

    /**
     * 将当前评论折叠：保留前几行，并在最后一行末尾放上省略号和“展开”提示
     *
     * @param tv tv
     * @param data 当前的主楼（BBSCommentsObj）
     * @param comment 当前的评论（BBSCommentObj）
     * @param hasTextModifiedLabel 是否在正文后追加时间和 IP
     */
    private fun foldBodyText(tv: TextView, data: BBSCommentsObj, comment: BBSCommentObj, hasTextModifiedLabel: Boolean) {
        val foldHint = tv.context.getString(R.string.ellipsis)
        val actualLineLimit = min(4, getLineCount(tv) - 1)
        // Space reserved beyond the ellipsis for the label: 25 dp with the time label, 30 dp
        // without.
        val eagerMeasurePaddingOrBodyMargin = if (hasTextModifiedLabel) {
            ViewUtils.dp2px(tv.context, 25f)
        } else {
            ViewUtils.dp2px(tv.context, 30f)
        }
        // Width left on the cut line is the measured width minus horizontal padding, ellipsis
        // width and the reserve. Example: 1000 px measured, 40 px padding, a 20 px ellipsis and a
        // 75 px reserve leave 865 px.
        val remainingWidth = tv.measuredWidth - (tv.paddingRight + tv.paddingLeft) -
                (tv.paint.measureText(foldHint) + eagerMeasurePaddingOrBodyMargin)
        val unameAndSeparatorAndBodyStringBuilder = SpannableStringBuilder(tv.text)
        // lastLineEnd drops one character from the line's end and is clamped into [lastLineStart,
        // length].
        val lastLineStart = tv.layout.getLineStart(actualLineLimit)
        val lastLineEnd = (tv.layout.getLineEnd(actualLineLimit) - 1)
            .coerceIn(lastLineStart, unameAndSeparatorAndBodyStringBuilder.length)
        // The raw string starts at the same offset as the sliced builder, so URL match offsets
        // line up with span offsets.
        val rawStringForComment = comment.originalTextBody.subSequence(
            lastLineStart, comment.originalTextBody.length
        ).toString()
        // The result is an absolute offset into the full text, which applyFoldedText uses as the
        // cut end.
        val separatorAndHintLength = computeFoldLength(
            tv,
            SpannableStringBuilder(unameAndSeparatorAndBodyStringBuilder, lastLineStart, lastLineEnd),
            rawStringForComment,
            lastLineStart,
            remainingWidth
        )
        applyFoldedText(
            tv, data, comment, unameAndSeparatorAndBodyStringBuilder, lastLineStart,
            separatorAndHintLength, foldHint, hasTextModifiedLabel
        )
    }

    /**
     * 将当前评论展开为标准形态
     */
    private fun expandBodyText(tv: TextView, data: BBSCommentsObj, comment: BBSCommentObj, hasTextModifiedLabel: Boolean) {
        applyExpandedText(tv, data, comment, hasTextModifiedLabel)
    }

    private fun applyExpandedText(tv: TextView, data: BBSCommentsObj, comment: BBSCommentObj, hasTextModifiedLabel: Boolean) {
        // The expand path appends only the fold label, so this ellipsis argument is ignored and
        // left empty.
        val expandHint = ""
        val ssb = SpannableStringBuilder(comment.originalTextBody, 0, comment.originalTextBody.length)
        // Tapping the fold label sends FoldItem with the link id read at tap time.
        appendHintSpan(ssb, comment, false, expandHint, hasTextModifiedLabel) {
            val linkId = linkInfoGetter.invoke()?.linkid
            onUserIntent(CommentIntent.FoldItem(data, comment, linkId))
        }
        // The expanded cache holds the body plus the fold label but never the time, which is added
        // fresh on each display.
        comment.expandedTextBody = ssb
        tv.text = if (hasTextModifiedLabel) {
            appendTimeAndIp(SpannableStringBuilder(ssb), comment, hasTextModifiedLabel = true)
        } else {
            SpannableStringBuilder(ssb)
        }
    }

    private fun applyFoldedText(
        tv: TextView,
        data: BBSCommentsObj,
        comment: BBSCommentObj,
        ssb: SpannableStringBuilder,
        bodyEnd: Int,
        separatorAndHintEnd: Int,
        separator: String,
        hasTextModifiedLabel: Boolean
    ) {
        // The cut end is kept between bodyEnd and the text length before the hint is appended.
        // Example: bodyEnd 120, separatorAndHintEnd 135 and length 300 keep characters 0..135,
        // followed by the ellipsis, a no-break space and the expand label.
        val someTextEnd = max(bodyEnd, separatorAndHintEnd)
        val uLen = bodyEnd
        val ssbUnameAndBody = SpannableStringBuilder(ssb, 0, someTextEnd.coerceIn(uLen, ssb.length))
        appendHintSpan(ssbUnameAndBody, comment, true, separator, hasTextModifiedLabel) {
            val linkId = linkInfoGetter.invoke()?.linkid
            onUserIntent(CommentIntent.ExpandItem(data, comment, linkId))
        }
        comment.foldedTextBody = ssbUnameAndBody
        tv.text = if (hasTextModifiedLabel) {
            appendTimeAndIp(SpannableStringBuilder(ssbUnameAndBody), comment, hasTextModifiedLabel = true)
        } else {
            SpannableStringBuilder(ssbUnameAndBody)
        }
    }

    // Uses the cached body for the current state when it is non-empty. It first refreshes the
    // hint's click span so a tap reports this bind's floor and comment, then sets a copy, with
    // time and location when asked. Returns false when nothing is cached, which sends setTextBody
    // into measuring.
    private fun trySetStatefulTextBodyByCache(
        tv: TextView,
        data: BBSCommentsObj,
        comment: BBSCommentObj,
        hasTextModifiedLabel: Boolean = false
    ): Boolean {
        if (!comment.isExpanded && !comment.foldedTextBody.isNullOrEmpty()) {
            // 缓存中的 clickSpan 持有旧的回调，这里需要更新一下
            val foldedTextBodyCache = comment.foldedTextBody
            if (foldedTextBodyCache is SpannableStringBuilder) {
                updateHintSpan(foldedTextBodyCache, comment) {
                    val linkId = linkInfoGetter.invoke()?.linkid
                    onUserIntent(CommentIntent.ExpandItem(data, comment, linkId))
                }
            }
            tv.text = if (hasTextModifiedLabel) {
                appendTimeAndIp(SpannableStringBuilder(comment.foldedTextBody), comment, hasTextModifiedLabel = true)
            } else {
                SpannableStringBuilder(comment.foldedTextBody)
            }
            return true
        }
        if (comment.isExpanded && !comment.expandedTextBody.isNullOrEmpty()) {
            val expandedTextBodyCache = comment.expandedTextBody
            if (expandedTextBodyCache is SpannableStringBuilder) {
                updateHintSpan(expandedTextBodyCache, comment) {
                    val linkId = linkInfoGetter.invoke()?.linkid
                    onUserIntent(CommentIntent.FoldItem(data, comment, linkId))
                }
            }
            tv.text = if (hasTextModifiedLabel) {
                appendTimeAndIp(SpannableStringBuilder(comment.expandedTextBody), comment, hasTextModifiedLabel = true)
            } else {
                SpannableStringBuilder(comment.expandedTextBody)
            }
            return true
        }
        return false
    }

    override fun setRecommendInfo(recommendInfo: WebWithNativeRecommendInfoObj?) {
        // Takes effect on the next bind of each header, when bindRecommendTag reads it.
        this.recommendInfo = recommendInfo
    }

    fun bindItem(holder: BaseRecyclerAdapter.ViewHolder?, commentFloorData: BBSCommentsObj?) {
        // Entry point for every bind. A null holder or item is ignored, and toggle models go to
        // bindMeaninglessToggle. Other floors tag the item view under both R.id.comment and the
        // default tag, then bind the main comment before the replies.
        if (holder == null || commentFloorData == null) return
        if (commentFloorData is MeaninglessCommentModel) {
            bindMeaninglessToggle(holder, commentFloorData)
            return
        }
        holder.getItemView().setTag(R.id.comment, commentFloorData)
        holder.getItemView().tag = commentFloorData
        val viewBinding = ItemBbsCommentBinding.bind(holder.itemView)
        bindMainComment(viewBinding, commentFloorData)
        bindSubComments(viewBinding, commentFloorData)
    }

    override fun onViewHolderRecycled(vh: BaseRecyclerAdapter.ViewHolder) {
    }

    override fun onBindViewHolder(viewHolder: BaseRecyclerAdapter.ViewHolder?, data: BBSCommentsObj?) {
        bindItem(viewHolder, data)
    }

    override fun getItemId(position: Int): Long {
        // The id is the main comment id parsed as an int and widened to Long. Floors without a
        // main comment id fall back to the base adapter's id.
        val item = dataList.getOrNull(position)
        return item?.comment?.getOrNull(0)?.commentid?.let {
            NumberUtils.parseInt(it).toLong()
        } ?: super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        val item = mDataList?.getOrNull(position)
        // The toggle row's layout id serves as its view type, and onCreateViewHolder checks for
        // that value.
        return if (item is MeaninglessCommentModel) {
            R.layout.item_meaningless_comment_toggle
        } else {
            super.getItemViewType(position)
        }
    }

    override fun setDarkStyle(style: Boolean) {
        // Only stores the flag; views already bound keep their look until they are bound again.
        darkStyle = style
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerAdapter.ViewHolder {
        // The toggle layout is inflated here with its id recorded in the holder, which
        // bindMeaninglessToggle checks; other types go to the base adapter.
        if (viewType == R.layout.item_meaningless_comment_toggle) {
            val v = mInflater.inflate(R.layout.item_meaningless_comment_toggle, parent, false)
            return BaseRecyclerAdapter.ViewHolder(R.layout.item_meaningless_comment_toggle, v)
        }
        return super.onCreateViewHolder(parent, viewType)
    }
}
