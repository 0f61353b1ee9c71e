package com.elneren.xiaoheihe.module.bbs.component.bottomeditorbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.expression.ExpressionPanelFragment

/**
 * A post page's comment bar (vg_bottom_bar): its editor, and whether the expression panel shows in
 * place of the keyboard, with the toggle's icon (iv_expression). In post-page mode it also holds
 * the post's like, favour, charge and share buttons; the mask is on while the editor is open.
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
    val mask: View
        get() = findViewById(R.id.v_editor_mask)!!
    var enableShare = true
    var hideAddImg = false

    /** Pictures chosen for the next comment, and the row that shows them. */
    val imgPathList: MutableList<String> = ArrayList()
    var mUploadImgShowerAdapter: UploadImgShowerAdapter? = null
    private val tvLike: TextView
        get() = findViewById(R.id.tv_like)!!
    private val tvCollect: TextView
        get() = findViewById(R.id.tv_collect)!!
    private val tvCharge: TextView
        get() = findViewById(R.id.tv_charge)!!
    private val ivShare: View
        get() = findViewById(R.id.iv_share)!!
    private var editAddCY = false

    val likeText: CharSequence
        get() = tvLike.text
    val chargeText: CharSequence
        get() = tvCharge.text

    fun isExpressionShowing(): Boolean = emojiShowing

    /** Shows the post's action buttons beside the editor. */
    fun initPostPageMode() {
        findViewById<View>(R.id.vg_post_actions)!!.visibility = View.VISIBLE
    }

    fun setShareBtnVisible(visible: Boolean) {
        ivShare.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Share shows only while sharing is enabled for the post. */
    fun setShareOnClickListener(listener: OnClickListener) {
        setShareBtnVisible(enableShare)
        ivShare.setOnClickListener(listener)
    }

    fun setLikeOnClickListener(listener: OnClickListener) {
        tvLike.setOnClickListener(listener)
    }

    /** Holding the like button: the page's combo (like, favour and charge at once). */
    fun setLikeOnLongClickListener(listener: OnLongClickListener) {
        tvLike.setOnLongClickListener(listener)
    }

    fun setCollectOnClickListener(listener: OnClickListener) {
        tvCollect.setOnClickListener(listener)
    }

    fun setChargeOnClickListener(listener: OnClickListener) {
        tvCharge.setOnClickListener(listener)
    }

    /** [animate] plays nothing here: the state shows at once. */
    fun setLikeBtnCheckState(checked: Boolean, animate: Boolean) {
        tvLike.isSelected = checked
    }

    fun setLikeBtnText(text: String) {
        tvLike.text = text
    }

    fun setLikeBtnVisible(visible: Boolean) {
        tvLike.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCollectBtnCheckState(checked: Boolean, animate: Boolean) {
        tvCollect.isSelected = checked
        tvCollect.setText(if (checked) R.string.post_favoured else R.string.post_favour)
    }

    fun setCollectBtnVisible(visible: Boolean) {
        tvCollect.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setChargeBtnState(charged: Boolean) {
        tvCharge.isSelected = charged
    }

    fun isChargeBtnChecked(): Boolean = tvCharge.isSelected

    fun setChargeBtnText(text: String) {
        tvCharge.text = text
    }

    fun setChargeBtnVisible(visible: Boolean) {
        tvCharge.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun isChargeBtnVisible(): Boolean = tvCharge.visibility == View.VISIBLE

    fun setDefaultEditTextHint(hint: String) {
        editor.hint = hint
    }

    fun setAddImgVisible(visible: Boolean) {
        findViewById<View>(R.id.iv_add_img)!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Whether the next comment carries the post's CY mark; its icon shows the state. */
    fun setEditAddCY(add: Boolean) {
        editAddCY = add
        findViewById<View>(R.id.iv_cy)!!.isSelected = add
    }

    fun setCYIconColor(colorRes: Int) {
        findViewById<ImageView>(R.id.iv_cy)!!.setColorFilter(ContextCompat.getColor(context, colorRes))
    }

    /** After a comment ("action_comment") the page goes to the comments. */
    fun onActionCompleted(errorCode: String?, scrollToComments: () -> Unit) {
        if ("action_comment" == errorCode) {
            scrollToComments()
        }
    }
}
