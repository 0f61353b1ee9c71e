/*
 * Serializable wrapper around one nullable list of reason strings.
 */
package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

data class ForbidListObj (

        var reasons: List<String>?
):Serializable
