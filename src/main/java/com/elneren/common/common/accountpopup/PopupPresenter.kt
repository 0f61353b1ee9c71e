package com.elneren.common.common.accountpopup

/** Shows a pop-up config; true only when something was shown. */
interface PopupPresenter<T> {
    suspend fun showPopup(popupConfig: T?): Boolean
}
