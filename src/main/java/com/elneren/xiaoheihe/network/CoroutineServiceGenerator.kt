package com.elneren.xiaoheihe.network

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.account.InterestProfileTopicResult
import com.elneren.xiaoheihe.utils.JsonUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's server for coroutine callers (suspend requests), at the same address as ApiClient;
 * an answer whose status is not "ok" is thrown as ApiException, as ApiClient does.
 */
object CoroutineServiceGenerator {
    private var api: CoroutineApiService? = null
    private var apiUrl: String? = null

    @JvmStatic
    @Synchronized
    fun getApiService(): CoroutineApiService {
        val url = ApiClient.getBaseUrl()
        return api?.takeIf { url == apiUrl } ?: Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(ApiClient.StatusConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
            .build()
            .create(CoroutineApiService::class.java)
            .also { api = it; apiUrl = url }
    }

    interface CoroutineApiService {
        /** The topics of the interest groups whose keys are given, comma separated. */
        @GET("bbs/app/profile/preference/topics")
        suspend fun getInterestTopics(@Query("group_keys") groupKeys: String): Result<InterestProfileTopicResult>

        /** The chosen ids (comma separated) of the given type, as setInterestPreference sends them. */
        @FormUrlEncoded
        @POST("bbs/app/profile/preference")
        suspend fun submitInterests(@Field("ids") ids: String, @Field("type") type: String): Result<Any>
    }
}
