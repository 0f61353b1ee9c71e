package com.elneren.xiaoheihe.module.search

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The fast tabs of the search screen: one word a tab of the result page, each with its
 * FastSearchClickListener; the tab chosen goes to onPositionSelected.
 */
class FastSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var onPositionSelected: ((Int) -> Unit)? = null

    fun setCurrentPosition(position: Int) {
        onPositionSelected?.invoke(position)
    }
}
