/*
 * Last step of scheduling a link action. It applies the chosen hour and minute to the Calendar
 * that already holds the picked date. It then passes that moment, as a string of seconds, to
 * BBSShareDialogManager.scheduleLinkAction for the manager's link.
 */
package com.elneren.xiaoheihe.accelworld

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.elneren.xiaoheihe.utils.DateUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Calendar

class TimeSetListener(
        private val calendar: Calendar,
        private val manager: BBSShareDialogManager,
        private val isAnonymous: Boolean
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        if (!PatchProxy.proxy(arrayOf<Any?>(view, hourOfDay, minute), this, changeQuickRedirect, false, 19156, arrayOf(TimePicker::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, minute)
            // DateUtils.toSeconds turns the millisecond timestamp into seconds. The Calendar's
            // second and millisecond fields are never reset, so whatever they held carries into
            // the result.
            BBSShareDialogManager.scheduleLinkAction(manager, manager.linkId, isAnonymous, "${DateUtils.toSeconds(calendar.timeInMillis)}")
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
