/*
 * Supplies CreationExtras for a view model lookup, preferring the caller's producer and otherwise
 * asking the lazily resolved owner.
 */
package com.elneren.hbexpression

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

//提供CreationExtras
internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return getCreationExtras()
    }

    fun getCreationExtras(): CreationExtras {
        // Only when no producer is given is the Lazy owner resolved here.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let {
            if (it is HasDefaultViewModelProviderFactory) {
                it.defaultViewModelCreationExtras
            } else {
                // Owners without default factories get empty extras instead of an error.
                CreationExtras.Empty
            }
        }
    }
}
