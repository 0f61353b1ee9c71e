/*
 * On click, resets the text-to-picture dialog state in the post MMKV store, putting both the hide
 * time and the click counter back to zero.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.view.View
import com.elneren.hbmmkv.MMKVManager

object ClearPostPrefsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MMKVManager.putLong("post",
            "postMMKV_POST_TEXT_TO_PIC_DIALOG_HIDE_TIME",
            0L, false)
        MMKVManager.putInt("post",
            "postMMKV_POST_TEXT_TO_PIC_CURRENT_CLICK_TIMES",
            0, false)
    }
}
