/*
 * Serializable list of publish conditions with an all-met check.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit

import java.io.Serializable

data class CreatorPlanPublishConditionResult(
    val items: List<CreatorPlanPublishConditionItem>,
) : Serializable {
    /**
     * An empty list counts as all satisfied, because all() is vacuously true.
     */
    val isAllSatisfied: Boolean
        get() = items.all { it.satisfied }
}
