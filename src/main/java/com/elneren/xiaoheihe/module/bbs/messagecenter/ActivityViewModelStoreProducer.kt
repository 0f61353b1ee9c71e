/*
 * Returns the host activity's view model store, so view models obtained through it are scoped to
 * that activity.
 */
package com.elneren.xiaoheihe.module.bbs.messagecenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
