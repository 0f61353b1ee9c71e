package com.elneren.common.common.accountpopup

import com.elneren.data.model.AccountPopupConfig

/** Keeps account of what became of each pop-up config: dropped (and why) or shown. */
interface AccountPopupController {
    fun ignorePopupConfig(popupConfig: AccountPopupConfig?, ignoreType: PopupIgnoreType)

    fun ignorePopupConfigList(ignorePopupConfigList: List<AccountPopupConfig>, ignoreType: PopupIgnoreType)

    fun recordPopupShown(popupConfig: AccountPopupConfig?)
}
