/*
 * On click, writes 0 to the cocotimestamp key in the coco MMKV store, replacing any timestamp
 * saved there.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.view.View
import com.elneren.hbmmkv.MMKVManager

object ClearCocoTimestampClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MMKVManager.putLong(
            "coco",
            "cocotimestamp",
            0L,
            false
        )
    }
}
