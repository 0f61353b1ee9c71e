/*
 * Pairs a nullable path string with nullable string-keyed parameters.
 */
package com.elneren.data.bean

data class PageSceneDto(
    val path: String?,
    val params: Map<String, String>?
)
