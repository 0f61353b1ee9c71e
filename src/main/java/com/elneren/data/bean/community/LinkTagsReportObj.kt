/*
 * Serializable record pairing a tag name with its origin type.
 */
package com.elneren.data.bean.community

import java.io.Serializable

data class LinkTagsReportObj(
    var tag_name: String?,
    var origin_type: String?
) : Serializable
