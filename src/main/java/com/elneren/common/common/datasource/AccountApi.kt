package com.elneren.common.common.datasource

import com.elneren.data.bean.popup.AccountPopupListDto
import com.elneren.xiaoheihe.bean.Result
import retrofit2.http.GET
import retrofit2.http.Query

/** The account pop-up calls of [RetrofitAccountNetwork]. */
interface AccountApi {
    @GET("account/popup/list_v2/")
    suspend fun getPopupListV2(): Result<AccountPopupListDto>

    @GET("account/popup/list_v2/")
    suspend fun getPopupListV2(@Query("is_logging") isLogging: String): Result<AccountPopupListDto>

    /** [type] is the pop-up type, [extParams] the event's parameters as JSON. */
    @GET("account/popup/list_for_now/")
    suspend fun getPopupListForNow(@Query("type") type: String?, @Query("ext_params") extParams: String?): Result<AccountPopupListDto>
}
