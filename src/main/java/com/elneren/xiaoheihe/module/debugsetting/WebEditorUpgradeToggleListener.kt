/*
 * Toggles, on each click, the A/B flag that disables the new web editor, read with a default of
 * false, and shows a toast with the new state.
 */
package com.elneren.xiaoheihe.module.debugsetting

import com.elneren.xiaoheihe.abtest.ABTestUtils
import android.view.View
import com.elneren.xiaoheihe.utils.ToastUtils

object WebEditorUpgradeToggleListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val value = ABTestUtils.getBoolean("improve_ab_testdisable_new_web_editor", false)
        ABTestUtils.putBoolean("improve_ab_testdisable_new_web_editor", !value)
        // !value is the value just stored, so true selects the disabled message.
        ToastUtils.show(if (!value) "已禁用Web编辑器升级" else "已启用Web编辑器升级")
    }
}
