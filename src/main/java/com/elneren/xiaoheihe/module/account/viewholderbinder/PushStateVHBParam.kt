/*
 * Carries the context and adapter for the push-state binders, and PushStateItemVHB casts the
 * context to SetPushStateActivity.
 */
package com.elneren.xiaoheihe.module.account.viewholderbinder

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.VHBParam

data class PushStateVHBParam(
    var context: Context,
    var adapter: RVCommonAdapter<*>
) : VHBParam
