/*
 * Shows a dialog with a title bar, close button, tap-to-dismiss mask and an optional
 * caller-supplied center view. The chainable setters only store values. Dialog runs onCreate on
 * the first show, and it reads those values once, so set them before showing. show prepares the
 * window before the base show triggers onCreate.
 */
package com.elneren.xiaoheihe.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.databinding.DialogTopSheetBinding
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.xiaoheihe.utils.StatusBarUtils

class TopSheetDialog(context: Context) : Dialog(context, R.style.TopSheetDialog) {
    private var mContext: Context = context
    private var mInflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var centerView: View? = null
    private var mTitle: String? = null
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogTopSheetBinding

    fun setCenterView(view: View): TopSheetDialog {
        this.centerView = view
        return this
    }

    /**
     * Takes a String, so it is a separate overload from Dialog.setTitle(CharSequence) and only
     * stores the text for onCreate.
     */
    fun setTitle(title: String): TopSheetDialog {
        this.mTitle = title
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTopSheetBinding.inflate(mInflater)
        StatusBarUtils.initStatusBar(window, true)
        setContentView(binding.root)

        // Keep the sheet content below the status bar
        binding.vgContent.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0)
        binding.vgContent.background = DrawableUtils.getRoundRectDrawable(mContext, R.color.divider_color_concept, 8f)
        binding.vMask.setOnClickListener { dismiss() }
        binding.tvTitle.text = mTitle
        binding.ivClose.setOnClickListener { dismiss() }
        // Without a center view, the layout's own vgCenter children stay; otherwise they are
        // cleared and the view fills the width at its own height.
        centerView?.let {
            binding.vgCenter.removeAllViews()
            val llp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            binding.vgCenter.addView(it, llp)
        }
    }

    override fun show() {
        StatusBarUtils.prepareWindow(window)
        super.show()
    }

}
