/*
 * Adapts a store-owner lambda to a function type and calls the wrapped lambda afresh on every
 * invocation, with no caching.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    fun getOwner(): ViewModelStoreOwner = ownerProducer.invoke()
    override fun invoke(): ViewModelStoreOwner = getOwner()
}
