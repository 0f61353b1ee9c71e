/*
 * Feeds an emoticon keyboard panel into a RecyclerView. buildPanelRows flattens a panel view
 * model's sections into header, add and emoticon rows, and the adapter shows them with one of four
 * view types chosen by row kind and panel style. Nothing appears until submitPanel is called: it
 * stores the new style, rebuilds the rows with image paths resolved against the driver's cache,
 * and diffs them against the previous rows using isSameRow. The style field is read at create,
 * bind and span time, so it sets item widths, heights, padding and backgrounds. Image loads fill
 * sizeCache, which later binds and getCachedSize read.
 */
package com.elneren.hbexpression.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elneren.core.rustcore.emoticon.HBRustCoreEmoticonDriver
import com.elneren.core.rustcore.generated.EmoticonKeyboardItemViewModel
import com.elneren.core.rustcore.generated.EmoticonKeyboardPanelStyle
import com.elneren.core.rustcore.generated.EmoticonKeyboardPanelViewModel
import com.elneren.core.rustcore.generated.EmoticonKeyboardSectionKind
import com.elneren.hbexpression.R
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.hbutils.utils.getRoundedDrawable
import com.elneren.hbutils.utils.withStroke
import java.io.File
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The style passed here is used until the first submitPanel. The long-click callback gets the
 * item, its section kind and the pressed view, and returns whether it consumed the press.
 * onFavoriteAddClick gets the add row's favoriteKey().
 */
