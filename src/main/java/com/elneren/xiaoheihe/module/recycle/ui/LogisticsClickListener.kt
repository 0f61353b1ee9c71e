package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderInfo

/** 查看物流: the order page, whose delivery card shows the shipment's trail. */
internal class LogisticsClickListener(private val fragment: CassetteOrderListFragment, private val data: CassetteOrderInfo) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(CassetteOrderDetailActivity.getIntent(fragment.mActivity, data.order_id!!))
    }
}
