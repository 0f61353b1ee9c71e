/*
 * Supplies a zero-argument callback whose result is always false.
 */
package com.elneren.xiaoheihe.module.bbs.adapter

import kotlin.jvm.functions.Function0

object AlwaysFalseChecker : Function0<Any?> {
    fun alwaysFalse(): Boolean = false
    override fun invoke(): Any = alwaysFalse()
}