class RustCorePanelAdapter(
    panelStyle: EmoticonKeyboardPanelStyle,
    private val onEmoticonClick: (EmoticonKeyboardItemViewModel) -> Unit,
    private val onEmoticonLongClick: (EmoticonKeyboardItemViewModel, EmoticonKeyboardSectionKind, View) -> Boolean,
    private val onEmoticonUp: () -> Unit,
    private val onFavoriteAddClick: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced on every submitPanel; before that, the constructor's style governs the empty list.
     */
    private var style: EmoticonKeyboardPanelStyle = panelStyle
    private var rows: List<PanelRow> = emptyList()
    /**
     * Maps an image path, or the item key when the path is blank, to the loaded image's intrinsic
     * width and height in pixels. Entries are never removed, so they last as long as the adapter.
     */
    private val sizeCache = mutableMapOf<String, Pair<Int, Int>>()

    /**
     * Style is stored before the rows are diffed, so any view type, span or layout lookup after
     * the update already sees the new style.
     */
    fun submitPanel(model: EmoticonKeyboardPanelViewModel) {
        style = model.style
        submitRows(buildPanelRows(model, ::resolveImageSource))
    }

    /**
     * Returns null for an out-of-range position instead of throwing, unlike getItemViewType and
     * onBindViewHolder.
     */
    fun getRow(position: Int): PanelRow? = rows.getOrNull(position)

    /**
     * Matches by row identity (title, id, or key plus section kind), not by equality, so a row is
     * found even if its other fields changed; returns -1 when absent.
     */
    fun indexOfRow(row: PanelRow): Int = rows.indexOfFirst { isSameRow(row, it) }

    /**
     * A header asks for recentItemLimit spans, the same count that splits the width in
     * applyItemLayoutParams, so it covers one full line of items: 7 in MIXED, 4 in FAVORITE and
     * BIG.
     */
    fun getSpanSize(position: Int): Int {
        return when (getRow(position)) {
            is PanelRow.SectionRow -> recentItemLimit(style)
            is PanelRow.EmoticonRow -> 1
            is PanelRow.AddRow -> 1
            null -> 1
        }
    }

    /**
     * Null until an image stored under that key has finished loading once.
     */
    fun getCachedSize(cacheKey: String): Pair<Int, Int>? = sizeCache[cacheKey]

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int {
        return when (rows[position]) {
            is PanelRow.SectionRow -> VIEW_TYPE_SECTION_HEADER
            is PanelRow.AddRow -> VIEW_TYPE_FAVORITE_ADD
            is PanelRow.EmoticonRow -> {
                // MIXED emoticons use the small layout and every other style the big one, so
                // holders of the two emoticon types are never swapped for each other.
                if (style == EmoticonKeyboardPanelStyle.MIXED) VIEW_TYPE_MIXED_EMOTICON else VIEW_TYPE_EMOTICON
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SECTION_HEADER -> {
                SectionViewHolder(inflater.inflate(R.layout.hbexpression_rustcore_section_header, parent, false))
            }
            VIEW_TYPE_FAVORITE_ADD -> {
                AddViewHolder(inflater.inflate(R.layout.hbexpression_rustcore_favorite_add, parent, false))
            }
            VIEW_TYPE_MIXED_EMOTICON -> {
                EmoticonViewHolder(inflater.inflate(R.layout.hbexpression_rustcore_emoticon_small, parent, false))
            }
            else -> {
                EmoticonViewHolder(inflater.inflate(R.layout.hbexpression_rustcore_emoticon_big, parent, false))
            }
        }.also { holder ->
            applyItemLayoutParams(parent, holder.itemView, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType maps each row kind to the view type that
        // onCreateViewHolder turns into the matching holder class.
        when (val row = rows[position]) {
            is PanelRow.SectionRow -> (holder as SectionViewHolder).bind(row)
            is PanelRow.AddRow -> (holder as AddViewHolder).bind(row)
            is PanelRow.EmoticonRow -> (holder as EmoticonViewHolder).bind(row)
        }
    }

    private fun applyItemLayoutParams(parent: ViewGroup, itemView: View, viewType: Int) {
        // A negative inner width is clamped to 0, meaning not yet measured. For example, an inner
        // width of 1080 px gives 1080 / 7 = 154 px per item in MIXED style and 270 px in FAVORITE
        // or BIG.
        val availableWidth = (parent.measuredWidth - parent.paddingStart - parent.paddingEnd).takeIf { it > 0 } ?: 0
        // Items share the parent's inner width evenly; before measuring they wrap their content
        val width = when {
            viewType == VIEW_TYPE_SECTION_HEADER -> RecyclerView.LayoutParams.MATCH_PARENT
            availableWidth == 0 -> RecyclerView.LayoutParams.WRAP_CONTENT
            else -> availableWidth / recentItemLimit(style)
        }
        val height = when (viewType) {
            VIEW_TYPE_SECTION_HEADER -> RecyclerView.LayoutParams.WRAP_CONTENT
            VIEW_TYPE_FAVORITE_ADD -> ViewUtils.dp2px(parent.context, FAVORITE_ADD_HEIGHT_DP)
            VIEW_TYPE_MIXED_EMOTICON -> ViewUtils.dp2px(parent.context, MIXED_ITEM_HEIGHT_DP)
            else -> {
                // Emoticons in a FAVORITE panel take the same 72 dp as the add tile; BIG emoticons
                // get 88 dp, and MIXED ones 50 dp via their own view type.
                if (style == EmoticonKeyboardPanelStyle.FAVORITE) {
                    ViewUtils.dp2px(parent.context, FAVORITE_ADD_HEIGHT_DP)
                } else {
                    ViewUtils.dp2px(parent.context, ITEM_HEIGHT_DP)
                }
            }
        }
        itemView.layoutParams = RecyclerView.LayoutParams(width, height)
    }

    private fun submitRows(newRows: List<PanelRow>) {
        val oldRows = rows
        // rows is swapped before dispatching, so the adapter's count and bind calls triggered by
        // the updates read the new list.
        rows = newRows
        // The diff runs synchronously on the calling thread.
        DiffUtil.calculateDiff(DiffCallback(oldRows, newRows)).dispatchUpdatesTo(this)
    }

    // Prefers the driver's cached copy, falling back to the remote URL when the local file is gone
    private fun resolveImageSource(model: EmoticonKeyboardItemViewModel): String {
        val driver = HBRustCoreEmoticonDriver.shared()
        val cachedPath = driver.cachedPath(model.key)
        return when {
            cachedPath == null -> model.imageUrl
            // A cached value starting with http is returned without a file check; any other cached
            // value must exist on disk.
            cachedPath.startsWith("http") || File(cachedPath).exists() -> cachedPath
            else -> model.imageUrl
        }
    }

    private fun bindEmoticonImage(row: PanelRow.EmoticonRow, view: ImageView) {
        val imagePath = row.imagePath()
        val model = row.item()
        // The same key both stores and reads sizes, so a blank path falls back to the item key on
        // both sides.
        val cacheKey = imagePath?.takeIf { it.isNotBlank() } ?: model.key
        sizeCache[cacheKey]?.let { (width, height) ->
            if (style != EmoticonKeyboardPanelStyle.MIXED) {
                // ImageSizer turns the pixel size into width, height (converted as dp) and a scale
                // type, and these are applied before the load starts.
                val (finalWidth, finalHeight, scaleType) = ImageSizer.calculate(width, height)
                view.layoutParams.width = ViewUtils.dp2px(view.context, finalWidth)
                view.layoutParams.height = ViewUtils.dp2px(view.context, finalHeight)
                view.scaleType = scaleType
            }
        }
        val finalPath = imagePath?.takeIf { it.isNotBlank() }
        // A path starting with http is loaded as a URL string and any other non-blank path as a
        // local File; a null or blank path falls back to the item's imageUrl.
        Glide.with(view)
            .load(
                finalPath?.let { path ->
                    if (path.startsWith("http")) path else File(path)
                } ?: model.imageUrl
            )
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide's normal flow on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Remember the real image size so later binds can lay the view out before loading
                    if (resource.intrinsicWidth > 0 && resource.intrinsicHeight > 0) {
                        sizeCache[cacheKey] = resource.intrinsicWidth to resource.intrinsicHeight
                    }
                    // Returning false lets Glide set the drawable on the view as usual after the
                    // size is recorded.
                    return false
                }
            })
            .into(view)
    }

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_section_title)

        fun bind(row: PanelRow.SectionRow) {
            val paddingDp = when (style) {
                EmoticonKeyboardPanelStyle.MIXED -> 8f
                else -> 16f
            }
            val padding = ViewUtils.dp2px(itemView.context, paddingDp)
            // Padding is set on every bind because header holders share one view type across
            // styles and may be reused after the style changes.
            titleView.setPadding(padding, 0, padding, 0)
            titleView.text = row.title()
        }
    }

    inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById(R.id.add_card)

        fun bind(row: PanelRow.AddRow) {
            // The radius is read from the card via ViewUtils and converted to dp for the rounded
            // drawable, which also gets a stroke of width 1f.
            card.radius = ViewUtils.getCornerRadius(itemView.context, card)
            card.background = itemView.context.getRoundedDrawable(
                R.color.color_bg_control_secondary_day_night,
                ViewUtils.px2dp(itemView.context, card.radius)
            ).withStroke(
                itemView.context,
                R.color.color_border_strong_day_night,
                1f
            )
            // The listener is replaced on each bind, so it always reports the currently bound
            // row's favoriteKey().
            itemView.setOnClickListener {
                onFavoriteAddClick(row.favoriteKey())
            }
        }
    }

    inner class EmoticonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.iv_emoticon)
        /**
         * Nullable, so binding still works when the inflated layout has no name view; findViewById
         * then returns null.
         */
        private val nameView: TextView? = itemView.findViewById(R.id.tv_emoticon_name)

        fun bind(row: PanelRow.EmoticonRow) {
            val model = row.item()
            nameView?.apply {
                // The name is shown only in BIG style; MIXED and FAVORITE set it to GONE so it
                // takes no space.
                visibility = if (style == EmoticonKeyboardPanelStyle.BIG) View.VISIBLE else View.GONE
                text = model.name
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_text_secondary_day_night
                    )
                )
            }

            // A new background is built on every bind, so the pressed look follows the current
            // style on a reused holder.
            itemView.background = createBackground(itemView)

            (itemView as? android.widget.LinearLayout)?.apply {
                // Applies only when the root is a LinearLayout. FAVORITE centres the content with
                // no padding; other styles pin it to the top with 6 dp top padding.
                if (style == EmoticonKeyboardPanelStyle.FAVORITE) {
                    gravity = android.view.Gravity.CENTER
                    setPadding(0, 0, 0, 0)
                } else {
                    gravity = android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.TOP
                    val topPadding = ViewUtils.dp2px(context, TEXT_TOP_PADDING_DP)
                    setPadding(0, topPadding, 0, 0)
                }
            }

            bindEmoticonImage(row, image)

            itemView.setOnClickListener {
                onEmoticonClick(model)
            }
            // If the callback returns false, the press is not consumed, and a click can still
            // follow when the finger lifts.
            itemView.setOnLongClickListener {
                onEmoticonLongClick(model, row.sectionKind(), itemView)
            }
            // Returning false leaves the event to the click and long-click handlers. onEmoticonUp
            // fires on UP or CANCEL, so it also runs when a long press ends or a scroll takes over
            // the gesture.
            itemView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    onEmoticonUp()
                }
                false
            }
        }

        private fun createBackground(view: View): StateListDrawable {
            val background = StateListDrawable()
            // MIXED uses a fixed radius of 5 and a stronger tint; other styles reuse the view's
            // own corner radius.
            if (style == EmoticonKeyboardPanelStyle.MIXED) {
                background.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    view.context.getRoundedDrawable(R.color.color_border_strong_alpha50_day_night, 5f)
                )
            } else {
                val radius = ViewUtils.px2dp(view.context, ViewUtils.getCornerRadius(view.context, view))
                background.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    view.context.getRoundedDrawable(R.color.black_alpha5_day_night, radius.toFloat())
                )
            }
            // The empty state set matches every state, so it must come after the pressed entry;
            // StateListDrawable uses the first entry that matches.
            background.addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
            return background
        }
    }

    /**
     * Nested rather than inner, so it holds only the two lists. Identity comes from isSameRow and
     * content from PanelRow equality.
     */
    class DiffCallback(
        private val oldRows: List<PanelRow>,
        private val newRows: List<PanelRow>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldRows.size

        override fun getNewListSize(): Int = newRows.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return isSameRow(oldRows[oldItemPosition], newRows[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on PanelRow's equals; rows reported equal receive no change notification and
            // are not rebound.
            return oldRows[oldItemPosition] == newRows[newItemPosition]
        }
    }

    companion object {
        /**
         * View type ids; only their distinctness matters.
         */
        private const val VIEW_TYPE_SECTION_HEADER = 0
        private const val VIEW_TYPE_FAVORITE_ADD = 1
        private const val VIEW_TYPE_MIXED_EMOTICON = 2
        private const val VIEW_TYPE_EMOTICON = 3
        /**
         * Heights and padding in dp, converted with ViewUtils.dp2px where used.
         */
        private const val MIXED_ITEM_HEIGHT_DP = 50f
        private const val FAVORITE_ADD_HEIGHT_DP = 72f
        private const val ITEM_HEIGHT_DP = 88f
        private const val TEXT_TOP_PADDING_DP = 6f
    }
}

