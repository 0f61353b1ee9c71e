/*
 * On click, launches CassetteOrderListActivity through its getIntent factory with argument 4, then
 * dismisses the shared top sheet dialog.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.view.TopSheetDialog
import kotlin.jvm.internal.Ref

/**
 * 回收订单点击监听
 */
class OpenOrderListClickListener(
        private val fragment: CassetteRecycleDiscoveryFragment,
        private val dialog: Ref.ObjectRef<TopSheetDialog>) : View.OnClickListener {



    override fun onClick(it: View) {
        // Launched through the fragment, unlike the other listeners, which use mContext.
        fragment.startActivity(CassetteOrderListActivity.getIntent(fragment.mContext, 4))// 打开卡带回收订单列表
        dialog.element.dismiss()
    }
}
