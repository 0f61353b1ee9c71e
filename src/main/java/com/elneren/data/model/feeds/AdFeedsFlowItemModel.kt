/*
 * Wraps an optional list of ad banners as a feed item whose identifier is built on first read.
 */
package com.elneren.data.model.feeds

import com.elneren.hbcommon.bean.AdsBannerObj

data class AdFeedsFlowItemModel(val banners: List<AdsBannerObj>? = null) : IFeedsFlowItemModel {
    override val contentType: Int = 23
    override val uniqueItemModelId: String
        get() = uniqueItemModelIdDelegate.value

    /**
     * Computed once and cached; a null banners list yields "23-null".
     */
    private val uniqueItemModelIdDelegate = lazy {
        "${contentType}-${banners?.hashCode()}"
    }
}
