/*
 * Binds one coupon history row for a recycler list: the name, the status text and a status colour
 * parsed from the item are always set. The description and time rows appear only when their text
 * is non-empty.
 */
package com.elneren.xiaoheihe.module.mall

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.mall.MallCouponObj
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils

/**
 * Rows inflate item_coupon_history, and the base adapter calls onBindViewHolder once per item.
 */
class CouponHistoryAdapter(activity: Activity, list: MutableList<MallCouponObj>) : RVCommonAdapter<MallCouponObj>(activity, list, R.layout.item_coupon_history) {

    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: MallCouponObj) {
        val tvName: TextView = viewHolder.getView(R.id.tv_name)
        val tvDesc: TextView = viewHolder.getView(R.id.tv_desc)
        val tvTime: TextView = viewHolder.getView(R.id.tv_time)
        val tvStatus: TextView = viewHolder.getView(R.id.tv_status)

        // Rows are recycled, so each branch must set visibility explicitly. Otherwise a row hidden
        // for an earlier item would stay hidden.
        if (!StringUtils.isEmpty(data.description)) {
            tvDesc.text = data.description
            tvDesc.visibility = View.VISIBLE
        } else {
            tvDesc.visibility = View.GONE
        }

        if (!StringUtils.isEmpty(data.time_desc)) {
            tvTime.text = data.time_desc
            tvTime.visibility = View.VISIBLE
        } else {
            tvTime.visibility = View.GONE
        }

        tvName.text = data.name
        tvStatus.text = data.state_desc
        // The colour comes from the item's state_color string via ResourceUtils.parseColor.
        tvStatus.setTextColor(ResourceUtils.parseColor(data.state_color))

    }
}
