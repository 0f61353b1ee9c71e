/*
 * Points ViewModel lookups at the host activity's store rather than the fragment's own.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreGetterAlt(
    private val fragment: Fragment
) : kotlin.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Fetched per call and throws when no activity is attached.
        return fragment.requireActivity().viewModelStore
    }
}
