/*
 * Supplies the ViewModelProvider factory for a fragment whose view models live in another store
 * owner. That owner comes from a lazy delegate, and its default factory is used only if it offers
 * one.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class PostCommentFragmentV2DefaultViewModelFactory
    (private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> {

    // Prefer the owner's own factory and fall back to the fragment's default one
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value resolves the owner when the factory is requested, not when this
        // object is built.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }

}
