package com.elneren.xiaoheihe.module.mall.cart

import android.app.AlertDialog
import android.content.Context
import com.elneren.xiaoheihe.R

/** Helpers of the cart pages. */
object MallCartUtils {
    private var rawX = 0f
    private var rawY = 0f

    /** The last touch on a cart row (CartTouchPositionListener), where its long-press menu opens. */
    fun saveRawX(x: Float) {
        rawX = x
    }

    fun saveRawY(y: Float) {
        rawY = y
    }

    fun popupWidth(): Float = rawX

    /** A cart order page event (type "4", as the page's other events) with where it came from. */
    fun logEvent(path: String, source: String) {
        val addition = com.google.gson.JsonObject()
        addition.addProperty("source", source)
        com.elneren.xiaoheihe.aspect.EventLogManager.logEvent("4", path, null, addition)
    }

    fun popupHeight(): Float = rawY

    /** Asks whether to exchange the gift that came with the product [name]; yes runs [show]. */
    fun showExchangeDialog(context: Context, name: String, show: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(name)
            .setMessage(R.string.gift_exchange_tip)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.exchange) { _, _ -> show() }
            .show()
    }
}
