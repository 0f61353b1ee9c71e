/*
 * Builds a horizontally scrolling sticky bar of pill chips, with one chip per filter group
 * followed by one chip per semantic tag taken from a GameReviewState. setData stores the groups,
 * the state and both click listeners, then rebuilds every chip; refreshSelection only restyles the
 * existing chips when the selected tag changes. Semantic chips keep their
 * GameCommentSemanticTagsObj in View.tag, and refreshSelection, scrollToSelectedTag and
 * getVisibleTags use it to tell them apart from filter chips. The bar starts GONE and goes GONE
 * again when both lists are empty, but no code here makes it visible.
 */
package com.elneren.xiaoheihe.module.game.semantic

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.hbcommon.bean.segmentfilter.FilterGroup
import com.elneren.hbcommon.component.segmentfilters.SecondaryWindowSegmentFilterView
import com.elneren.hbresource.FontProvider
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.GameCommentSemanticTagsObj
import kotlin.math.max

/**
 * 语义标签 Sticky 头部筛选条
 *
 * 独立 HorizontalScrollView，同时包含普通筛选胶囊和语义标签胶囊。
 *
 * 布局：[筛选组1] [筛选组2] [标签1] [标签2] [标签3]...
 */
class GameReviewSemanticTagStickyFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "GameReviewSemanticTagSticky"
        /** 标签名与计数文字的字号（sp）。 */
        private const val primaryTextSize = 12f
        private const val secondaryTextSize = 10f

        /**
         * Converts a System.nanoTime start stamp into elapsed milliseconds, for example 2_500_000
         * ns gives 2.5.
         */
        private fun measureElapsedMillis(startNs: Long): Float {
            return (System.nanoTime() - startNs) / 1_000_000f
        }

        // 调试日志：当前实现不输出任何内容。
        private inline fun debugLog(message: () -> String) {
        }

    }

    /** 普通筛选组点击监听。 */
    interface FilterClickListener {
        fun onFilterClick(group: FilterGroup, index: Int)
    }

    /**
     * These fields are replaced together by setData; until then state is null, and the refresh and
     * scroll methods do nothing.
     */
    private var filterGroups: List<FilterGroup> = emptyList()
    private var state: GameReviewState? = null
    private var semanticTagListener: GameReviewSemanticTagFilterView.OnTagClickListener? = null
    private var filterClickListener: FilterClickListener? = null
    /**
     * Incremented on every rebuild and only read inside the scroll log message.
     */
    private var refreshCount = 0
    /**
     * The single child that HorizontalScrollView allows; all chips are added to this row.
     */
    private val tagContainer = LinearLayout(context)

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        setBackgroundColor(resources.getColor(R.color.color_bg_page_day_night))
        setPadding(dpToPx(9f), dpToPx(8f), dpToPx(9f), dpToPx(8f))
        // With clipping off, chips stay drawn inside the 9dp side padding while the row scrolls.
        clipToPadding = false

        tagContainer.orientation = LinearLayout.HORIZONTAL
        addView(tagContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        visibility = View.GONE
    }

    fun setData(
        filterGroups: List<FilterGroup>?,
        state: GameReviewState,
        semanticTagListener: GameReviewSemanticTagFilterView.OnTagClickListener,
        filterClickListener: FilterClickListener
    ) {
        debugLog { "setData semantic tags count=${state.tags.size}, selected=${state.selectedTag}" }
        this.filterGroups = filterGroups ?: emptyList()
        this.state = state
        this.semanticTagListener = semanticTagListener
        this.filterClickListener = filterClickListener
        rebuildViews()
    }

    /** 仅刷新选中态，不重建标签栏。 */
    fun refreshSelection() {
        // Before setData there is no state, so there is nothing to compare against.
        val state = state ?: return
        for (i in 0 until tagContainer.childCount) {
            val child = tagContainer.getChildAt(i)
            // Filter-group chips have no tag object and keep their style.
            val tag = child.tag as? GameCommentSemanticTagsObj ?: continue
            // A tag without a name never counts as selected, even when selectedTag is also null.
            updateTagViewStyle(child, tag.tag_name != null && tag.tag_name == state.selectedTag)
        }
    }

    /**
     * 重建标签容器，按"普通筛选胶囊 -> 语义标签胶囊"的顺序插入。
     */
    fun rebuildViews() {
        val startNs = System.nanoTime()
        refreshCount += 1
        val filteredTags = state?.tags ?: emptyList()
        // The bar is built if either list has content, so filter chips alone are enough.
        val isEmpty = filterGroups.isEmpty() && filteredTags.isEmpty()

        if (isEmpty) {
            visibility = View.GONE
            tagContainer.removeAllViews()
        } else {
            tagContainer.removeAllViews()

            // 先放普通筛选胶囊，再放语义标签胶囊。
            filterGroups.forEachIndexed { index, group ->
                tagContainer.addView(createFilterGroupView(group, index))
            }

            // 创建语义标签 View
            val semanticState = state
            // filteredTags is already empty when state is null; this check only gives
            // createSemanticTagView a non-null state.
            if (semanticState != null) {
                for (tag in filteredTags) {
                    val view = createSemanticTagView(tag, semanticState)
                    tagContainer.addView(view)
                }
            }
            debugLog { "rebuildViews done count=${filteredTags.size}, elapsedMs=${measureElapsedMillis(startNs)}" }
        }
    }

    /** 滑动到选中标签位置。 */
    fun scrollToSelectedTag() {
        val tag = state?.selectedTag ?: return
        // Posted so that a rebuild just before this call has been laid out and the widths used
        // below are real.
        post {
            val child = (0 until tagContainer.childCount)
                .map { tagContainer.getChildAt(it) }
                .firstOrNull { childView ->
                    (childView.tag as? GameCommentSemanticTagsObj)?.tag_name == tag
                }
                ?: return@post

            // Example: a container 1000px wide in a 360px view allows scrolling up to 640. A child
            // at left 500 with width 80 gives targetX 500 - 140 = 360, which is in range. A child
            // at left 50 gives -230, which is clamped to 0.
            val maxScroll = (tagContainer.width - width).coerceAtLeast(0)
            // 让选中项居中，并限制在可滚动范围内。
            val targetX = child.left - (width - child.width) / 2
            val clampedTarget = targetX.coerceIn(0, maxScroll)

            // Skips the animation when the view is already at the target.
            if (clampedTarget != scrollX) {
                debugLog {
                    "semantic_tag_scroll_to_selected focus=sticky tag=$tag refreshCount=$refreshCount targetX=$clampedTarget"
                }
                smoothScrollTo(clampedTarget, 0)
            }
        }
    }

    /** 获取当前可见的语义标签。 */
    fun getVisibleTags(): List<GameCommentSemanticTagsObj> {
        // Chips that are only partly inside the scrolled window count as visible; a chip whose
        // edge just touches the window does not.
        val left = scrollX
        val right = scrollX + width
        return (0 until tagContainer.childCount)
            .map { tagContainer.getChildAt(it) }
            .filter { it.right > left && it.left < right }
            .mapNotNull { it.tag as? GameCommentSemanticTagsObj }
    }

    // ── 普通筛选分组渲染 ──

    /**
     * 普通筛选分组胶囊，非单选类型附带下拉箭头。
     */
    private fun createFilterGroupView(group: FilterGroup, index: Int): View {
        // This state drives both the chip background and the arrow tint, so they always agree.
        val isSelected = isFilterGroupChecked(group)
        val tagView = createTagContainer(isSelected)

        tagView.addView(createTagNameView(getFilterGroupLabel(group), isSelected))

        // Only groups of type "single" are shown without the dropdown arrow.
        if (group.type != "single") {
            val arrow = ImageView(tagView.context).apply {
                setImageResource(R.drawable.common_arrow_down_filled_24x24)
                setColorFilter(resources.getColor(if (isSelected) R.color.color_bg_page_day_night else R.color.color_text_placeholder_day_night ))
                layoutParams = LinearLayout.LayoutParams(dpToPx(8f), dpToPx(8f)).apply {
                    leftMargin = dpToPx(4f)
                }
            }
            tagView.addView(arrow)
        }

        tagView.setOnClickListener {
            filterClickListener?.onFilterClick(group, index)
        }
        return tagView
    }

    // ── 标签 View 创建 ──

    /** 创建语义标签 View */
    private fun createSemanticTagView(
        tag: GameCommentSemanticTagsObj,
        state: GameReviewState
    ): View {
        // Uses the same selection rule as refreshSelection, so a rebuild and a restyle give the
        // same look.
        val isSelected = tag.tag_name != null && tag.tag_name == state.selectedTag
        // An empty formatted count leaves out the count view and its width in measureTagWidth.
        val countText = GameReviewState.formatCount(tag.link_cnt)

        val tagView = createTagContainer(isSelected)

        tagView.addView(createTagNameView("${tag.tag_name ?: ""}", isSelected))

        if (countText.isNotEmpty()) {
            tagView.addView(createCountView(countText, isSelected))
        }

        // The width is fixed to fit the wider of the normal and medium fonts. The chip then keeps
        // its size when refreshSelection switches the name typeface.
        tagView.minimumWidth = measureTagWidth(tag.tag_name ?: "", countText)
        // This marker is how the other public methods find semantic chips.
        tagView.tag = tag

        tagView.setOnClickListener {
            semanticTagListener?.onTagClick(tag)
        }

        return tagView
    }

    /**
     * The 6dp side padding adds up to the 12dp that measureTagWidth adds. The 3dp margins on each
     * side leave a 6dp gap between chips.
     */
    private fun createTagContainer(isSelected: Boolean): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            setPadding(dpToPx(6f), 0, dpToPx(6f), 0)
            minimumHeight = dpToPx(24f)
            background = createTagBackground(isSelected)
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(24f)).apply {
                leftMargin = dpToPx(3f)
                rightMargin = dpToPx(3f)
            }
        }
    }

    private fun createTagNameView(text: String, isSelected: Boolean): TextView {
        return TextView(context).apply {
            isSingleLine = true
            includeFontPadding = false
            textSize = primaryTextSize
            setText(text)
            typeface = FontProvider.getTypeface(if (isSelected) FontProvider.FONT_MEDIUM else FontProvider.FONT_NORMAL)
            setTextColor(resources.getColor(if (isSelected) R.color.color_bg_page_day_night else R.color.color_text_secondary_day_night ))
        }
    }

    /**
     * The 4dp left margin matches the gap that measureTagWidth adds before the count.
     */
    private fun createCountView(text: String, isSelected: Boolean): TextView {
        return TextView(context).apply {
            isSingleLine = true
            includeFontPadding = false
            textSize = secondaryTextSize
            setText(text)
            typeface = FontProvider.getTypeface(FontProvider.FONT_NORMAL)
            setTextColor(resources.getColor(if (isSelected) R.color.color_bg_page_day_night else R.color.color_text_placeholder_day_night ))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = dpToPx(4f)
            }
        }
    }

    /**
     * Selected chips get a 3dp-corner gradient and the others a flat subtle rounded rectangle. A
     * new drawable is built on every call.
     */
    private fun createTagBackground(isSelected: Boolean): Drawable {
        return if (isSelected) {
            ViewUtils.createGradientDrawable(
                dpToPx(3f),
                resources.getColor(R.color.icon_gradient_dark_start_color_day_night),
                resources.getColor(R.color.icon_gradient_dark_end_color_day_night)
            )
        } else {
            DrawableUtils.getRoundRectDrawable(
                context,
                R.color.color_bg_subtle_day_night,
                3f
            )
        }
    }

    /**
     * Relies on the child order set up by createSemanticTagView: index 0 is the name, which
     * changes font and colour, and any later TextView is the count, which only changes colour.
     */
    private fun updateTagViewStyle(view: View, isSelected: Boolean) {
        view.background = createTagBackground(isSelected)
        if (view !is LinearLayout) {
            return
        }
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is TextView) {
                if (i == 0) {
                    child.typeface = FontProvider.getTypeface(if (isSelected) FontProvider.FONT_MEDIUM else FontProvider.FONT_NORMAL)
                    child.setTextColor(resources.getColor(if (isSelected) R.color.color_bg_page_day_night else R.color.color_text_secondary_day_night ))
                } else {
                    child.setTextColor(resources.getColor(if (isSelected) R.color.color_bg_page_day_night else R.color.color_text_placeholder_day_night ))
                }
            }
        }
    }

    // ── 普通筛选分组标题处理 ──

    /**
     * 普通筛选组标题：
     * 单选显示第二项，slider 优先显示自定义区间，趋势开关按“想玩 / 玩过 / 全部”转义。
     */
    private fun getFilterGroupLabel(group: FilterGroup): String {
        // A slider whose custom range spans the first to the last filter item shows the group
        // desc. Any narrower range shows "start-end" from the item descs, for example items
        // [0,10,20,30] with range 10..30 give "10-30".
        if (group.isNormalSlider) {
            val customRange = group.custom_range
            return if (customRange == null ||
                (group.filters.indexOf(customRange.start) == 0 &&
                        group.filters.indexOf(customRange.end) == group.filters.size - 1)
            ) {
                group.desc ?: ""
            } else {
                "${customRange.start.desc}-${customRange.end.desc}"
            }
        }
        // The same range test, reversed, is checked first. Without a narrowed range, switch key
        // "1" shows 玩过 and any other key except "all" shows 想玩. A null key or "all" falls back to
        // the group desc.
        if ("slider_trend_with_switch" == group.type) {
            // 带开关的详细筛选：有自定义区间时显示区间
            val customRange = group.custom_range
            if (customRange != null &&
                (group.filters.indexOf(customRange.start) != 0 ||
                        group.filters.indexOf(customRange.end) != group.filters.size - 1)
            ) {
                return "${customRange.start.desc}-${customRange.end.desc}"
            }
            // 有开关状态时显示开关文案（想玩/玩过/全部）
            val switchKey = group.custom_switch_key
            if (switchKey != null && switchKey != "all") {
                return when (switchKey) {
                    "1" -> "玩过"
                    "0" -> "想玩"
                    "all" -> "全部"
                    else -> "想玩"
                }
            }
            return group.desc ?: ""
        }
        if ("single" == group.type && group.filters.size == 2) {
            return group.filters[1].desc ?: ""
        }
        // The checked item replaces the group desc only when it is not hidden and is not the first
        // item, because index 0 or an item not found falls back to desc. For multi groups, the
        // first checked item's desc is followed by "..." for each further checked item.
        val customItem = SecondaryWindowSegmentFilterView.getCheckedItem(group)
        return if (customItem != null && !customItem.isHide && group.filters.indexOf(customItem) > 0) {
            if ("multi" == group.type) {
                buildString {
                    group.filters.forEach { filterItem ->
                        if (filterItem.isCustom_checked) {
                            if (isNotEmpty()) append("...") else append(filterItem.desc)
                        }
                    }
                }
            } else {
                customItem.desc
            } ?: ""
        } else {
            group.desc ?: ""
        }
    }

    private fun isFilterGroupChecked(group: FilterGroup): Boolean {
        return if ("single" == group.type && group.filters.size == 2) {
            group.filters[1].isCustom_checked
        } else {
            SecondaryWindowSegmentFilterView.isGroupChecked(group)
        }
    }

    /**
     * Example: a 30px name in normal font, 32px in medium font, and a 14px count give 12dp + 32 +
     * 4dp + 14 px.
     */
    private fun measureTagWidth(tagText: String, countText: String): Int {
        val horizontalPaddings = dpToPx(12f)
        val tagNameWidth = max(
            measureTextWidth(tagText, primaryTextSize, FontProvider.FONT_NORMAL),
            measureTextWidth(tagText, primaryTextSize, FontProvider.FONT_MEDIUM)
        )
        val countWidth = if (countText.isNotEmpty()) {
            dpToPx(4f) + measureTextWidth(countText, secondaryTextSize, FontProvider.FONT_NORMAL)
        } else 0
        return horizontalPaddings + tagNameWidth + countWidth
    }

    private fun measureTextWidth(text: String, textSizeSp: Float, fontFamily: String): Int {
        // An empty string measures 0, without the rounding pixel added below.
        if (text.isEmpty()) return 0
        // A fresh Paint is built with the sp size turned into pixels for the current display. The
        // +1 makes up for the truncation, for example 37.4 becomes 38.
        return Paint().apply {
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                textSizeSp,
                resources.displayMetrics
            )
            typeface = FontProvider.getTypeface(fontFamily)
        }.measureText(text).toInt() + 1
    }

    /**
     * All dp sizes in this view go through ViewUtils.dp2px with the view's own context.
     */
    private fun dpToPx(dp: Float): Int {
        return ViewUtils.dp2px(context, dp)
    }

}
