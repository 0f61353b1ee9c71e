package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderInfo

/** A tapped order opens its detail page. */
internal class ItemClickListener(private val fragment: CassetteOrderListFragment, private val data: CassetteOrderInfo) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(CassetteOrderDetailActivity.getIntent(fragment.mActivity, data.order_id!!))
    }
}
