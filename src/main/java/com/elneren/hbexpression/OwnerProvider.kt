/*
 * Exposes a ViewModelStoreOwner producer as a function; each call runs the producer again, so
 * nothing is cached here.
 */
package com.elneren.hbexpression

import androidx.lifecycle.ViewModelStoreOwner

//提供ViewModelStoreOwner
internal class OwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return getOwner()
    }

    fun getOwner(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
