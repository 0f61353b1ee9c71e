package com.elneren.hbexpression

import android.view.View
import androidx.fragment.app.Fragment
import com.elneren.hbexpression.bean.ExpressionObj
import com.elneren.xiaoheihe.module.expression.ExpressionPage

/**
 * An expression panel that a page puts into its own layout (asFragment); its picks go to the
 * panel's host, the first parent fragment or the activity that listens (ExpressionPage).
 */
interface ExpressionPanel {
    fun asFragment(): Fragment

    /** Whether the panel's delete key is enabled (asked when the panel is opened or refreshed). */
    fun setActiveChecker(checker: () -> Boolean)

    /** Opens the panel again. */
    fun refresh()

    fun hide()

    /** An expression picked in the panel, by its key. */
    interface ExpressionPanelListener : ExpressionPage.ExpressionClickListener {
        fun onEmojiSelected(expressionObj: ExpressionObj?)

        override fun onExpressionSelected(expressionObj: com.elneren.xiaoheihe.module.expression.ExpressionObj) {
            onEmojiSelected(ExpressionObj(expressionObj.name))
        }
    }

    /** The panel's delete key. */
    interface ExpressionPanelCallback : ExpressionPage.ExpressionDeleteListener
}
