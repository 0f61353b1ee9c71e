package com.elneren.common.common.accountpopup

import com.elneren.data.model.AccountPopupConfig
import com.elneren.ixrilin.hblog.HBLog

/** Logs each pop-up config that is dropped, with the reason, and each one that is shown. */
class PopupIgnoreRecorder {
    fun ignore(popupConfig: AccountPopupConfig?, ignoreType: PopupIgnoreType) {
        popupConfig?.let { HBLog.info("[$TAG] ignored $ignoreType: ${it.popid} (${it.biz})") }
    }

    fun ignoreList(popupConfigList: List<AccountPopupConfig>, ignoreType: PopupIgnoreType) {
        popupConfigList.forEach { ignore(it, ignoreType) }
    }

    fun record(popupConfig: AccountPopupConfig?) {
        popupConfig?.let { HBLog.info("[$TAG] shown: ${it.popid} (${it.biz})") }
    }

    companion object {
        private const val TAG = "PopupIgnoreRecorder"
    }
}
