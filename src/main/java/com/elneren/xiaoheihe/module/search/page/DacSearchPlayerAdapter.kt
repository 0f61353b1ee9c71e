/*
 * Binds each PlayerInfoObj search-result row of item_dac_friends_preview through
 * AcCardHelper.bindPlayerItem, then hides cell0 while keeping its space and collapses cell4.
 */
package com.elneren.xiaoheihe.module.search.page

import android.app.Activity
import android.view.View
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.bean.PlayerInfoObj
import com.elneren.xiaoheihe.module.game.ac.AcCardHelper

class DacSearchPlayerAdapter(
    context: Activity,
    dataList: ArrayList<PlayerInfoObj>?
) : BaseRecyclerAdapter<PlayerInfoObj>(context, dataList, R.layout.item_dac_friends_preview) {
    override fun convert(holder: BaseRecyclerAdapter.ViewHolder, item: PlayerInfoObj) {
        AcCardHelper.bindPlayerItem(holder, item, false)
        // These run after bindPlayerItem, so these two visibilities are the last ones set on the
        // recycled holder.
        holder.getView<View>(R.id.cell0).visibility = View.INVISIBLE
        holder.getView<View>(R.id.cell4).visibility = View.GONE
    }
}
