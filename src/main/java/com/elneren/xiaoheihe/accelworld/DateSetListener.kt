/*
 * First step of picking a scheduled time. The chosen date is written into the shared Calendar, and
 * a 24-hour TimePickerDialog opens with a TimeSetListener. That listener holds the same Calendar,
 * manager and anonymity flag, and finishes the scheduling.
 */
package com.elneren.xiaoheihe.accelworld

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Calendar

class DateSetListener constructor(
        private val calendar: Calendar,
        private val manager: BBSShareDialogManager,
        private val isAnonymous: Boolean
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        if (!PatchProxy.proxy(arrayOf<Any?>(view, year, month, dayOfMonth), this, changeQuickRedirect, false, 19155, arrayOf(DatePicker::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            // The month is zero-based, as DatePicker reports it. Hour and minute keep their
            // earlier values, so the time picker opens preset to them.
            calendar.set(year, month, dayOfMonth)
            TimePickerDialog(manager.mContext, TimeSetListener(calendar, manager, isAnonymous), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
