package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderInfo

/** 退回详情 of a cartridge that failed review: its order page, which shows why and how it comes back. */
internal class ReturnClickListener(private val fragment: CassetteOrderListFragment, private val data: CassetteOrderInfo) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(CassetteOrderDetailActivity.getIntent(fragment.mActivity, data.order_id!!))
    }
}
