/*
 * Validates the custom coin amount typed in the reward dialog and enables its confirm button only
 * for a positive value. afterTextChanged strips a leading zero and caps the number at
 * custom_mi_coin.max divided by 100. It then restyles binding.button, attaching the given listener
 * the first time the button becomes active. Edits made here run this watcher again, so each change
 * is processed until the text stops changing.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.core.content.res.ResourcesCompat
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.RewardInfoObj
import com.elneren.hbutils.utils.TextLengthUtils
import com.elneren.xiaoheihe.databinding.RewardDialogBinding

class RewardCoinTextWatcher(
    private val rewardInfo: RewardInfoObj,
    private val editText: EditText,
    private val binding: RewardDialogBinding,
    private val ui: PostVerticalVideoUI,
    private val listener: View.OnClickListener
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        // Only one zero is removed per pass, but replace runs this watcher again, so "007" becomes
        // "07" and then "7".
        if (s.toString().startsWith("0")) {
            s.replace(0, 1, "")
        }
        rewardInfo.custom_mi_coin?.max?.let { maxM ->
            // max 需除以 100 后再与输入比较
            if (s.isNotEmpty() && s.toString().toBigInteger() > (maxM.toInt() / 100).toBigInteger()) {
                editText.setText((maxM.toInt() / 100).toString())
            }
            // Moves the cursor back to the end after a rewrite; this only happens when a max is
            // present.
            editText.setSelection(editText.text.length)
        }
        if (TextLengthUtils.parseInt(s.toString()) > 0) {
            binding.button.setBackgroundResource(R.drawable.background_white_alpha20_r4)
            binding.button.setTextColor(ResourcesCompat.getColor(ui.context.resources, R.color.white, null))
            // The listener is attached once; later enable and disable steps only toggle
            // isClickable and the styling.
            if (!binding.button.hasOnClickListeners()) {
                binding.button.setOnClickListener(listener)
            }
            binding.button.isClickable = true
        } else {
            binding.button.isClickable = false
            binding.button.setBackgroundResource(R.drawable.background_white_alpha12_r4)
            binding.button.setTextColor(ResourcesCompat.getColor(ui.context.resources, R.color.white_alpha20, null))
        }
    }
}
