package com.elneren.xiaoheihe.module.bbs.video

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import com.elneren.hbutils.utils.TextLengthUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.RewardInfoObj
import com.elneren.xiaoheihe.databinding.RewardDialogBinding

class PostVideoRewardCoinTextWatcher(
    private val rewardInfo: RewardInfoObj,
    private val customInput: EditText,
    private val binding: RewardDialogBinding,
    private val videoUI: PostVideoUI,
    private val confirmClickListener: View.OnClickListener,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Removes one leading zero per pass. Editing s re-runs this watcher, so "007" ends as "7",
        // and "0" ends empty.
        if (s.toString().startsWith("0")) {
            s.replace(0, 1, "")
        }

        if (rewardInfo.custom_mi_coin != null && rewardInfo.custom_mi_coin.max != null) {
            if (s.isNotEmpty()) {
                // max is 100 times the input unit. For example, a max of 50000 caps the input at
                // 500.
                if (s.toString().toBigInteger() > (rewardInfo.custom_mi_coin.max.toInt() / 100).toBigInteger()) {
                    // setText re-runs this watcher with the capped value.
                    customInput.setText((rewardInfo.custom_mi_coin.max.toInt() / 100).toString())
                }
            }
            // Keeps the cursor at the end after a cap or a stripped zero.
            customInput.setSelection(customInput.text.length)
        }

        // The confirm button is enabled only while input is non-empty.
        if (TextLengthUtils.length(s.toString()) > 0) {
            binding.button.setBackgroundResource(R.drawable.background_white_alpha20_r4)
            binding.button.setTextColor(ResourcesCompat.getColor(videoUI.context.resources, R.color.white, null))
            if (!binding.button.hasOnClickListeners()) {
                binding.button.setOnClickListener(confirmClickListener)
            }
            binding.button.setClickable(true)
        } else {
            binding.button.setClickable(false)
            binding.button.setBackgroundResource(R.drawable.background_white_alpha12_r4)
            binding.button.setTextColor(ResourcesCompat.getColor(videoUI.context.resources, R.color.white_alpha20, null))
        }
    }
}
