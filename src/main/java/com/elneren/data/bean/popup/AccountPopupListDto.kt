package com.elneren.data.bean.popup

/** The server's list of account pop-ups. */
data class AccountPopupListDto(
    val popup_list: List<AccountPopupV2Dto?>?,
)
