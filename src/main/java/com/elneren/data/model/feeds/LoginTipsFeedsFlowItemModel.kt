/*
 * Login-prompt feed item of content type 18; its identity is cached on first read, and a null info
 * gives "18-null".
 */
package com.elneren.data.model.feeds

import com.elneren.data.bean.feeds.FeedsLoginInfoObj

data class LoginTipsFeedsFlowItemModel(val info: FeedsLoginInfoObj? = null) : IFeedsFlowItemModel {
    override val contentType get() = 18

    private val uniqueItemModelIdDelegate by lazy {
        "${contentType}-${info?.hashCode()}"
    }

    override val uniqueItemModelId get() = uniqueItemModelIdDelegate
}
