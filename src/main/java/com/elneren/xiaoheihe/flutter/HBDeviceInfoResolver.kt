/*
 * Supplies device information to the hybrid platform bridge: the app channel name and a device
 * identifier. Each method passes its value to the callback's success and returns that same value,
 * so callers get it either way.
 */
package com.elneren.xiaoheihe.flutter

import com.elneren.xiaoheihe.app.IxriLinApplication
import com.elneren.xiaoheihe.okflutter.executors.DeviceInfoResolveExecutor
import com.elneren.xiaoheihe.okflutter.pigeon.IHybridPlatform
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.xiaoheihe.utils.DeviceIdHelper

object HBDeviceInfoResolver : DeviceInfoResolveExecutor {
    override fun getChannelName(result: IHybridPlatform.NullableResult<String>): String? {
        val channelName = AppStrings.getChannel()
        result.success(channelName)
        return channelName
    }

    override fun getDeviceUniqueId(channelName: String?, result: IHybridPlatform.NullableResult<String>): String? {
        // A new helper is built on each call, from the application-wide context.
        val deviceId = DeviceIdHelper(IxriLinApplication.getAppContext()).getDeviceId()
        result.success(deviceId)
        return deviceId
    }
}
