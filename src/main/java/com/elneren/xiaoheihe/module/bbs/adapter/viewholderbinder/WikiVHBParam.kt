/*
 * Holds the context, multi-type adapter and optional search listener handed to each wiki binder's
 * constructor; a null listener hides the title row's "more" view.
 */
package com.elneren.xiaoheihe.module.bbs.adapter.viewholderbinder

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVMultiTypeCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.VHBParam
import com.elneren.xiaoheihe.module.game.SearchFragment

data class WikiVHBParam(
    var context: Context,
    var adapter: RVMultiTypeCommonAdapter<*>,
    var listener: SearchFragment.SearchListener?
): VHBParam
