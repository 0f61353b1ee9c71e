/*
 * Defines the one method a binder implements to fill a recycler view holder from one data item.
 */
package com.elneren.xiaoheihe.base.adapter.viewholderbinder

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter

abstract class ViewHolderBinder<T> {
    abstract fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: T)
}
