/*
 * Holds one serializable publish condition: its title and whether it is met.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit

import java.io.Serializable

data class CreatorPlanPublishConditionItem(
    val title: String,
    val satisfied: Boolean,
) : Serializable
