/*
 * Wraps one fragment as a function that returns that same instance on every call.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    fun getFragment(): Fragment = fragment
    override fun invoke(): Fragment = getFragment()
}
