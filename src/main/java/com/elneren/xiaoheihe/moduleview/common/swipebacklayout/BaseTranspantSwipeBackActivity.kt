package com.elneren.xiaoheihe.moduleview.common.swipebacklayout

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.elneren.xiaoheihe.base.BaseActivity

/**
 * A page shown as a panel over the previous screen: the window behind its content is see-through.
 * Subclasses set their layout and then call installViews.
 */
open class BaseTranspantSwipeBackActivity : BaseActivity() {
    override fun installViews() {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
