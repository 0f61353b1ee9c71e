package com.elneren.xiaoheihe.module.bbs.adapter.viewholder

import android.content.Context
import com.elneren.xiaoheihe.module.bbs.adapter.LinkListAdapter
import com.elneren.xiaoheihe.utils.UrlUtils
import com.umeng.socialize.UMShareListener

/** What a post row of a LinkListAdapter is bound with: the list's source and state at bind time. */
data class LinkViewModel(
    val context: Context,
    val adapter: LinkListAdapter,
    val source: String?,
    val shareListener: UMShareListener?,
    val extra: String?,
    val selectionCallback: UrlUtils.BinaryAction<*>?,
    val actionListener: LinkListAdapter.LinkActionListener?,
    val selectMode: Boolean,
    val hotSource: Boolean,
    val selectable: Boolean
)
