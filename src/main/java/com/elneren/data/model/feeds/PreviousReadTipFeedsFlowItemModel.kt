/*
 * Single shared feed tip item, contentType -4, id built from its hash.
 */
package com.elneren.data.model.feeds

data object PreviousReadTipFeedsFlowItemModel : IFeedsFlowItemModel {
    override val contentType: Int = -4

    override val uniqueItemModelId: String = "$contentType-${hashCode()}"
}
