/*
 * Carries a link-check result: the link IDs found invalid, which stay null unless set.
 */
package com.elneren.xiaoheihe.bean.story

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class StoryLinkCheckResultObj(
    /**
     * 校验后失效的 link_id 列表
     */
    var invalid_link_ids: List<String>? = null
) : Serializable
