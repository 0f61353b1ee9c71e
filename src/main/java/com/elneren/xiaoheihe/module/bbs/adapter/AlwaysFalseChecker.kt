package com.elneren.xiaoheihe.module.bbs.adapter

import com.elneren.xiaoheihe.module.bbs.functions.ActiveChecker

object AlwaysFalseChecker : ActiveChecker {
    fun alwaysFalse(): Boolean = false
    /**
     * invoke returns the boxed result of alwaysFalse, so it always yields false.
     */
    override fun invoke(): Any = alwaysFalse()
}
