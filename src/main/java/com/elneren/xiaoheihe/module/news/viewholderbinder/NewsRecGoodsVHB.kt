/*
 * Binds a recommended-goods feed card. It treats the entry as a FeedsContentRecGoodsObj and titles
 * the section header. The header's more action opens the game store. The goods appear in a
 * horizontal, non-scrolling list backed by MallRecProductAdapter, then bindCommon runs for the
 * shared parts of the card.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.bean.news.FeedsContentRecGoodsObj
import com.elneren.xiaoheihe.module.common.component.ListSectionHeader
import com.elneren.xiaoheihe.module.game.GameStoreActivity
import com.elneren.xiaoheihe.module.mall.MallRecProductAdapter
import com.elneren.xiaoheihe.module.news.SubjectItemDecoration
import com.elneren.xiaoheihe.utils.ResourceUtils

class NewsRecGoodsVHB(param: NewsVHBParam) : NewsViewHolderBinder(param) {
    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        // The cast throws ClassCastException for any other entry type; after it, data is
        // smart-cast for title and items.
        data as FeedsContentRecGoodsObj
        // The list is laid out horizontally, but swiping is off, so only goods that fit the row
        // width can be seen.
        val layoutManager = object : LinearLayoutManager(getContext(), HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }

        val lshHeader = viewHolder.getView<ListSectionHeader>(R.id.lsh)
        val rv = viewHolder.getView<RecyclerView>(R.id.rv_rec_goods)

        viewHolder.getView<View>(R.id.ll_item_bg).background = ResourceUtils.getDrawable(R.color.window_bg_color)
        // Clears child views left from the holder's previous binding before the new adapter is
        // set.
        rv.removeAllViews()
        lshHeader?.setTitleText(data.title)
        lshHeader?.setMoreClickListener(GameStoreClickListener())
        rv.layoutManager = layoutManager
        // Holders are rebound, so the check keeps repeated binds from stacking one more spacing
        // decoration each time.
        if (rv.itemDecorationCount < 1) {
            rv.addItemDecoration(SubjectItemDecoration(getContext(), ResourceUtils.getDrawable(R.color.window_bg_color)))
        }
        val products = data.items
        // A new adapter is built on every bind, so the list always shows this entry's items.
        rv.adapter = MallRecProductAdapter(
            getContext(),
            products
        )

        bindCommon(viewHolder, data)

    }

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
        TODO("Not yet implemented")
    }

    /**
     * Inner class, so it can reach the enclosing binder's getContext() for building and starting
     * the intent.
     */
    private inner class GameStoreClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            getContext().startActivity(
                GameStoreActivity.createIntent(getContext())
            )
        }
    }
}
