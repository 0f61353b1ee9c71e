/*
 * Handles a tap on one preset amount in the reward dialog, with one listener per item holding its
 * own index. It shares selectedIndex (-1 means none), selectedPrice and inputFocused with
 * RewardInputFocusListener. The icon and item view lists are indexed in step with allPrices. A tap
 * clears the custom input, enables the confirm button and moves the highlight from the old item to
 * this one.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.elneren.xiaoheihe.R
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import com.elneren.xiaoheihe.databinding.RewardDialogBinding

internal class RewardHRiceSelectorClickListener(
    private val inputFocused: AtomicBoolean,
    private val customInput: EditText,
    private val binding: RewardDialogBinding,
    private val videoUI: PostVideoUI,
    private val confirmClickListener: View.OnClickListener,
    private val selectedIndex: AtomicInteger,
    private val index: Int,
    private val iconViews: MutableList<ImageView>,
    private val itemViews: MutableList<View>,
    private val selectedPrice: AtomicInteger,
    private val allPrices: ArrayList<Int>,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (inputFocused.get()) {
            customInput.clearFocus()
            customInput.setText(null)
            inputFocused.set(false)
        }

        binding.button.setBackgroundResource(R.drawable.background_white_alpha20_r4)
        binding.button.setTextColor(ResourcesCompat.getColor(videoUI.context.resources, R.color.white, null))
        // Attaching the listener only when none is set keeps repeated taps from replacing a
        // listener already on the button.
        if (!binding.button.hasOnClickListeners()) {
            binding.button.setOnClickListener(confirmClickListener)
        }
        binding.button.setClickable(true)

        // Tapping the item that is already selected changes nothing here. For example, with
        // selectedIndex 2 and index 2 this is skipped, while with -1 and index 2 item 2 is
        // highlighted and selectedPrice becomes allPrices[2].
        if (selectedIndex.get() != index) {
            if (selectedIndex.get() != -1) {
                iconViews[selectedIndex.get()].alpha = 0.02f
                itemViews[selectedIndex.get()].setBackgroundResource(R.drawable.background_white_alpha20_r4)
            }
            selectedIndex.set(index)
            iconViews[index].alpha = 0.08f
            itemViews[index].setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)

            val price: Int = allPrices[index]
            selectedPrice.set(price)
        }
    }
}