/**
 * Shared by the three top-level functions below and passed into each of their proxy calls.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun buildPanelRows(
    panel: EmoticonKeyboardPanelViewModel,
    imagePathResolver: (EmoticonKeyboardItemViewModel) -> String = { it.imageUrl },
): List<PanelRow> {
    // When the proxy reports a supported result, that result is returned and the body below is
    // skipped.
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(panel, imagePathResolver), null, changeQuickRedirect, true, 17615, arrayOf<Class<*>>(EmoticonKeyboardPanelViewModel::class.java, Function1::class.java), List::class.java)
    if (proxyResult.isSupported) {
        @Suppress("UNCHECKED_CAST")
        return proxyResult.result as List<PanelRow>
    }
    val recentLimit = recentItemLimit(panel.style)
    return buildList {
        panel.sections.forEach { section ->
            if (panel.style != EmoticonKeyboardPanelStyle.BIG && !section.title.isNullOrBlank()) {
                add(PanelRow.SectionRow(section.title ?: ""))
            }
            // FAVORITE panels put an add tile carrying the section id after each section's header,
            // or first when the section has no header.
            if (panel.style == EmoticonKeyboardPanelStyle.FAVORITE) {
                add(PanelRow.AddRow(section.id))
            }
            val items = when (section.kind) {
                // Only RECENT sections are truncated. A MIXED panel whose RECENT section has 10
                // items and title "Recent" yields one header and 7 emoticon rows.
                EmoticonKeyboardSectionKind.RECENT -> section.items.take(recentLimit)
                else -> section.items
            }
            // The resolver is called once per item while the rows are built; the adapter passes
            // resolveImageSource, the default uses imageUrl.
            items.forEach { item ->
                add(
                    PanelRow.EmoticonRow(
                        item = item,
                        sectionKind = section.kind,
                        imagePath = imagePathResolver(item),
                    ),
                )
            }
        }
    }
}

/** Maximum number of items shown in a recent section for the given panel style. */
fun recentItemLimit(panelStyle: EmoticonKeyboardPanelStyle): Int {
    // Same proxy check as in buildPanelRows; a supported result replaces the when below.
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(panelStyle), null, changeQuickRedirect, true, 17617, arrayOf<Class<*>>(EmoticonKeyboardPanelStyle::class.java), Int::class.javaPrimitiveType)
    if (proxyResult.isSupported) {
        return proxyResult.result as Int
    }
    return when (panelStyle) {
        EmoticonKeyboardPanelStyle.MIXED -> MIXED_ITEM_LIMIT
        EmoticonKeyboardPanelStyle.FAVORITE,
        EmoticonKeyboardPanelStyle.BIG,
        -> COMPACT_ITEM_LIMIT
    }
}

internal fun isSameRow(oldRow: PanelRow, newRow: PanelRow): Boolean {
    // Same proxy check; a supported result decides identity instead of the rules below.
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(oldRow, newRow), null, changeQuickRedirect, true, 17618, arrayOf<Class<*>>(PanelRow::class.java, PanelRow::class.java), Boolean::class.javaPrimitiveType)
    if (proxyResult.isSupported) {
        return proxyResult.result as Boolean
    }
    return when {
        oldRow is PanelRow.SectionRow && newRow is PanelRow.SectionRow -> oldRow.title == newRow.title
        oldRow is PanelRow.AddRow && newRow is PanelRow.AddRow -> oldRow.id == newRow.id
        // The key alone is not enough: the same item in a RECENT section and in another section
        // gives two distinct rows. Rows of different kinds never match.
        oldRow is PanelRow.EmoticonRow && newRow is PanelRow.EmoticonRow ->
            oldRow.item.key == newRow.item.key && oldRow.sectionKind == newRow.sectionKind

        else -> false
    }
}

/**
 * Also the column count that divides MIXED item widths and sets header spans.
 */
private const val MIXED_ITEM_LIMIT = 7
private const val COMPACT_ITEM_LIMIT = 4
