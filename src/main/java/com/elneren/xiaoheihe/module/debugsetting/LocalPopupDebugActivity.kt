/*
 * Debug screen that adds one option per PopupBizType value; tapping an option builds and shows
 * that type's popup through PopupDebugHelper.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.view.View
import com.elneren.common.common.accountpopup.PopupBizType
import com.elneren.xiaoheihe.bean.DebugOption

class LocalPopupDebugActivity : BaseDebugSettingActivity() {

    override fun getPageTitle(): String = "本地弹窗测试"

    override fun initDebugOptions() {
        // Options follow the enum's declaration order, and each label shows the type's value.
        PopupBizType.values().forEach { bizType ->
            initDebugOption(
                DebugOption(
                    0,
                    View.OnClickListener {
                        PopupDebugHelper.showPopup(PopupDebugHelper.createPopup(this, bizType))
                    },
                    null,
                    false,
                    "触发 ${bizType.value}"
                )
            )
        }
    }
}
