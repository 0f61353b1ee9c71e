package com.elneren.common.common.datasource

import com.elneren.xiaoheihe.bean.Result
import com.google.gson.JsonObject
import retrofit2.http.GET

/** The mall calls of [RetrofitMallNetworkDataSource]. */
interface MallNetworkApi {
    /** The newcomer notice ([com.elneren.xiaoheihe.bean.mall.NewcomerNotifyObj]) as JSON. */
    @GET("mall/newcomer/notify/")
    suspend fun getNewComerNotify(): Result<JsonObject>
}
