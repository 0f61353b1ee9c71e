/*
 * Binds a multi-image share sheet: it fills in the description, an image pager with an optional
 * page indicator, a horizontal channel row and a horizontal action row. It then wires the close
 * button, outside taps and item clicks to close the dialog through dismissTracker. Each dismissal
 * passes a SheetDismissReason naming what closed the sheet. All views are looked up from root when
 * the binder is built, so root must already hold every one of these ids. Binding order matters
 * because the divider reads the channel row's visibility, which is set earlier.
 */
package com.elneren.core.share.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elneren.core.share.engine.R
import com.elneren.core.share.model.SheetDismissReason
import com.elneren.core.share.model.UserCancelSource
import com.elneren.hbutils.utils.ViewUtils
import com.zhpan.indicator.IndicatorView
import com.elneren.hbshare.ShareConfig
import com.elneren.core.share.ui.request.ShareDescription
import com.elneren.core.share.model.ShareImage
import com.elneren.core.share.model.ShareRequest
import com.elneren.core.share.ui.request.WidgetSnapshot
import com.elneren.core.share.model.ShareChannel
import com.elneren.core.share.model.ShareItem

/**
 * 绑定多图分享面板的视图和交互
 */
internal class ImageShareSheetBinder(
    private val context: Context,
    private val root: ViewGroup,
    private val dialog: Dialog,
    private val dismissTracker: DismissTracker,
) {

    private val sharePanel: View = root.findViewById(R.id.vg_share_panel)
    private val descView: TextView = root.findViewById(R.id.tv_share_desc)
    private val closeButton: ImageView = root.findViewById(R.id.iv_close)

    private val imagePager: ViewPager2 = root.findViewById(R.id.vp_images)
    private val indicatorView: IndicatorView = root.findViewById(R.id.v_indicator)

    private val channelListView: RecyclerView = root.findViewById(R.id.rv_share)
    private val actionListView: RecyclerView = root.findViewById(R.id.rv_local_share)
    private val dividerView: View = root.findViewById(R.id.rv_divider)

    /**
     * Callers supply only the click callbacks; after a callback runs, the binder itself closes the
     * sheet.
     */
    fun bind(
        request: ShareRequest,
        channels: List<ShareItem>,
        actions: List<WidgetSnapshot>,
        onChannelClick: (ShareChannel) -> Unit,
        onActionClick: (ShareConfig) -> Unit,
    ) {
        bindDescription(request.meta().description())
        bindImages(request.images())
        bindChannels(channels, onChannelClick)
        // Must run after bindChannels, because bindActions reads channelListView's visibility to
        // decide whether to show the divider.
        bindActions(actions, onActionClick)
        bindCloseButton()
        // A tap on the root area outside the panel closes the sheet as an outside tap.
        root.setOnClickListener {
            dismissTracker.dismiss(dialog, SheetDismissReason.TAP_OUTSIDE)
        }
        // Consume clicks on the panel so they don't reach the root and dismiss the sheet
        sharePanel.setOnClickListener { }
    }

    private fun bindCloseButton() {
        closeButton.setOnClickListener {
            // Unlike the other dismissals, this one also passes a user-cancel source along with
            // the reason.
            dismissTracker.dismissWithSource(
                dialog = dialog,
                userCancelSource = UserCancelSource.CLOSE_BUTTON,
                reason = SheetDismissReason.CLOSE_BUTTON,
            )
        }
    }

    private fun bindDescription(description: ShareDescription?) {
        // A null description, null text or blank text all fall back to the generic share string.
        val text = description?.text()?.takeUnless { it.isBlank() } ?: context.getString(R.string.share)
        descView.text = text
    }

    private fun bindImages(images: List<ShareImage>) {
        // With no images the sheet is dismissed at once and tagged as an outside tap, but bind
        // still goes on to bind the channels and actions.
        if (images.isEmpty()) {
            dismissTracker.dismiss(dialog, SheetDismissReason.TAP_OUTSIDE)
            return
        }
        // With several images each page is 6/10 of ViewUtils.M(context); a single image gets 8/10.
        // For example, 1000 gives 600 or 800.
        val pageRatio = if (images.size > 1) 6 else 8
        val itemWidth = ViewUtils.M(context) * pageRatio / 10
        // The side padding centres the current page: with 1000 and 600 it is (1000 - 600) / 2 =
        // 200, minus ViewUtils.f(context, 15f).
        val peek = (ViewUtils.M(context) - itemWidth) / 2 - ViewUtils.f(context, 15f)
        // Keeps every page attached, so neighbours shown in the padding are already laid out.
        imagePager.offscreenPageLimit = images.size
        imagePager.adapter = ImagePagerAdapter(images, itemWidth)
        // Deferred with post so that the pager's inner RecyclerView child exists when the padding
        // is applied.
        imagePager.post {
            applyPagePadding(peek)
        }
        // The multi-image case uses the larger bottom margin and is also the only case that shows
        // the indicator.
        val bottomOffset = ViewUtils.f(
            context,
            if (images.size > 1) 274f else 254f,
        )
        val layoutParams = imagePager.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = bottomOffset
        imagePager.layoutParams = layoutParams
        indicatorView.visibility = if (images.size > 1) View.VISIBLE else View.GONE
        if (images.size > 1) {
            setupIndicator(images.size)
        }
    }

    private fun applyPagePadding(padding: Int) {
        (imagePager.getChildAt(0) as? RecyclerView)?.apply {
            setPadding(padding, 0, padding, 0)
            // Lets neighbouring pages draw into the padding instead of being clipped.
            clipToPadding = false
        }
    }

    private fun setupIndicator(count: Int) {
        indicatorView.setSliderColor(
            context.getColor(R.color.white_alpha40),
            context.getColor(R.color.white),
        )
        indicatorView.setPageSize(count)
        indicatorView.setSliderWidth(ViewUtils.f(context, 6f))
        indicatorView.setSliderHeight(ViewUtils.f(context, 2f))
        indicatorView.setSlideMode(4)
        indicatorView.notifyDataChanged()
        // Forwards every pager scroll event so the indicator follows swipes.
        imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                indicatorView.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicatorView.onPageSelected(position)
            }
        })
    }

    private fun bindChannels(
        channels: List<ShareItem>,
        onChannelClick: (ShareChannel) -> Unit,
    ) {
        channelListView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        channelListView.adapter = OptionAdapter(
            items = channels,
            isAction = false,
            onItemClick = { item, _ ->
                val channel = (item.kind as? ShareItem.Kind.Channel)?.channel
                if (channel != null) {
                    // Only items whose kind is Channel react to a click; items of other kinds do
                    // nothing and leave the sheet open.
                    onChannelClick.invoke(channel)
                    // The callback is invoked before the sheet is dismissed.
                    dismissTracker.dismiss(dialog, SheetDismissReason.AUTO_AFTER_ACTION)
                }
            },
        )
        channelListView.visibility = if (channels.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindActions(
        actions: List<WidgetSnapshot>,
        onActionClick: (ShareConfig) -> Unit,
    ) {
        actionListView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        actionListView.adapter = OptionAdapter(
            items = actions.map { it.toItem() },
            isAction = true,
            onItemClick = { _, index ->
                actions.getOrNull(index)?.let {
                    // The index maps straight back into actions because the adapter items were
                    // built by mapping that list in the same order; getOrNull ignores an
                    // out-of-range index.
                    onActionClick.invoke(it.config())
                    dismissTracker.dismiss(dialog, SheetDismissReason.AUTO_AFTER_ACTION)
                }
            },
        )
        actionListView.visibility = if (actions.isEmpty()) View.GONE else View.VISIBLE
        // The divider appears only when both rows are shown.
        dividerView.visibility = if (channelListView.isVisible && actions.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
