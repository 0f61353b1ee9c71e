/*
 * Binds a section-title row in a wiki or article list. It sets the title text and resets the row's
 * top margin from that text. The "more" view and a row click handler are present only when the
 * binder has a search listener. A click reports a "click" event when the host is SearchNewActivity
 * and the item has an article, then calls the listener's setSortType with 15.
 */
package com.elneren.xiaoheihe.module.bbs.adapter.viewholderbinder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.WikiOrArticleWrapperObj
import com.elneren.xiaoheihe.module.search.SearchNewActivity
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ReportUtils

class WikiListTitleVHB : WikiViewHolderBinder {

    constructor(param: WikiVHBParam) : super(param)

    override fun bindingContent(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: WikiOrArticleWrapperObj) {
        viewHolder.setText(R.id.tv_list_title, data.title)
        // Titles containing "词条" get an 8dp top margin
        if (data.title.contains("词条")){
            // Both branches set the margins because rows are recycled, so a row once bound with
            // 8dp would otherwise keep it; the cast throws if the item view's layout params are
            // not RecyclerView.LayoutParams.
            val lp = viewHolder.convertView.layoutParams as RecyclerView.LayoutParams
            lp.setMargins(0,DisplayUtils.dp2px(context,8f),0,0)
        } else {
            val lp = viewHolder.convertView.layoutParams as RecyclerView.LayoutParams
            lp.setMargins(0,0,0,0)
        }
        // Visibility and click handler are set in both branches so a recycled row never keeps the
        // other state.
        if (listener != null) {
            viewHolder.getView(R.id.tv_list_more).visibility = View.VISIBLE
            viewHolder.itemView.setOnClickListener(
                WikiListTitleClickListener(this, data)
            )
        } else {
            viewHolder.getView(R.id.tv_list_more).visibility = View.GONE
            viewHolder.itemView.setOnClickListener(
                null
            )
        }
    }

    /**
     * The handler keeps the binder, not the listener, so onClick reads binder.listener at click
     * time and the safe call makes a null listener a no-op.
     */
    class WikiListTitleClickListener(
        private val binder: WikiListTitleVHB,
        private val data: WikiOrArticleWrapperObj
    ) : View.OnClickListener {
        override fun onClick(it: View) {
            if (binder.context is SearchNewActivity && data.article != null) {
                ReportUtils.report(data.article.report_id, "click")
            }
            binder.listener?.setSortType(15)
        }
    }
}
