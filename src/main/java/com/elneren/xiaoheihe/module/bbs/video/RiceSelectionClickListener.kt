/*
 * Each preset tile gets its own instance, and all tiles share inputModified, preSelectIndex and
 * selectedPrice through atomic holders. A tap wipes custom input only if it was edited and enables
 * the charge button. It then moves the highlight from the old tile to this one and stores this
 * tile's price.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.databinding.RewardDialogBinding
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Selects one of the preset prices in the reward menu and clears any custom input.
 */
internal class RiceSelectionClickListener(
    val inputModified: AtomicBoolean,
    val input: EditText,
    val binding: RewardDialogBinding,
    val ui: PostVerticalVideoUI,
    val chargeClickListener: View.OnClickListener,
    val preSelectIndex: AtomicInteger,
    val index: Int,
    val icons: List<ImageView>,
    val bgs: List<View>,
    val selectedPrice: AtomicInteger,
    val allPrice: ArrayList<Int>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (inputModified.get()) {
            input.clearFocus()
            input.setText(null)
            inputModified.set(false)
        }
        binding.tvCharge.setBackgroundResource(R.drawable.background_white_alpha20_r4)
        binding.tvCharge.setTextColor(ResourcesCompat.getColor(ui.context.resources, R.color.white, null))
        // Attaches the charge listener only once, so repeated taps never replace it.
        if (!binding.tvCharge.hasOnClickListeners()) {
            binding.tvCharge.setOnClickListener(chargeClickListener)
        }
        binding.tvCharge.isClickable = true
        // Tapping the already selected tile only re-enables charging; the highlight and price stay
        // the same.
        if (preSelectIndex.get() != index) {
            // A value of -1 means no tile is selected yet, so there is nothing to dim.
            if (preSelectIndex.get() != -1) {
                icons[preSelectIndex.get()].alpha = 0.02f
                bgs[preSelectIndex.get()].setBackgroundResource(R.drawable.background_white_alpha20_r4)
            }
            preSelectIndex.set(index)
            // Example: with tile 2 selected, tapping tile 0 drops icons[2] to 0.02 alpha, raises
            // icons[0] to 0.08 and stores allPrice[0]. The index must be valid for icons, bgs and
            // allPrice.
            icons[index].alpha = 0.08f
            bgs[index].setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            selectedPrice.set(allPrice[index])
        }
    }
}
