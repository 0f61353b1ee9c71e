/*
 * Picks the view model factory for the owner, falling back to the fragment's own default factory.
 */
package com.elneren.hbexpression

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

//提供ViewModelProvider.Factory
internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return getFactory()
    }

    private fun getFactory(): ViewModelProvider.Factory {
        // Reading the Lazy value resolves the owner here if that has not happened yet.
        return ownerDelegate.value.let {
            if (it is HasDefaultViewModelProviderFactory) {
                it.defaultViewModelProviderFactory
            } else {
                // Owners that are not HasDefaultViewModelProviderFactory yield null, which makes
                // the elvis below fall back to the fragment's factory.
                null
            }
        } ?: fragment.defaultViewModelProviderFactory
    }
}
