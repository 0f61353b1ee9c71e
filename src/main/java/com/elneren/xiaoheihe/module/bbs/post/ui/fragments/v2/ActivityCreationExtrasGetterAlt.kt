/*
 * Yields creation extras from the given producer, or else from the host activity's defaults, which
 * are read anew on each call.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasGetterAlt(
    private val extrasProducer: kotlin.Function0<CreationExtras>?,
    private val fragment: Fragment
) : kotlin.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // requireActivity throws when the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
