/*
 * On click, starts the route from LinkRouter.build with the fragment's context and false, then
 * dismisses the top sheet dialog held in the shared Ref.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.view.TopSheetDialog
import kotlin.jvm.internal.Ref

class ClearAllClickListener(
        private val fragment: CassetteRecycleDiscoveryFragment,
        private val dialog: Ref.ObjectRef<TopSheetDialog>) : View.OnClickListener {

    override fun onClick(it: View) {

        // The shipping addresses, to manage them: no address is picked.
        LinkRouter.build(fragment.mContext, false).start()
        // The Ref is read at click time, so it must hold a dialog by then.
        dialog.element.dismiss()

    }
}
