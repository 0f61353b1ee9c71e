/*
 * Binds each ActionObj of the share panel into a RecyclerView cell and routes its click.
 * onBindViewHolder hands the icon and label to ShareViewManager.bindActionView, sizes the cell and
 * its outer margins from the constructor's pixel values, and can paint a circular backdrop. It
 * then installs a listener: entries with a protocol open it through RichTextProvider's router, and
 * all others go to the ShareChannelDispatcher with the shared BaseActionModel. Both click paths
 * dismiss the dialog the adapter was built with.
 */
package com.elneren.common.common.share

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elneren.common.common.R
import com.elneren.data.bean.share.ActionObj
import com.elneren.data.model.share.BaseActionModel
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbutils.utils.ViewUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.common.common.provider.RichTextProvider

/**
 * 分享功能布局用的适配器
 */
class ShareActionAdapter(
    private val context: Context,
    list: MutableList<ActionObj>,
    layout: Int,
    private val itemWidth: Int,
    private val itemSpacing: Int,
    private val edgeMargin: Int,
    private val showBackground: Boolean,
    private val dialog: Dialog,
    private val dispatcher: ShareChannelDispatcher?,
    private val model: BaseActionModel
) : RVCommonAdapter<ActionObj>(context, list, layout) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: ActionObj) {
        // When PatchProxy reports the call as supported, all of the binding below is skipped and
        // the cell is left untouched.
        if (PatchProxy.proxy(
                arrayOf(viewHolder, data), this, changeQuickRedirect, false, 3221, arrayOf(
                    RVCommonAdapter.RVCommonViewHolder::class.java, ActionObj::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The item layout must contain iv_img and tv_name; otherwise the !! on the next line
        // throws NullPointerException.
        val iv = viewHolder.getView(R.id.iv_img) as ImageView?
        val tv = viewHolder.getView(R.id.tv_name) as TextView?
        ShareViewManager.bindActionView(context, data, iv!!, tv!!)

        val params = viewHolder.getConvertView().layoutParams as RecyclerView.LayoutParams
        // Each cell is itemWidth plus a full itemSpacing wide, and the end cells pull their margin
        // in by half a spacing so that margin plus half spacing equals edgeMargin. Example:
        // itemWidth 56, itemSpacing 16 and edgeMargin 20 give cells 72 wide and an outer margin of
        // 12.
        params.width = itemWidth + itemSpacing
        // Inner cells get their margins reset to 0 because a recycled view keeps the layout params
        // from its earlier position. A one-item list matches both checks and gets both edge
        // margins.
        if (viewHolder.bindingAdapterPosition == 0) {
            params.leftMargin = edgeMargin - itemSpacing / 2
        } else {
            params.leftMargin = 0
        }
        if (viewHolder.bindingAdapterPosition == getDataList().size - 1) {
            params.rightMargin = edgeMargin - itemSpacing / 2
        } else {
            params.rightMargin = 0
        }
        viewHolder.getConvertView().layoutParams = params
        if (showBackground) {
            // The circle is sized from the ImageView's width at bind time.
            iv.background = ViewUtils.getCircleDrawable(
                iv.width, ContextCompat.getColor(context, R.color.color_bg_subtle_day_night)
            )
        }
        if (!StringUtils.isEmpty(data.protocol)) {
            // A non-empty protocol takes precedence over the action, so such an entry never
            // reaches the dispatcher.
            viewHolder.getConvertView().setOnClickListener { onProtocolClick(context, data, dialog, it) }
        } else {
            viewHolder.getConvertView().setOnClickListener {
                onDispatchClick(dispatcher, context, data, model, dialog, it)
            }
        }
    }

    private fun onProtocolClick(context: Context, obj: ActionObj, dialog: Dialog, view: View) {
        if (PatchProxy.proxy(
                arrayOf(context, obj, dialog, view),
                null,
                changeQuickRedirect,
                true,
                3222,
                arrayOf(Context::class.java, ActionObj::class.java, Dialog::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // protocol!! is only reached through the listener that is set when
        // StringUtils.isEmpty(protocol) was false.
        RichTextProvider.getRouter().open(context, obj.protocol!!)
        dialog.dismiss()
    }

    private fun onDispatchClick(
        dispatcher: ShareChannelDispatcher?,
        context: Context,
        obj: ActionObj,
        model: BaseActionModel,
        dialog: Dialog,
        view: View
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(dispatcher, context, obj, model, dialog, view),
                null,
                changeQuickRedirect,
                true,
                3223,
                arrayOf(
                    ShareChannelDispatcher::class.java,
                    Context::class.java,
                    ActionObj::class.java,
                    BaseActionModel::class.java,
                    Dialog::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // With a null dispatcher nothing is dispatched, but the dialog is still dismissed.
        dispatcher?.dispatchAction(context, obj.action, model)
        dialog.dismiss()
    }
}
