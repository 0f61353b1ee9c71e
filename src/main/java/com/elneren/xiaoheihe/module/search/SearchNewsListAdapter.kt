/*
 * Reuses ConceptFeedsAdapter's binding for news search results, then restyles rows whose root view
 * is a CardView. Such a row's first child gets the topic_bg background, and both side margins are
 * set to 12dp. context2 holds the context for these conversions and can be replaced through
 * setContext.
 */
package com.elneren.xiaoheihe.module.search

import android.content.Context
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.module.news.adapter.ConceptFeedsAdapter
import com.elneren.xiaoheihe.utils.DisplayUtils

class SearchNewsListAdapter(context: Context, dataList: List<FeedsContentBaseObj?>?) : ConceptFeedsAdapter(context, dataList) {
    private var context2: Context = context

    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        super.onBindViewHolder(viewHolder, data)
        val cardView = viewHolder.getConvertView()
        // Converted to pixels for the current screen density, e.g. 36px at density 3.0.
        val margin = DisplayUtils.dp2px(context2, 12f)
        if (cardView is CardView) {
            val layout = cardView
            // A card with no children keeps its margins. The last-row test compares by reference,
            // so it is true for any row holding the same object as the final list entry.
            if (cardView.childCount > 0) {
                (cardView).getChildAt(0).setBackgroundDrawable(context2.resources.getDrawable(R.color.topic_bg))
                // the last item gets the same bottom spacing as the side margins
                val bottomMargin = if (data === mDataList.get(itemCount - 1)) margin else DisplayUtils.dp2px(context2, 4f)
                val params = layout.layoutParams as RecyclerView.LayoutParams
                // Reassigns layoutParams only when a margin differs, so rebinding an unchanged row
                // does not request a new layout. rightMargin is not checked because it is always
                // set together with leftMargin.
                if (params.leftMargin != margin || params.bottomMargin != bottomMargin) {
                    params.leftMargin = margin
                    params.rightMargin = margin
                    params.bottomMargin = bottomMargin
                    layout.layoutParams = params
                }
            }
        }
    }

    fun getContext(): Context {
        return context2
    }

    fun setContext(context: Context) {
        this.context2 = context
    }
}
