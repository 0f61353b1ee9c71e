/*
 * Shows a search entry (icon plus text) on a story video page, built from the current story item's
 * link card. Tapping it routes the entry's protocol. The first-appear protocol fires once per item
 * when the entry is actually seen. bind stores the context and position, reads the current
 * clear-screen value, renders through updateEntry, and registers the clear-screen and current-page
 * observers once per widget instance. updateEntry alone decides visibility, and show() then calls
 * trackExposure, which attach and layout changes also trigger. Nothing shown here removes entries
 * from shownItemIds, so a suppressed item stays suppressed for the widget's lifetime.
 */
package com.elneren.xiaoheihe.module.story.widget.ui.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.elneren.xiaoheihe.databinding.CoreViewBinding
import com.elneren.hbcommon.base.adapter.ExposureUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbimage.ImageIcon
import com.elneren.hbimage.ImageLoader
import com.elneren.hbimage.ImageUtilExt
import com.elneren.hbstory.StoryContext
import com.elneren.hbstory.utils.getStoryItem
import com.elneren.hbstory.utils.isCurrentPosition
import com.elneren.hbstory.utils.runOnPosition
import com.elneren.hbstory.viewpage2.video.StoryVideoWidget
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.router.ProtocolRouter
import com.elneren.xiaoheihe.databinding.StoryRelevantSearchWidgetBinding
import com.elneren.common.common.provider.RichTextProvider

/**
 * 剧情视频联动搜索组件。
 * 继承 LinearLayout，展示 link_card_info.entry_info 中的入口（图标 + 文案），
 * 点击按 protocol 跳转；曝光时执行 first_appear_protocol，每个 item 只执行一次。
 */
class StoryRelevantSearchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), StoryVideoWidget, View.OnAttachStateChangeListener,
    View.OnLayoutChangeListener {

    /**
     * Inflating with attachToParent true puts the layout inside this LinearLayout, and the same
     * binding is returned as coreViewBinding.
     */
    private val binding = StoryRelevantSearchWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    override val coreViewBinding: CoreViewBinding
        get() = binding

    override var mStoryContext: StoryContext? = null

    /**
     * Stays -1 until bind, and every lookup passes it to the story helpers unchanged.
     */
    override var mPosition: Int = -1

    /**
     * Because bind runs again on every rebind, these flags stop each call from adding another
     * observer to the same LiveData.
     */
    private var clearScreenObserved = false
    private var currentPageObserved = false

    /** 当前是否处于清屏状态（由 clearScreenLiveData 同步）。 */
    private var clearScreen = false

    /** 已曝光过的搜索 item 集合，key 由 [buildItemId] 拼成，保证每个 item 只曝光一次。 */
    private val shownItemIds: MutableSet<String> = mutableSetOf()

    init {
        // Starts hidden so nothing shows before bind supplies data.
        hide()
        addOnAttachStateChangeListener(this)
        addOnLayoutChangeListener(this)
    }

    override fun bind(storyContext: StoryContext, position: Int) {
        mStoryContext = storyContext
        mPosition = position
        // Seeds clearScreen from the current LiveData value so the first updateEntry already
        // respects it, and a missing interactor or value counts as not cleared.
        clearScreen = storyContext.interactor?.clearScreenLiveData?.value == true
        updateEntry()
        if (!clearScreenObserved) {
            observeClearScreen()
            clearScreenObserved = true
        }
        if (!currentPageObserved) {
            observeCurrentPage()
            currentPageObserved = true
        }
    }

    override fun reset() {
        hide()
        // Leaves shownItemIds and the stored context untouched, so exposure dedup survives a
        // reset.
        setOnClickListener(null)
    }

    override fun onStoryPreBind(storyContext: StoryContext, position: Int) {
        // 当前界面无其他初始化逻辑
    }

    override fun hide() {
        visibility = GONE
    }

    override fun show() {
        visibility = VISIBLE
        trackExposure()
    }

    private fun updateEntry() {
        // Both text and protocol must be non-empty, and clear-screen must be off, to show the
        // entry; for example, text "abc" with an empty protocol hides it and drops the click
        // listener.
        val entryInfo = mStoryContext?.let { it.getStoryItem(mPosition) }
            ?.link_card_info
            ?.entry_info
        val text = entryInfo?.text?.takeUnless { StringUtils.isEmpty(it) }
        val protocol = entryInfo?.protocol?.takeUnless { StringUtils.isEmpty(it) }
        if (clearScreen || text == null || protocol == null) {
            hide()
            setOnClickListener(null)
            return
        }
        updateBackground()
        updateIcon(entryInfo.icon)
        binding.tvText.text = text
        // The protocol is captured at render time, so a newer value only takes effect on the next
        // updateEntry.
        setOnClickListener {
            ProtocolRouter.route(context, protocol)
        }
        // show() also runs the exposure check, so rendering an entry can fire its first-appear
        // protocol.
        show()
    }

    /**
     * 视频宽 ≤ 高时用 [R.color.black_alpha10] 背景，
     * 否则（包括视频信息缺失时）用 [R.color.white_alpha8] 背景。
     */
    private fun updateBackground() {
        // A 720x1280 video gives true and the dark background, a 1920x1080 one gives false, and a
        // square video counts as portrait.
        val isPortrait = mStoryContext?.let { it.getStoryItem(mPosition) }
            ?.link_card_info
            ?.video_info
            ?.let { it.width <= it.height } ?: false
        setBackgroundResource(if (isPortrait) R.color.black_alpha10 else R.color.white_alpha8)
    }

    /**
     * 加载 entry icon。icon 为空时使用本地 search 图标并染色。
     */
    private fun updateIcon(icon: String?) {
        if (icon.isNullOrEmpty()) {
            binding.ivIcon.apply {
                setImageResource(R.drawable.common_search_line_24x24)
                setColorFilter(context.getColor(R.color.color_text_inverse_day_night))
            }
            return
        }
        val imageResult = ImageUtilExt.parseImageIcon(icon) ?: return
        // Clearing the filter for untinted icons stops the fallback search tint or an earlier tint
        // from staying on a recycled view.
        if (imageResult is ImageIcon.Tinted) {
            binding.ivIcon.setColorFilter(imageResult.tintColor)
        } else {
            binding.ivIcon.clearColorFilter()
        }
        ImageLoader.loadImage(imageResult.source, binding.ivIcon)
    }

    /**
     * 监听清屏按钮：清屏时隐藏，恢复时刷新入口。
     * 清屏状态同步给 [clearScreen]。
     */
    private fun observeClearScreen() {
        val lifecycleOwner = mStoryContext?.fragment ?: return
        val interactor = mStoryContext?.interactor ?: return
        interactor.clearScreenLiveData?.observe(
            lifecycleOwner,
            Observer { isClearScreenClick ->
                clearScreen = isClearScreenClick
                // The hide or refresh runs through runOnPosition with the stored position rather
                // than directly.
                mStoryContext?.let {
                    it.runOnPosition(mPosition) {
                        if (isClearScreenClick) hide() else updateEntry()
                    }
                }
            }
        )
    }

    private fun observeCurrentPage() {
        val lifecycleOwner = mStoryContext?.fragment ?: return
        val interactor = mStoryContext?.interactor ?: return
        interactor.currentPageLiveData?.observe(
            lifecycleOwner,
            Observer { _ ->
                // 页码变化后刷新入口。
                mStoryContext?.let {
                    // Any page change re-runs updateEntry, so visibility and exposure are
                    // re-evaluated for this position.
                    it.runOnPosition(mPosition) { updateEntry() }
                }
            }
        )
    }

    /**
     * 组件附着到窗口、布局变化、显示时触发曝光。
     * 仅当前位置、组件可见且存在 first_appear_protocol 时执行该协议；
     * [shownItemIds] 以 [buildItemId] 的 key 去重，已曝光的 item 直接短路。
     */
    private fun trackExposure() {
        // A null context counts as not current, so no exposure is tracked before bind.
        if (mStoryContext?.isCurrentPosition(mPosition) != true) return
        val linkCardInfo =
            mStoryContext?.let { it.getStoryItem(mPosition) }?.link_card_info
        val entryInfo = linkCardInfo?.entry_info ?: return
        // Unlike updateEntry, empty text is allowed here because it only feeds the dedup key.
        val text = entryInfo.text?.takeUnless { StringUtils.isEmpty(it) }.orEmpty()
        val protocol = entryInfo.protocol?.takeUnless { StringUtils.isEmpty(it) }
        // Both the view's own visibility and its on-screen check must pass.
        if (visibility != VISIBLE || !ExposureUtils.isVisibleOnScreen(this)) {
            return
        }
        val firstShownProtocol = entryInfo.first_appear_protocol?.takeUnless {
            StringUtils.isEmpty(it)
        } ?: return
        val itemId = buildItemId(text, firstShownProtocol)
        // add returns false for a key already seen, so the handler runs at most once per key.
        if (!shownItemIds.add(itemId)) return
        RichTextProvider.protocolHandler().handle(context, firstShownProtocol)
    }

    /** 构造搜索 item 的去重 key：优先用 item_id，缺失时拼 position + text + protocol。 */
    private fun buildItemId(text: String, protocol: String): String {
        val itemId = mStoryContext?.let { it.getStoryItem(mPosition) }
            ?.card_id_info?.item_id
        // item_id wins when present; otherwise position 3, text "abc" and protocol "p" give
        // "3#abc#p".
        return itemId ?: "$mPosition#$text#$protocol"
    }

    override fun onViewAttachedToWindow(v: View) {
        // 是否真正可见由 trackExposure 内部判定。
        trackExposure()
    }

    /**
     * Detaching does nothing, so the dedup set is kept across reattachment.
     */
    override fun onViewDetachedFromWindow(v: View) = Unit

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Layout changes can fire often, but repeats are harmless because the dedup set stops a
        // second handler call.
        trackExposure()
    }
}
