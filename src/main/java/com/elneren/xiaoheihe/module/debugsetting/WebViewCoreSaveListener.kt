/*
 * Saves a WebView core entry taken from two dialog inputs. Empty input is rejected; otherwise the
 * saved core list is reloaded from MMKV into the activity, the new entry is appended through
 * addCoreView, and the whole list is written back as JSON before the dialog is dismissed.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.content.DialogInterface
import android.widget.EditText
import com.elneren.data.bean.WebViewCores.WebViewCoreListObj
import com.elneren.hbmmkv.MMKVManager
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbutils.utils.JsonUtils

class WebViewCoreSaveListener(
    private val firstInput: EditText,
    private val secondInput: EditText,
    private val activity: LocalDebugSettingActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // If either field is empty, a toast is shown and the method returns before anything is
        // saved or dismissed.
        if (firstInput.text.isNullOrEmpty() || secondInput.text.isNullOrEmpty()) {
            ToastUtils.show("请填写完整信息")
            return
        }
        val coreListStr = MMKVManager.getString("webview", "webviewdebug_list", "", false)
        if (coreListStr.isNullOrEmpty()) {
            activity.addCoreView(firstInput.text.toString(), secondInput.text.toString())
        } else {
            val coreListObj = JsonUtils.fromJson(coreListStr, WebViewCoreListObj::class.java)
            // The activity's list is replaced, not merged, by the stored cores, so entries held
            // only in memory are dropped before the new one is added.
            activity.webViewCoreList.cores?.clear()
            coreListObj.cores?.let { activity.webViewCoreList.cores?.addAll(it) }
            activity.addCoreView(firstInput.text.toString(), secondInput.text.toString())
        }
        // Persists the activity's list, which now holds the stored cores plus the new entry.
        MMKVManager.putString("webview",
            "webviewdebug_list",
            JsonUtils.toJson(activity.webViewCoreList), false)
        dialog.dismiss()
    }
}
