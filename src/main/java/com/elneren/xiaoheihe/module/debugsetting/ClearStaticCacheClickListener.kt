/*
 * On click, sets the last-request timestamp in the app/client/static MMKV store back to zero.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.view.View
import com.elneren.hbmmkv.MMKVManager

object ClearStaticCacheClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MMKVManager.putLong("app/client/static",
            "app/client/static_last_request_timestamp",
            0L, false)
    }
}
