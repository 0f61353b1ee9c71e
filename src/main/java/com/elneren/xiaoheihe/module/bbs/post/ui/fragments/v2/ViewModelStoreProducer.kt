/*
 * Provides the view model store of a lazily resolved owner. The first call forces the lazy, and
 * later calls reuse that owner.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    fun viewModelStore(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }

    override fun invoke(): ViewModelStore = viewModelStore()
}
