package com.elneren.common.view.epoxy

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/**
 * An empty row placed a few rows before a list's end: when it is bound (the user scrolled near
 * the end), [onLoadMore] asks for the next page.
 */
class AutoLoadMoreEpoxyModel(private val onLoadMore: () -> Unit) : EpoxyModel<View>() {
    init {
        id("auto_load_more")
    }

    override fun getDefaultLayout() = 0

    override fun buildView(parent: ViewGroup): View = View(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
    }

    override fun bind(view: View) {
        onLoadMore()
    }
}
