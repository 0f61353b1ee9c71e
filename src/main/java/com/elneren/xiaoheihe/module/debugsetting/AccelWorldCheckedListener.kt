/*
 * Forwards every change of a compound button's checked state to DigitalChallengeHandshakeHelper,
 * so it is enabled exactly when checked.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.widget.CompoundButton
import com.elneren.hbcommon.network.accelworld.DigitalChallengeHandshakeHelper

object AccelWorldCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        DigitalChallengeHandshakeHelper.setEnabled(isChecked)
    }
}
