package com.elneren.common.common.feat.feedback

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.elneren.feature.feeds.FeedsInjector

/**
 * Base of the feedback dialogs: a dialog over the page, with its @Inject members filled when it
 * is attached.
 */
abstract class BaseFeedbackDialogFragment : DialogFragment() {
    /** Added and showing its view. */
    val isActive: Boolean get() = isAdded && view != null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FeedsInjector.injectMembers(this)
    }

    fun showFragment(fragmentManager: FragmentManager, tag: String) {
        show(fragmentManager, tag)
    }
}
