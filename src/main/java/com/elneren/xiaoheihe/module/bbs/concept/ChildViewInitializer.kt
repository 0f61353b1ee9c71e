/*
 * A singleton bind callback for ChildViewHelper that passes each child view and its position to
 * GameAdapterViewUtils.setupChildView.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.View
import com.elneren.xiaoheihe.module.game.adapter.GameAdapterViewUtils
import com.elneren.xiaoheihe.module.bbs.concept.widget.ChildViewHelper

object ChildViewInitializer : ChildViewHelper.OnBindChildListener {
    override fun onBindChild(pos: Int, view: View) {
        // The argument order is swapped here: the view goes first, then pos.
        GameAdapterViewUtils.setupChildView(view, pos)
    }
}
