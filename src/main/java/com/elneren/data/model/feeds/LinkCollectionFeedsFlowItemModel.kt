/*
 * Groups config-style link items under a title, with an optional top link and a see-more protocol,
 * as one feed item.
 */
package com.elneren.data.model.feeds

data class LinkCollectionFeedsFlowItemModel(
    val title: String? = null,
    val titleProtocol: String? = null,
    val linkSeeMoreProtocol: String? = null,
    val topLink: ConfigStyleLinkFeedsFlowItemModel? = null,
    val linkList: List<ConfigStyleLinkFeedsFlowItemModel>? = null,
) : IFeedsFlowItemModel {
    /**
     * Same code, 47, for every collection instance.
     */
    override val contentType: Int = 47
    /**
     * Built once on first read from the type and field hashes; a null field prints as "null", e.g.
     * "47-null-null-null".
     */
    override val uniqueItemModelId: String by lazy {
        "${contentType}-${title?.hashCode()}-${topLink?.hashCode()}-${linkList?.hashCode()}"
    }
}
