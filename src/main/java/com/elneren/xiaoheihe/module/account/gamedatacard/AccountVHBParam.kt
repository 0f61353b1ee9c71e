/*
 * Holds the Context and adapter that AccountViewHolderBinder copies into its own fields when it is
 * constructed.
 */
package com.elneren.xiaoheihe.module.account.gamedatacard

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.VHBParam

data class AccountVHBParam(
    var context: Context,
    var adapter: RVCommonAdapter<*>
) :VHBParam
