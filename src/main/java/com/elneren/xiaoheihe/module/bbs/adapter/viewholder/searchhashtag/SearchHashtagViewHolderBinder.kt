/*
 * Binds one HashtagObj to a recycled search-result row, and the data's type picks between two
 * layouts. A "<hr>" item shows only a separator line. Any other item shows a content block: a
 * "#name#" title with an optional sub_title tag, a description, an optional follow area that opens
 * a protocol link, and a divider. The context and click listener come from the param object at
 * construction, so they are set before bindView runs. Every branch sets each view's visibility and
 * text, so a reused row shows none of its previous item's state.
 */
package com.elneren.xiaoheihe.module.bbs.adapter.viewholder.searchhashtag

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.bbs.HashtagObj
import com.elneren.xiaoheihe.module.bbs.adapter.SearchHashtagAdapter
import com.elneren.xiaoheihe.module.search.SearchNewActivity
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.view.TagSpan
import com.elneren.xiaoheihe.view.TagStyle

class SearchHashtagViewHolderBinder(var param: SearchHashtagVHBParam) : ViewHolderBinder<HashtagObj>() {

    /**
     * Used for dimension and color lookups, dp conversion, protocol routing, and the
     * SearchNewActivity check for the divider.
     */
    var context: Context = param.context
    var adapter: RVCommonAdapter<*> = param.adapter

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: HashtagObj) {
        val vContent = viewHolder.getView<View>(R.id.vg_content)
        val vLine = viewHolder.getView<View>(R.id.view_line)
        // Separator items have no usable name or description, so the content block is hidden
        // entirely.
        if ("<hr>" == data.type) {
            vLine.visibility = View.VISIBLE
            vContent.visibility = View.GONE
        } else {
            vLine.visibility = View.GONE
            vContent.visibility = View.VISIBLE
            val tvTitle = viewHolder.getView(R.id.tv_name) as TextView
            val tvDesc = viewHolder.getView(R.id.tv_desc) as TextView
            val vgFollow = viewHolder.getView<View>(R.id.vg_detail)
            val vDivider = viewHolder.getView<View>(R.id.divider)
            if (data.description != null) {
                tvDesc.text = data.description
            } else {
                // Clearing rather than skipping keeps a recycled row from showing the previous
                // item's description.
                tvDesc.setText("")
            }
            // For example, the name "abc" becomes the title "#abc#".
            val highlightTitle = "#" + data.name + "#"
            val ssb = SpannableStringBuilder(highlightTitle)
            // A null or empty sub_title falls through to the plain title with no span.
            if (!StringUtils.isEmpty(data.sub_title)) {
                val content = data.sub_title
                val mColorStart = ResourceUtils.parseColor(data.start_color)
                val mColorEnd = ResourceUtils.parseColor(data.end_color)
                val mTextSize =
                    context.resources.getDimensionPixelSize(R.dimen.text_size_10)
                val mTextColor = context.resources.getColor(R.color.white)
                val mBorderWidth = DisplayUtils.dp2px(context, 1f)
                // The two spaces separate the title from the tag, and the span covers only the
                // appended sub_title. For example, "#abc#" plus the sub_title "new" gives a
                // builder of length 10, with the tag spanning indices 7 to 10.
                ssb.append("  ").append(content)
                ssb.setSpan(
                    TagSpan(
                        TagStyle(
                            content,
                            mTextSize,
                            mTextColor,
                            mColorStart,
                            mColorEnd,
                            mBorderWidth,
                            DisplayUtils.dp2px(context, 2f),
                            DisplayUtils.dp2px(context, 1f)
                        ),
                        0
                    ),
                    ssb.length - content.length,
                    ssb.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvTitle.text = ssb
            } else {
                tvTitle.text = highlightTitle
            }
            // The follow area appears and responds to clicks only when a protocol string is
            // present.
            if (!StringUtils.isEmpty(data.act_protocol)) {
                vgFollow.visibility = View.VISIBLE
                vgFollow.setOnClickListener { v ->
                    LinkRouter.openProtocol(
                        context,
                        data.act_protocol
                    )
                }
            } else {
                vgFollow.visibility = View.GONE
            }
            // The listener is read at click time, so a null listener makes the click do nothing.
            viewHolder.convertView.setOnClickListener(View.OnClickListener { v ->
                itemClickListener?.onHashTagClick(data)
            })

            // 分割线
            vDivider?.let { divider ->
                if (context is SearchNewActivity) {
                    // The divider can show only inside SearchNewActivity, and there only when the
                    // item asks for it.
                    val showDivider = data.getShowDivider()
                    if (showDivider) {
                        divider.visibility = View.VISIBLE
                    } else {
                        divider.visibility = View.GONE
                    }
                } else {
                    divider.visibility = View.GONE
                }
            }
        }
    }

    /**
     * This is initialised from param during construction, along with the other properties.
     */
    var itemClickListener: SearchHashtagAdapter.OnHashTagClickListener? =
        param.itemClickListener
}
