/*
 * Builds the mall cart or order-confirm fragment for a FragmentID, handing it the optional bundle.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

object FragmentFactory {
    fun createById(id: FragmentID, bundle: Bundle?): Fragment {
        // With no else branch, this when must cover every FragmentID subtype to compile.
        return when (id) {
            is FragmentID.MallCart -> {
                MallCartFragment.newInstance(bundle)
            }
            is FragmentID.MallOrderConfirm -> {
                MallCartOrderDetailFragment.newInstance(bundle)
            }
        }
    }
}
