/*
 * Gives the host activity's default ViewModel factory, so ViewModels built with it match those
 * created at activity scope.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryGetterAlt(
    private val fragment: Fragment
) : kotlin.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Read on each invocation, and it throws while the fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
