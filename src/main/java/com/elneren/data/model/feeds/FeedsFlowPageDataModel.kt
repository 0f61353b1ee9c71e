/*
 * Holds one page of feed-flow items and three optional strings, all defaulting to null.
 */
package com.elneren.data.model.feeds

data class FeedsFlowPageDataModel constructor(
    val notifyMsg: String? = null,
    val feedsFlowItems: List<IFeedsFlowItemModel>? = null,
    val keepPrevious: String? = null,
    val lastVal: String? = null,
)
