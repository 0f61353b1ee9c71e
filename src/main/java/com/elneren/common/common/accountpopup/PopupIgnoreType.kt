package com.elneren.common.common.accountpopup

/** Why a pop-up config was dropped without being shown. */
enum class PopupIgnoreType {
    EXPIRED,
    REPEAT,
    SHOW_FAIL,
    LOGOUT,
}
