package com.elneren.xiaoheihe.module.debugsetting

import android.app.Activity
import com.elneren.common.common.accountpopup.PopupBizType
import com.elneren.data.model.AccountPopupConfig
import com.elneren.xiaoheihe.utils.AccountPopupPresenter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The developer page's local popups: one per business kind, shown as the account popups are. */
object PopupDebugHelper {
    /** A local popup (a toast) that names the kind it stands for; [activity] is the page that asks. */
    fun createPopup(activity: Activity, bizType: PopupBizType): AccountPopupConfig =
        AccountPopupConfig.LocalToast(toast = "本地弹窗 ${bizType.value}")

    fun showPopup(popup: AccountPopupConfig) {
        MainScope().launch { AccountPopupPresenter().showPopup(popup) }
    }
}
