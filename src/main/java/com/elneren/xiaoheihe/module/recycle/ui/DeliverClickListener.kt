package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderInfo

/** 去发货: the shipping page; the list reloads when it comes back done. */
internal class DeliverClickListener(private val fragment: CassetteOrderListFragment, private val data: CassetteOrderInfo) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivityForResult(
            CassetteOrderPhysicalDetailActivity.getIntent(fragment.mActivity, data.order_id!!),
            CassetteOrderListFragment.REQUEST_CODE_PHYSICAL
        )
    }
}
