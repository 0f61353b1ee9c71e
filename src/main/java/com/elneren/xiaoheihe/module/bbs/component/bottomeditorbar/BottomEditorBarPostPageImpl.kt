package com.elneren.xiaoheihe.module.bbs.component.bottomeditorbar

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.expression.ExpressionPanelFragment

/**
 * A post page's comment bar (vg_bottom_bar): its editor, and whether the expression panel shows in
 * place of the keyboard, with the toggle's icon (iv_expression).
 */
class BottomEditorBarPostPageImpl(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val editor: EditText
        get() = findViewById<EditText>(R.id.et_comment)!!
    var emojiShowing = false
    var expressionShowFragment: ExpressionPanelFragment? = null
    var expressionImageResource: Int = R.drawable.ic_add_emoji
        set(value) {
            field = value
            findViewById<ImageView>(R.id.iv_expression)!!.setImageResource(value)
        }

    fun isExpressionShowing(): Boolean = emojiShowing
}
