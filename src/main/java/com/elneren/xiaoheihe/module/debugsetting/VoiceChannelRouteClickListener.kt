/*
 * On click, opens the voice channel Flutter route from the activity with both extra arguments
 * null, the same as VoiceChannelClickListener.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.view.View
import com.elneren.xiaoheihe.flutter.FlutterRouter

class VoiceChannelRouteClickListener(
    private val activity: LocalDebugSettingActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        FlutterRouter.routeToIxrilinVoiceChannel(activity, null, null)
    }
}
