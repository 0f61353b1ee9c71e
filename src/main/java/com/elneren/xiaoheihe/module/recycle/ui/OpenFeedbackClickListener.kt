/*
 * On click, opens WebActionActivity on the help URL with a fixed title passed as intent extras,
 * then closes the top sheet dialog held in the shared Ref.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.constant.UrlConstants
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.view.TopSheetDialog
import kotlin.jvm.internal.Ref

class OpenFeedbackClickListener(
        private val fragment: CassetteRecycleDiscoveryFragment,
        private val dialog: Ref.ObjectRef<TopSheetDialog>) : View.OnClickListener {

    override fun onClick(it: View) {
        val intent = Intent(fragment.mContext, WebActionActivity::class.java)
        intent.putExtra("pageurl", UrlConstants.HELP_URL)
        intent.putExtra("title", "帮助反馈")
        // The activity is launched from the fragment's context, and the dialog is dismissed only
        // after that request.
        fragment.mContext.startActivity(intent)
        dialog.element.dismiss()
    }


}
