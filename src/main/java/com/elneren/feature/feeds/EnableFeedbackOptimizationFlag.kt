/*
 * Combines two A/B switches into one Boolean function, after giving PatchProxy the first chance to
 * answer.
 */
package com.elneren.feature.feeds

import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object EnableFeedbackOptimizationFlag : () -> Boolean {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            9535,
            arrayOf<Class<*>>(),
            Boolean::class.javaObjectType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True only when the disable switch is off and the enable switch is on; if the disable
        // switch is on, && short-circuits and the enable switch is never read.
        return !ABTestUtils.getBoolean("improve_ab_testdisable_recommend_feeds_flow_feedback_optimization")
            && ABTestUtils.getBoolean("improve_ab_testenable_recommend_feeds_user_experience_opt")
    }
}
