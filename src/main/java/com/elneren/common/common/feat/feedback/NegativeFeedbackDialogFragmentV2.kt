/*
 * Shows a bottom dialog listing negative-feedback categories, each with a grid of tappable reason
 * tags; tapping a tag sends that reason for a link and closes the dialog. newInstance puts the
 * link id, source and location into the arguments, and puts the category list in a hold binder.
 * onCreateView reads these back into fields, and onViewCreated renders the categories and wires
 * the more button and outside-tap dismissal. submitFeedback starts doFeedback on the injected
 * application scope, then notifies the dismiss listener and closes the dialog.
 */
package com.elneren.common.common.feat.feedback

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.flexbox.FlexboxLayout
import com.elneren.common.common.datasource.FeedNetworkDataSource
import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.view.R
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.bean.feeds.FeedbackReasonObj
import com.elneren.hbcommon.network.NetworkErrorHandler
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.hbutils.bean.InProgressLargeObjHoldBinder
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.StatusBarUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.hbutils.utils.putObjWithHoldBinder
import dagger.hilt.android.AndroidEntryPoint
import com.elneren.xiaoheihe.databinding.NegativeFeedbackBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elneren.common.common.provider.UiKitProvider
import javax.inject.Inject
import kotlin.math.max

@AndroidEntryPoint
class NegativeFeedbackDialogFragmentV2 : BaseFeedbackDialogFragment() {

    /**
     * Called after a reason tag is tapped, and passed to the more-feedback dialog as its callback;
     * a tap outside the content dismisses without calling it.
     */
    private var dismissListener: DismissListener? = null
    fun setDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    fun interface DismissListener {
        fun onDismiss()
    }

    private lateinit var viewBinding: NegativeFeedbackBinding

    private var linkId: String? = null
    /**
     * Null when the binder is absent, dead, of another type, or reading it throws; render then
     * returns early and draws no categories.
     */
    private var feedbackCategories: List<FeedbackCateObj>? = null
    private var hSrc: String? = null
    private var location: String? = null

    @Inject
    lateinit var feedNetworkDataSource: FeedNetworkDataSource

    @Inject
    @ApplicationScope
    lateinit var appScopeCoroutineScope: CoroutineScope

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        linkId = arguments?.getString(LINK_ID)
        // The category list is held by a binder that newInstance put into the arguments
        val args = arguments
        // Any exception while reading the binder is logged and turned into null, so the dialog
        // still opens.
        feedbackCategories = if (args != null) {
            runCatching {
                val binder = args.getBinder(FEEDBACK) ?: return@runCatching null
                // Only a live InProgressLargeObjHoldBinder exposes holdObj; the cast is unchecked,
                // so list element types are not verified here.
                if (binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                    @Suppress("UNCHECKED_CAST")
                    (binder.holdObj as? List<FeedbackCateObj>)
                } else {
                    null
                }
            }.onFailure { e ->
                HBLog.warn("[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $args, key: $FEEDBACK", e)
            }.getOrNull()
        } else {
            null
        }
        hSrc = arguments?.getString(H_SRC)
        location = arguments?.getString(LOCATION)

        viewBinding = NegativeFeedbackBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has already filled feedbackCategories, so render can read it now.
        viewBinding.llCategories.render()

        viewBinding.btnMore.setOnClickListener {
            // The separate dialog gets the listener as its completion callback instead of it being
            // called here, and this dialog closes right away.
            UiKitProvider.getFeedbackDialogProvider()?.showFeedbackDialog(parentFragmentManager, linkId, hSrc) {
                dismissListener?.onDismiss()
            }
            dismiss()
        }

