/*
 * Supplies ViewModel creation extras, preferring the producer passed in over the host activity's
 * defaults.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasGetter(
    private val extrasProducer: kotlin.Function0<CreationExtras>?,
    private val fragment: Fragment
) : kotlin.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The activity is read only when no producer exists, and requireActivity then throws if
        // the fragment is detached.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
