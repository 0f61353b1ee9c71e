/*
 * Singleton forward model that holds no share data and serves as a placeholder.
 */
package com.elneren.data.model.share

import com.meituan.robust.ChangeQuickRedirect

/**
 * 空占位 model
 */
data object EmptyModel : IForwardModel {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
