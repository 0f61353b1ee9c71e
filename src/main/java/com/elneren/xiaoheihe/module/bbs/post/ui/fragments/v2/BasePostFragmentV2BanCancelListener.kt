/*
 * A shared dialog click listener that closes whatever dialog it is given, unless a Robust patch
 * handles the click first.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import android.content.DialogInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * One instance serves every dialog, so it holds no per-dialog state and acts only on the dialog
 * passed to onClick, ignoring which.
 */
object BasePostFragmentV2BanCancelListener : DialogInterface.OnClickListener {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun onClick(di: DialogInterface, which: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(di, which),
                this,
                changeQuickRedirect,
                false,
                37615,
                arrayOf<Class<*>>(
                    DialogInterface::class.java,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        di.dismiss()
    }
}
