/*
 * Keeps the reward dialog consistent when its custom amount input gains or loses focus. Gaining
 * focus does three things. It deselects any preset option through selectedIndex and selectedState,
 * which it shares with the code that selects presets. It disables the confirm button while the
 * input is empty. It outlines the input. Losing focus restores the plain input background. The
 * focused flag mirrors the current focus for any other code holding the same AtomicBoolean.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.databinding.RewardDialogBinding

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 输入框Focus监听
 */
internal class InputFocusListener(
    private val selectedIndex: AtomicInteger,
    private val checkIcons: List<ImageView>,
    private val itemBackgrounds: List<View>,
    private val selectedState: AtomicInteger,
    private val inputView: EditText,
    private val binding: RewardDialogBinding,
    private val ui: PostVerticalVideoUI,
    private val focused: AtomicBoolean
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // -1 marks that no preset is selected; any other value must be a valid index into both
            // checkIcons and itemBackgrounds.
            if (selectedIndex.get() != -1) {
                // An alpha of 0.02 makes the check mark practically invisible while the icon keeps
                // its place in the layout.
                checkIcons[selectedIndex.get()].alpha = 0.02f
                itemBackgrounds[selectedIndex.get()]
                    .setBackgroundResource(R.drawable.background_white_alpha20_r4)
                // Resetting both shared values lets the typed amount take the place of the preset
                // choice.
                selectedIndex.set(-1)
                selectedState.set(0)
            }
            val empty = StringUtils.isEmpty(inputView.text?.toString())
            // When the input already has text, the button is left in whatever state it had.
            if (empty) {
                binding.button.isClickable = false
                binding.button.setBackgroundResource(R.drawable.background_white_alpha12_r4)
                binding.button.setTextColor(
                    ResourcesCompat.getColor(ui.context.resources, R.color.white_alpha20, null)
                )
            }
            inputView.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            focused.set(true)
        } else {
            focused.set(false)
            inputView.setBackgroundResource(R.drawable.background_white_alpha12_r4)
        }
    }

}
