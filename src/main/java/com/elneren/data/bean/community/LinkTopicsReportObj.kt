/*
 * Serializable record pairing a topic id with its origin type.
 */
package com.elneren.data.bean.community

import java.io.Serializable

data class LinkTopicsReportObj(
    var topic_id: String?,
    var origin_type: String?
) : Serializable
