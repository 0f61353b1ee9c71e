/*
 * Serializable list of device records, paired with a bind limit kept as text.
 */
package com.elneren.data.bean.UsageStatistics

import java.io.Serializable
import java.util.ArrayList

data class MobileDeviceInfoListObj(
        var device_list: ArrayList<MobileDeviceInfoObj>?,
        var max_bind_count: String?
) : Serializable
