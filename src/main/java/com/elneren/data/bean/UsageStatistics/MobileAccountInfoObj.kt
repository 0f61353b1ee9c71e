/*
 * Serializable holder for one nullable device record of a mobile account.
 */
package com.elneren.data.bean.UsageStatistics

import java.io.Serializable

data class MobileAccountInfoObj(
        var current_device: MobileDeviceInfoObj?
) : Serializable
