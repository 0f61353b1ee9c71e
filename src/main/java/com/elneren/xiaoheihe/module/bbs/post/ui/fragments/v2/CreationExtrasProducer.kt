/*
 * Supplies view model creation extras. It prefers a caller-given producer and otherwise uses the
 * defaults of a lazily resolved store owner.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    fun creationExtras(): CreationExtras {
        val fromProducer = extrasProducer?.invoke()
        // A non-null producer result wins, so the lazy owner is resolved only when there is no
        // producer or the producer yields null.
        if (fromProducer != null) return fromProducer
        // Falls back to the owner's default extras, or empty extras if it has none.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }

    override fun invoke(): CreationExtras = creationExtras()
}
