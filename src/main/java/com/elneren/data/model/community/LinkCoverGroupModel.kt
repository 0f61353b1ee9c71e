/*
 * Holds a list of link covers with an image count that defaults to zero.
 */
package com.elneren.data.model.community

data class LinkCoverGroupModel(
    val linkCovers: List<LinkCoverModel>,
    val imgCnt: Int = 0,
)
