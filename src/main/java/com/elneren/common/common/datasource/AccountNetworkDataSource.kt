package com.elneren.common.common.datasource

import com.elneren.common.common.accountpopup.PopupBizType
import com.elneren.common.common.hbdomainevent.DomainEvent
import com.elneren.data.model.AccountPopupConfig
import com.google.gson.JsonObject

/** The account pop-up configs the server gives ([RetrofitAccountNetwork]). */
interface AccountNetworkDataSource {
    suspend fun getAccountPopupConfigV2(): List<AccountPopupConfig>

    suspend fun getAccountPopupConfigV2(isLogging: Boolean): List<AccountPopupConfig>

    suspend fun getAccountPopupConfigV2ForNow(
        popupBizType: PopupBizType,
        extParamsJsonElement: JsonObject?,
        domainEvent: DomainEvent,
    ): List<AccountPopupConfig>
}
