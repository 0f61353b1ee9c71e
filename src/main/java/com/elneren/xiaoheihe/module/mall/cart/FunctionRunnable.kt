/*
 * Wraps a Kotlin lambda as a Runnable; run simply calls it.
 */
package com.elneren.xiaoheihe.module.mall.cart

class FunctionRunnable(
    private val function: () -> Unit,
) : Runnable {
    override fun run() {
        function()
    }
}
