/*
 * Supplies the current wall-clock time in epoch milliseconds as a plain function.
 */
package com.elneren.common.common.pagestate.actor

internal object CurrentTimeClock : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
