/*
 * Permission callback that starts the UI helper service once the result arrives, looking the
 * service class up by name at runtime.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.content.Intent
import com.elneren.hbpermission.PermissionCallback
import com.elneren.xiaoheihe.app.IxriLinApplication

class UiHelperStartListener(
    private val activity: LocalDebugSettingActivity,
) : PermissionCallback {
    override fun onResult() {
        try {
            // Because the class is loaded by name, the code holds no compile-time reference to it;
            // if the lookup or startService throws, the error is swallowed and nothing starts.
            val uiHelperServiceClass: Class<*> =
                Class.forName("com.elneren.hbuitesthelper.uihelper.UIHelperService")
            val intent: Intent = Intent(IxriLinApplication.getInstance(),
                uiHelperServiceClass)
            activity.startService(intent)
        } catch(ignore: Throwable) {
        }
    }
}
