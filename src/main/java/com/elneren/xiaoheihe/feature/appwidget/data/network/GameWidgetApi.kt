package com.elneren.xiaoheihe.feature.appwidget.data.network

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.SteamNativeListObj
import com.elneren.xiaoheihe.feature.appwidget.data.model.AddToCartWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.model.DiscountWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.model.SignWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The home-screen widgets' server calls. */
interface GameWidgetApi {
    @GET("game/widget/add_to_cart/")
    suspend fun getAddToCartWidget(@QueryMap params: Map<String, String>): Result<AddToCartWidgetPayload>

    @GET("game/widget/discount/")
    suspend fun getDiscountWidget(@QueryMap params: Map<String, String>): Result<DiscountWidgetPayload>

    @GET("game/widget/sign/")
    suspend fun getSignWidget(@QueryMap params: Map<String, String>): Result<SignWidgetPayload>

    @GET("game/widget/steam_wall/")
    suspend fun getSteamWallWidget(@QueryMap params: Map<String, String>): Result<SteamWallWidgetPayload>

    @GET("game/steam/player_status/")
    suspend fun getSteamPlayerStatus(@Query("steamids") steamIds: String): SteamPlayerStatusResponse
}

/** The player-status answer: the players under "response". */
data class SteamPlayerStatusResponse(val response: SteamNativeListObj?)
