package com.elneren.xiaoheihe.module.recycle.ui

import android.app.Activity
import android.view.View
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.cassette.CassetteOrderInfo
import com.elneren.xiaoheihe.module.recycle.OrderDialogHelper

/** 确认收货 of a returned cartridge, confirmed; the list then reloads from its start. */
internal class ReceiveClickListener(private val fragment: CassetteOrderListFragment, private val data: CassetteOrderInfo) :
    View.OnClickListener {
    override fun onClick(v: View) {
        OrderDialogHelper.showConfirmReceiptDialog(fragment.mActivity as BaseActivity, data.order_id!!) {
            fragment.onActivityResult(CassetteOrderListFragment.REQUEST_CODE_PHYSICAL, Activity.RESULT_OK, null)
        }
    }
}