        // Posted so layoutParams are read after layout. With a 60px corner radius and a 48px
        // navigation bar the bottom margin is 12px; with no navigation bar it is 60px; a bar
        // taller than the radius gives 0.
        viewBinding.layoutBottom.root.post {
            val navBarHeight = StatusBarUtils.navigationBarHeight
            val cornerRadius = ViewUtils.dp2px(context, 20f)
            (viewBinding.layoutBottom.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = 0
                topMargin = 0
                rightMargin = 0
                bottomMargin = if (navBarHeight != 0) max(cornerRadius - navBarHeight, 0) else cornerRadius
            }.let { params ->
                viewBinding.layoutBottom.root.layoutParams = params
            }
        }
        // Taps that reach the root view close the dialog but do not notify dismissListener.
        view.setOnClickListener {
            dismiss()
        }
    }

    private fun submitFeedback(reason: FeedbackReasonObj?, cate: FeedbackCateObj?) {
        // Local copy lets the null check smart-cast it to String.
        val linkId = linkId
        // A missing link id, reason or category skips the request, yet the listener is still
        // notified and the dialog closed.
        if (!linkId.isNullOrEmpty() && reason != null && cate != null) {
            doFeedback(linkId, reason, cate)
        }
        dismissListener?.onDismiss()
        dismiss()
    }

    private fun doFeedback(
        linkId: String,
        reason: FeedbackReasonObj,
        cate: FeedbackCateObj,
    ) {
        // The application scope keeps the request alive after dismiss; the Main dispatcher lets
        // the toast run on the UI thread.
        appScopeCoroutineScope.launch(Dispatchers.Main) {
            val feedbackMessage = runCatching {
                feedNetworkDataSource.negativeFeedbackAboutLink(
                    linkId,
                    hSrc,
                    cate,
                    reason,
                    location
                )
            }.getOrElse { ex ->
                // Error handling and logging run even after this dialog is dismissed, and no
                // success toast is shown.
                NetworkErrorHandler.handle(ex, false)
                HBLog.warn("[NegativeFeedbackDialogFragmentV2][doFeedback] network request failed, error: ${ex.message}", ex)
                return@launch
            }
            // An empty server message shows the default success text.
            when {
                feedbackMessage.isNullOrEmpty() -> ToastUtils.show("反馈成功，将为您优化推荐结果")
                else -> ToastUtils.show(feedbackMessage)
            }
        }
    }

    /**
     * Rebuilds the container from scratch on each call, one inflated row per category.
     */
    private fun LinearLayout.render() {
        val categories = feedbackCategories ?: return
        removeAllViews()
        val layoutInflater = LayoutInflater.from(this.context)

        // gap8 holds 12dp and gap16 holds 20dp.
        val gap8 = ViewUtils.dp2px(context, 12f)
        val gap16 = ViewUtils.dp2px(context, 20f)
        // With three categories: row 0 gets top 12dp and bottom 20dp, row 1 top 0 and bottom 20dp,
        // row 2 top 0 and bottom 12dp; every row gets 12dp left and right.
        for (i in 0 until categories.size) {
            val item = categories[i]
            val itemView = layoutInflater.inflate(R.layout.item_tag_cate_v2, this, false)
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = if (i == 0) gap8 else 0
                bottomMargin = if (i == categories.size - 1) gap8 else gap16
                rightMargin = gap8
                leftMargin = gap8
            }.let { itemView.layoutParams = it }
            addView(itemView)
            itemView.render(item)
        }
    }

    private fun View.render(item: FeedbackCateObj) {
        val reasons = item.options
        // A category with no options returns before its title is set, leaving its row's title and
        // tags as inflated.
        if (reasons.isNullOrEmpty()) return
        val titleView = findViewById<TextView>(R.id.tv_title)
        val flexboxLayout = findViewById<FlexboxLayout>(R.id.fl_tags)
        val context = titleView.context

        val gap12 = ViewUtils.dp2px(context, 12f)
        val gap8 = ViewUtils.dp2px(context, 8f)
        // An empty col_count falls back to two columns.
        val colCount = if (!StringUtils.isEmpty(item.col_count)) {
            NumberUtils.parseInt(item.col_count)
        } else 2
        // At 3x density on a 1080px screen with two columns: gap12 is 36px, gap8 is 24px, so each
        // tag is (1080 - 72 - 24) / 2 = 492px wide.
        val singleWidth = (ViewUtils.getScreenWidth(context) - gap12 * 2 - gap8 * (colCount - 1)) / colCount
        val tagHeight = ViewUtils.dp2px(context, 30f)
        titleView.text = item.text
        flexboxLayout.removeAllViews()
        // The radius is computed in pixels from the tag's width and height, then converted to dp
        // before being handed to the drawable builder.
        val itemBg = ViewUtils.px2dp(context, ViewUtils.getCornerRadius(context, singleWidth, tagHeight))
        for (feedbackReason in reasons) {
            val flexboxItemTv = TextView(context).apply {
                setPadding(gap12, 0, gap12, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.text_size_12).toFloat())
                // Checked reasons get white text on the primary colour; the rest get secondary
                // text on the bg_2 colour.
                setTextColor(if (feedbackReason.isChecked) context.getColor(R.color.white) else context.getColor(R.color.general_color_text_2_day_night))
                text = feedbackReason.text
                gravity = Gravity.CENTER
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                background =
                    DrawableUtils.getRoundRectDrawable(context, if (feedbackReason.isChecked) R.color.general_color_primary_100_day_night else R.color.general_color_bg_2_day_night, itemBg.toFloat())
            }
            // Each listener captures its own reason and parent category.
            flexboxItemTv.setOnClickListener {
                this@NegativeFeedbackDialogFragmentV2.submitFeedback(feedbackReason, item)
            }
            // Width is measured with the 12-size text already set; on a 1080px, 3x screen the
            // limit is (1080 - 252) / 2 = 414px, and wider text drops to text_size_10.
            if (ViewUtils.getTextWidth(flexboxItemTv.paint, feedbackReason.text) > (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 84f)).toFloat() / 2) {
                flexboxItemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.text_size_10).toFloat())
            }
            // Every tag is a fixed singleWidth wide and 30dp high, the same height used for its
            // corner radius.
            flexboxLayout.addView(flexboxItemTv, ViewGroup.LayoutParams(singleWidth, ViewUtils.dp2px(context, 30f)))
        }
    }

    companion object {

        private const val LINK_ID = "link_id"

        /**
         * This key holds a binder, not a plain bundle value, and is read with getBinder.
         */
        private const val FEEDBACK = "feedback"
        private const val H_SRC = "h_src"
        private const val LOCATION = "location"

        fun newInstance(
            linkId: String?,
            feedbackCates: List<FeedbackCateObj>?,
            hSrc: String?,
            location: String?,
        ): NegativeFeedbackDialogFragmentV2 {
            val fragment = NegativeFeedbackDialogFragmentV2()
            val args = bundleOf(LINK_ID to linkId, H_SRC to hSrc, LOCATION to location)
            // The list travels inside a binder rather than being serialized, so onCreateView can
            // only recover it through a live holder's holdObj.
            args.putObjWithHoldBinder(FEEDBACK, feedbackCates)
            return fragment.apply { arguments = args }
        }
    }
}
