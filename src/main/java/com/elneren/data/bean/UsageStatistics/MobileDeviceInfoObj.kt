/*
 * Serializable record of one device, with optional text details and key-description stats.
 */
package com.elneren.data.bean.UsageStatistics

import com.elneren.xiaoheihe.bean.KeyDescObj
import java.io.Serializable

data class MobileDeviceInfoObj(
        var name: String?,
        var desc: String?,
        var id: String?,
        var model: String?,
        var img_url: String?,
        var update_time: String?,

        var _is_checked: Boolean,
        var _manage_mode: Boolean,
        var stats: List<KeyDescObj>?,
        var protocol: String?
) : Serializable
