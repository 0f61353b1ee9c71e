package com.elneren.hbcommon.network

import com.elneren.xiaoheihe.bean.Result
import com.google.gson.JsonElement
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** Requests to any path of the app's server, answered in its usual envelope. */
@JvmSuppressWildcards
interface IxrilinApi {
    @GET
    fun dynamicUrlGet(
        @Url url: String,
        @QueryMap query: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>,
    ): Observable<Result<JsonElement>>

    @POST
    fun dynamicUrlPostJson(
        @Url url: String,
        @QueryMap query: Map<String, Any?>,
        @Body body: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>,
    ): Observable<Result<JsonElement>>

    @FormUrlEncoded
    @POST
    fun dynamicUrlPostForm(
        @Url url: String,
        @QueryMap query: Map<String, Any?>,
        @FieldMap fields: Map<String, Any?>,
        @HeaderMap headers: Map<String, Any?>,
    ): Observable<Result<JsonElement>>
}
