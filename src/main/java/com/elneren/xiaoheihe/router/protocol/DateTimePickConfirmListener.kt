/*
 * Handles the confirm button of a date/time picker dialog. It reads the chosen date and time, uses
 * DateUtils to convert the part that type selects into a Unix timestamp string, and sends that
 * string to the page. Delivery goes through AccelWorldHelper.sendToJs with two routes supplied: a
 * StringDataCallback that puts the timestamp under "data", and a DateCallbackRunnable that calls
 * clientDateCallback directly.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.DialogInterface
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.TimePicker
import com.elneren.xiaoheihe.utils.DateUtils
import com.elneren.xiaoheihe.accelworld.AccelWorldHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DateTimePickConfirmListener(
    private val picker: DatePicker,
    private val timePicker: TimePicker,
    private val type: Int,
    private val callbackProvider: IxrilinWebProtocolHandler.JsCallbackProvider,
    private val webView: WebView
) : DialogInterface.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(di: DialogInterface, which: Int) {
        if (PatchProxy.proxy(arrayOf(di, which), this, changeQuickRedirect, false, 58713, arrayOf<Class<*>?>(
                DialogInterface::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // DatePicker months are zero based, so month index 0 is written as 1; no field is zero
        // padded.
        val date = "${picker.year}-${picker.month + 1}-${picker.dayOfMonth}"
        // currentHour and currentMinute are boxed Integers, unwrapped so they print as plain
        // numbers; hour 9 and minute 5 give "9:5".
        val time =
            "${timePicker.currentHour.toInt()}:${timePicker.currentMinute.toInt()}"
        val timeStamp: String
        // Type 0 converts only the time, type 1 only the date, and any other value the combined
        // "date time" string against "yyyy-MM-dd HH:mm".
        when (type) {
            0 -> {
                timeStamp = DateUtils.timeString2UnixTimeStamp(time, "HH:mm")
            }
            1 -> {
                timeStamp = DateUtils.timeString2UnixTimeStamp(date, "yyyy-MM-dd")
            }
            else -> {
                timeStamp = DateUtils.timeString2UnixTimeStamp("$date $time", "yyyy-MM-dd HH:mm")
            }
        }
        // The same timestamp feeds both the message filler and the direct-call fallback, so the
        // page gets one value whichever route is used.
        AccelWorldHelper.sendToJs("clientDateCallback",
            callbackProvider.callbackName(),
            StringDataCallback(timeStamp),
            DateCallbackRunnable(webView, timeStamp),
            null)
        // The dialog closes only after the send call returns.
        di.dismiss()
    }
}
