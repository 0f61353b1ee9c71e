/*
 * Holds the context, adapter and optional banner that each search recommendation binder copies
 * when it is built.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder.recommend

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVMultiTypeCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.VHBParam
import com.elneren.xiaoheihe.module.common.component.Banner

data class SearchRecommendVHBParam(
        var context: Context,
        var adapter: RVMultiTypeCommonAdapter<*>,
        var banner: Banner?
): VHBParam
