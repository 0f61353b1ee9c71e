/*
 * Reacts to the floating magnet view: removing it turns DebugFlags off, while tapping it flips
 * DebugFlags and then calls activity.showLaunch().
 */
package com.elneren.xiaoheihe.module.debugsetting

import com.elneren.hbcommon.utils.DebugFlags
import com.elneren.hbcustomview.floatingview.FloatingMagnetView
import com.elneren.hbcustomview.floatingview.MagnetViewListener

class FloatingMagnetViewListener(
    private val activity: LocalDebugSettingActivity,
) : MagnetViewListener {
    override fun onRemove(magnetView: FloatingMagnetView) {
        DebugFlags.enabled = false
    }

    override fun onClick(magnetView: FloatingMagnetView) {
        // The flag is flipped before showLaunch runs, so that call sees the new value.
        DebugFlags.enabled = !DebugFlags.enabled
        activity.showLaunch()
    }
}
