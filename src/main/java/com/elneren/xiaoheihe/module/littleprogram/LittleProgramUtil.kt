/*
 * Opens a named little-program Fragment, reusing an open LittleProgramMainActivity rather than
 * starting another.
 */
package com.elneren.xiaoheihe.module.littleprogram

import android.app.Activity
import android.content.Context
import com.elneren.hbutils.utils.ActivityStackManager

class LittleProgramUtil {
    companion object {
        // 根据fragment类的名字：1. 启动LittleProgramMainActivity 2.在新开页面加载对应的Fragment
        @JvmStatic
        fun startLittleProgram(mContext: Context, fragmentName: String, params: Map<String, Any>?) {
            // A non-Activity context falls back to ActivityStackManager's top activity, which then
            // hosts or starts the page.
            val activity = if(mContext is Activity) mContext else ActivityStackManager.getInstance().getTopActivity()
            // Already in the host: the fragment loads in place, with no new screen.
            if(activity is LittleProgramMainActivity){
                activity.loadFragmentByType(fragmentName, params)
            } else{
                activity.startActivity(LittleProgramMainActivity.createIntent(activity, fragmentName, params))
            }
        }
    }
}
