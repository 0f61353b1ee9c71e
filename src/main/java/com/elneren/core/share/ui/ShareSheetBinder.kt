/*
 * Fills a share sheet's inflated layout with a title, an optional screenshot preview, a row of
 * share channels and a row of extra actions, and routes every way of closing it through
 * DismissTracker. bind is the single entry point and calls the helpers in a fixed order.
 * bindActions reads the channel row's visibility, which bindChannels sets, so channels must be
 * bound first. A row click runs the caller's callback and then dismisses with AUTO_AFTER_ACTION.
 * The close button cancels the sheet, and a tap on the root outside the content dismisses it with
 * TAP_OUTSIDE.
 */
package com.elneren.core.share.ui

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.core.share.engine.R
import com.elneren.core.share.model.SheetDismissReason
import com.elneren.core.share.model.UserCancelSource
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.hbutils.utils.ViewUtils
import java.io.File
import com.elneren.hbshare.ShareConfig
import com.elneren.core.share.ui.UiConfig
import com.elneren.core.share.ui.request.WidgetSnapshot
import com.elneren.core.share.model.ShareChannel
import com.elneren.core.share.model.ShareItem

/**
 * Every child view is looked up once, when the binder is built, so root must already contain all
 * of these ids.
 */
class ShareSheetBinder(
    private val context: Context,
    private val root: ViewGroup,
    private val dialog: Dialog,
    private val dismissTracker: DismissTracker,
) {

    private val contentView = root.findViewById<View>(R.id.cv_content)

    private val channelListView = root.findViewById<RecyclerView>(R.id.rv_share_container)

    private val actionListView = root.findViewById<RecyclerView>(R.id.rv_option_container)

    private val dividerView = root.findViewById<View>(R.id.container_divider)

    private val closeButton = root.findViewById<ImageView>(R.id.iv_close)

    private val screenshotContainer = root.findViewById<ViewGroup>(R.id.vg_screen_shot_file)

    private val screenshotImageView = root.findViewById<ImageView>(R.id.iv_screen_shot_file)

    private val screenshotBorderView = root.findViewById<View>(R.id.v_screen_shot_border)

    private val screenshotDividerView = root.findViewById<View>(R.id.v_screenshot_div)

    private val titleView = root.findViewById<TextView>(R.id.tv_share_desc)

    private val actionContainer = root.findViewById<ViewGroup>(R.id.vg_share_action)

    private val customTitleContainer = root.findViewById<ViewGroup>(R.id.vg_custom_title)

    fun bind(
        uiConfig: UiConfig,
        channels: List<ShareItem>,
        actions: List<WidgetSnapshot>,
        onChannelClick: (ShareChannel) -> Unit,
        onActionClick: (ShareConfig) -> Unit,
    ) {
        // This writes into contentView's existing layout params in place, so it needs contentView
        // to already have params.
        contentView.layoutParams.width = ViewUtils.getScreenWidth(context)
        bindTitle(uiConfig)
        bindScreenshot(uiConfig.screenshotPath)
        bindChannels(channels, onChannelClick)
        // Runs after bindChannels because the divider between the rows depends on whether the
        // channel row ended up visible.
        bindActions(actions, onActionClick)
        setupCloseButton()
        // Consume taps on the content so they don't reach the root's outside-tap handler.
        contentView.setOnClickListener { }
        // Only taps that land outside contentView reach this listener, because the content
        // swallows its own taps.
        root.setOnClickListener(::handleOutsideTap)
    }

    private fun bindTitle(uiConfig: UiConfig) {
        // Resets the title area to the default text first, so a second bind does not keep an
        // earlier custom view or title.
        customTitleContainer.removeAllViews()
        customTitleContainer.isVisible = false
        titleView.isVisible = true
        titleView.text = context.getString(com.elneren.core.share.engine.R.string.share)

        // The custom view gets a callback that dismisses the sheet as AUTO_AFTER_ACTION, and when
        // a view is returned it takes precedence over titleInfo.
        val customTitleView = uiConfig.customTitleProvider?.createTitleView(context, {
            dismissTracker.dismiss(dialog, SheetDismissReason.AUTO_AFTER_ACTION)
        })
        if (customTitleView != null) {
            customTitleContainer.isVisible = true
            titleView.isVisible = false
            customTitleContainer.addView(customTitleView)
            return
        }

        // Without titleInfo the default share text stays visible.
        val titleInfo = uiConfig.titleInfo ?: return
        titleView.isVisible = !titleInfo.hideTitle
        // Both known styles only swap in non-null text, and any other style leaves the default
        // text, while hideTitle applies to every style.
        when (titleInfo.style) {
            "style_text" -> titleInfo.text?.let { titleView.text = it }
            "style_comment" -> titleInfo.text?.let { titleView.text = it }
        }
    }

    private fun bindScreenshot(path: String?) {
        // The preview is hidden and cleared up front, so any early return below leaves the sheet
        // with no screenshot and no extra padding.
        screenshotContainer.isVisible = false
        screenshotDividerView.isVisible = false
        screenshotImageView.setImageDrawable(null)
        actionContainer.setPadding(0, 0, 0, 0)
        if (path.isNullOrBlank()) {
            return
        }
        val file = File(path)
        if (!file.exists()) {
            return
        }
        // decodeFile gives null when the file cannot be decoded, which the next check treats as
        // having no preview.
        val bitmap = BitmapFactory.decodeFile(path)
        if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) {
            return
        }

        screenshotBorderView.background = DrawableUtils.getBorderDrawable(
            context,
            com.elneren.core.share.engine.R.color.color_border_strong_day_night,
            0.5f,
            3f,
        )
        // The 8dp top gap above the actions is added only when a preview is shown.
        actionContainer.setPadding(0, ViewUtils.dp2px(context, 8f), 0, 0)
        screenshotContainer.isVisible = true
        screenshotDividerView.isVisible = true
        screenshotImageView.setImageBitmap(bitmap)

        // Fit the screenshot into the maxWidth x maxHeight box, keeping its aspect ratio.
        val maxWidth = ViewUtils.dp2px(context, 72f)
        val maxHeight = ViewUtils.dp2px(context, 84f)
        val targetAspectRatio = maxWidth.toFloat() / maxHeight
        val result = bitmap.width.toFloat() / bitmap.height
        // For example, at a density of 1 the box is 72 by 84, a ratio of about 0.857. A 1080x1920
        // bitmap (0.5625) takes the else branch: height 84 and width 1080*84/1920, which integer
        // division truncates to 47.
        if (result > targetAspectRatio) {
            val targetWidth = maxWidth
            // For example, a 1920x1080 bitmap (1.78) is wider than the box, so the width is 72 and
            // the height is 1080*72/1920, truncated to 40.
            val targetHeight = bitmap.height * targetWidth / bitmap.width
            screenshotImageView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = targetWidth
                height = targetHeight
            }
            // The border gets exactly the image's size so that it frames the image.
            screenshotBorderView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = targetWidth
                height = targetHeight
            }
        } else {
            val targetHeight = maxHeight
            val targetWidth = bitmap.width * targetHeight / bitmap.height
            screenshotImageView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = targetWidth
                height = targetHeight
            }
            screenshotBorderView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = targetWidth
                height = targetHeight
            }
        }
    }

    private fun bindChannels(
        channels: List<ShareItem>,
        onChannelClick: (ShareChannel) -> Unit,
    ) {
        channelListView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        channelListView.adapter = OptionAdapter(channels, false) { item, _ ->
            val channel = (item.type as? ShareItem.Type.Channel)?.channel ?: return@OptionAdapter
            onChannelClick.invoke(channel)
            // The caller's callback runs before the sheet is dismissed.
            dismissTracker.dismiss(dialog, SheetDismissReason.AUTO_AFTER_ACTION)
        }
        channelListView.isVisible = channels.isNotEmpty()
    }

    private fun bindActions(
        actions: List<WidgetSnapshot>,
        onActionClick: (ShareConfig) -> Unit,
    ) {
        actionListView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        actionListView.adapter = OptionAdapter(actions.map { it.item }, true) { _, position ->
            val action = actions.getOrNull(position) ?: return@OptionAdapter
            onActionClick.invoke(action.config)
            dismissTracker.dismiss(dialog, SheetDismissReason.AUTO_AFTER_ACTION)
        }
        actionListView.isVisible = actions.isNotEmpty()
        // The divider shows only when both rows have content.
        dividerView.isVisible = channelListView.isVisible && actions.isNotEmpty()
    }

    private fun setupCloseButton() {
        closeButton.setOnClickListener(::handleCloseClick)
    }

    /**
     * The View parameter exists only to fit the click-listener signature for the method reference.
     */
    private fun handleOutsideTap(view: View) {
        dismissTracker.dismiss(dialog, SheetDismissReason.TAP_OUTSIDE)
    }

    private fun handleCloseClick(view: View) {
        // Unlike the other close paths, this one calls cancel and passes a cancel source along
        // with the dismiss reason.
        dismissTracker.cancel(dialog, UserCancelSource.CLOSE_BUTTON, SheetDismissReason.CLOSE_BUTTON)
    }
}
