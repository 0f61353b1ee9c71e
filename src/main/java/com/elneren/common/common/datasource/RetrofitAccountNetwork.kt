/*
 * Fetches account popup configurations over the network and turns each response entry into an
 * AccountPopupConfig. A Retrofit API is built lazily from the injected ApiModule provider on the
 * first request. Each fetch method calls it, treats a missing result or list as empty, and drops
 * null entries.
 */
package com.elneren.common.common.datasource

import com.google.gson.JsonObject
import com.elneren.common.common.accountpopup.PopupBizType
import com.elneren.common.common.hbdomainevent.CommonDomainEvent
import com.elneren.data.bean.popup.mapToAccountPopupConfig
import com.elneren.data.model.AccountPopupConfig
import com.elneren.hbcommon.network.ApiModule
import com.elneren.hbcommon.network.ClientConfig
import com.elneren.common.common.hbdomainevent.DomainEvent
import javax.inject.Provider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RetrofitAccountNetwork @Inject constructor(
    apiModule: Provider<ApiModule>
) : AccountNetworkDataSource {

    private val networkApi: AccountApi by lazy {
        with(apiModule) {
            get().createRetrofit(get().getBaseUrl(), get().createClient(ClientConfig.DEFAULT, true))
                .create(AccountApi::class.java)
        }
    }

    override suspend fun getAccountPopupConfigV2(): List<AccountPopupConfig> {
        return networkApi.getPopupListV2().result?.popup_list.orEmpty().mapNotNull {
            it?.mapToAccountPopupConfig()
        }
    }

    override suspend fun getAccountPopupConfigV2(isLogging: Boolean) : List<AccountPopupConfig> {
        // The flag is sent as a string, so true becomes "1" and false becomes "0".
        val loggingString = if (isLogging) "1" else "0"
        return networkApi.getPopupListV2(loggingString).result?.popup_list.orEmpty().mapNotNull {
            it?.mapToAccountPopupConfig()
        }
    }

    override suspend fun getAccountPopupConfigV2ForNow(
        popupBizType: PopupBizType,
        extParamsJsonElement: JsonObject?,
        domainEvent: DomainEvent
    ): List<AccountPopupConfig> {
        // For DYNAMIC_TYPE, the value comes from the event only when it is a DynamicEvent, and any
        // other event gives null. Other types send their own value.
        val extraType = if (popupBizType == PopupBizType.DYNAMIC_TYPE) {
            (domainEvent as? CommonDomainEvent.DynamicEvent)?.dynamicValue()
        } else {
            popupBizType.value
        }
        return networkApi.getPopupListForNow(
            extraType,
            extParamsJsonElement?.toString()
        ).result?.popup_list.orEmpty().mapNotNull {
            // Passes true to the mapper, unlike the other two fetch methods.
            it?.mapToAccountPopupConfig(true)
        }
    }

}
