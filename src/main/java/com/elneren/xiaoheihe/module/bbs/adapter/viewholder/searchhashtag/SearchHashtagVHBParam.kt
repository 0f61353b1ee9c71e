package com.elneren.xiaoheihe.module.bbs.adapter.viewholder.searchhashtag

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.VHBParam
import com.elneren.xiaoheihe.module.bbs.adapter.SearchHashtagAdapter

/** What a hashtag row's binder is given: the context, its adapter and the click listener. */
class SearchHashtagVHBParam(
    var context: Context,
    var adapter: RVCommonAdapter<*>,
    var itemClickListener: SearchHashtagAdapter.OnHashTagClickListener?
) : VHBParam
