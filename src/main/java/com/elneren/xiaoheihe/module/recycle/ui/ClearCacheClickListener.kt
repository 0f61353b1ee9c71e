/*
 * On click, starts LinkRouter's message request route with the fragment's context, then closes the
 * top sheet dialog held in the shared Ref.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.view.TopSheetDialog
import kotlin.jvm.internal.Ref

class ClearCacheClickListener(
        private val fragment: CassetteRecycleDiscoveryFragment,
        private val dialog: Ref.ObjectRef<TopSheetDialog>) : View.OnClickListener {

    override fun onClick(it: View) {

        LinkRouter.buildMessageRequest(fragment.mContext).start()
        dialog.element.dismiss()

    }
}
