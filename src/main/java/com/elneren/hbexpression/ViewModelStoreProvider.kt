/*
 * Gives the view model store of the lazily resolved owner; the owner is resolved on the first call
 * and reused by later calls.
 */
package com.elneren.hbexpression

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

//提供ViewModelStore
internal class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return getViewModelStore()
    }

    fun getViewModelStore(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
