/*
 * Turns DownloadCache off on each click; this listener never turns it back on.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.view.View
import com.elneren.hbcache.DownloadCache

object CacheToggleClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DownloadCache.setEnabled(false)
    }
}
