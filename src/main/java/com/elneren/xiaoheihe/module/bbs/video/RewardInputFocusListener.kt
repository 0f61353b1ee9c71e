/*
 * Reacts to focus entering or leaving the reward dialog's custom amount field, sharing
 * selectedIndex, selectedPrice and inputFocused with the preset item listener. Gaining focus drops
 * any preset selection so the custom amount is the only choice, and outlines the field. Losing
 * focus only clears the flag and the outline.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.R
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import com.elneren.xiaoheihe.databinding.RewardDialogBinding

internal class RewardInputFocusListener(
    private val selectedIndex: AtomicInteger,
    private val iconViews: MutableList<ImageView>,
    private val itemViews: MutableList<View>,
    private val selectedPrice: AtomicInteger,
    private val customInput: EditText,
    private val binding: RewardDialogBinding,
    private val videoUI: PostVideoUI,
    private val inputFocused: AtomicBoolean,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // The selection resets to -1 and the price to 0, the same markers the preset listener
            // checks before removing a highlight. For example, with item 1 selected, its icon
            // returns to alpha 0.02.
            if (selectedIndex.get() != -1) {
                iconViews[selectedIndex.get()].alpha = 0.02f
                itemViews[selectedIndex.get()].setBackgroundResource(R.drawable.background_white_alpha20_r4)
                selectedIndex.set(-1)
                selectedPrice.set(0)
            }

            // An empty field makes the confirm button unclickable and dimmed. If the field already
            // holds text, the button keeps its current state.
            if (StringUtils.isEmpty(customInput.text?.toString())) {
                binding.button.setClickable(false)
                binding.button.setBackgroundResource(R.drawable.background_white_alpha12_r4)
                binding.button.setTextColor(
                    ResourcesCompat.getColor(
                        videoUI.context.resources,
                        R.color.white_alpha20,
                        null
                    )
                )
            }
            customInput.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            inputFocused.set(true)
        } else {
            inputFocused.set(false)
            customInput.setBackgroundResource(R.drawable.background_white_alpha12_r4)
        }
    }
}
