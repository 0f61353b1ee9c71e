package com.elneren.hbuikit.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elneren.hbuikit.bean.UiKitViewObj

/**
 * Stand-in for the server-driven UI kit's view (the UI kit renderer is not in the tree and is
 * not rebuilt): it keeps the description it is given and draws nothing.
 */
open class BaseUiKitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var uiKitViewObj: UiKitViewObj? = null
        private set

    fun setDataToCreate(obj: UiKitViewObj?) {
        uiKitViewObj = obj
    }
}
