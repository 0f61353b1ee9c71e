/*
 * Exposes a fixed fragment as a no-argument function that returns the same instance on every call.
 */
package com.elneren.hbexpression

import androidx.fragment.app.Fragment

//提供Fragment
internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return getFragment()
    }

    fun getFragment(): Fragment {
        return fragment
    }
}
