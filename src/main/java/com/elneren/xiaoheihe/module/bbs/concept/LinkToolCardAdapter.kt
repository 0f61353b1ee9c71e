/*
 * Recycler adapter that binds each LinkToolCardObj in the list to the LinkToolCardView inside
 * item_link_tool_card.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import androidx.appcompat.app.AppCompatActivity
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter.ViewHolder
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.LinkToolCardObj
import com.elneren.xiaoheihe.module.bbs.component.LinkToolCardView
import java.util.ArrayList

/**
 * 工具卡片适配器
 */
class LinkToolCardAdapter(activity: AppCompatActivity, list: ArrayList<LinkToolCardObj>) : 
    BaseRecyclerAdapter(activity, list, R.layout.item_link_tool_card) {
    
    override fun onBindViewHolder(holder: ViewHolder, o: Any) {
        // Every item is cast to LinkToolCardObj, and an item of any other type throws
        // ClassCastException.
        bindToolCard(holder, o as LinkToolCardObj)
    }
    
    fun bindToolCard(holder: ViewHolder?, obj: LinkToolCardObj?) {
        // A null holder or item, or a missing v_tool_card view, leaves the row unbound without
        // error.
        if (holder != null && obj != null) {
            val cardView = holder.getView<LinkToolCardView>(R.id.v_tool_card)
            cardView?.setData(obj)
        }
    }
}
