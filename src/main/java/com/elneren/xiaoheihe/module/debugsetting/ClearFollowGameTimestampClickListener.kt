/*
 * On click, resets both follow-game timestamps in DownloadCache, the click one and the
 * bubble-shown one, to the string "0".
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.view.View
import com.elneren.hbcache.DownloadCache

object ClearFollowGameTimestampClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DownloadCache.putString("KEY_CLICK_FOLLOW_GAME_TIME_STAMP", "0")
        DownloadCache.putString("KEY_SHOW_BUBBLE_FOLLOW_GAME_TIME_STAMP", "0")
    }
}
