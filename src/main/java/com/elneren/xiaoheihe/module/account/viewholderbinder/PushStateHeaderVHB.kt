/*
 * Binds a header row of the push-settings list by showing the item's push_type_desc in the
 * tv_title view. The binder keeps the shared PushStateVHBParam, but the header binding reads only
 * the data item.
 */
package com.elneren.xiaoheihe.module.account.viewholderbinder

import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.bean.account.PushStateObj

class PushStateHeaderVHB : ViewHolderBinder<PushStateObj> {

    /**
     * This holds the same context and adapter object that the item binders receive.
     */
    var param: PushStateVHBParam

    constructor(param: PushStateVHBParam) : super() {
        this.param = param
    }

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: PushStateObj) {
        contentBinding(viewHolder, data)
    }

    protected fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: PushStateObj) {
        viewHolder.getView<TextView>(R.id.tv_title).setText(data.push_type_desc)
    }
}
