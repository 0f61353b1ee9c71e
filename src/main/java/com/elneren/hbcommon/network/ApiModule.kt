package com.elneren.hbcommon.network

import com.elneren.data.bean.feeds.IFeedsFlowItemDto
import com.elneren.data.deserializer.FeedsFlowItemDtoDeserializer
import com.elneren.xiaoheihe.network.ApiClient
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Inject
import javax.inject.Singleton

/** The client settings a Retrofit data source asks for. */
enum class ClientConfig { DEFAULT }

/**
 * Builds the Retrofit services of the data sources: the app's server address, and a Gson that
 * reads feed items by their content_type.
 */
@Singleton
class ApiModule @Inject constructor() {
    fun getBaseUrl(): String = ApiClient.getBaseUrl()

    /**
     * [retryOnFailure] is passed on to OkHttp. Like ApiClient, the client follows the server
     * setting when it changes after the service was built (a service is built once).
     */
    fun createClient(config: ClientConfig, retryOnFailure: Boolean): OkHttpClient {
        val builtFor = getBaseUrl().toHttpUrl()
        return OkHttpClient.Builder().retryOnConnectionFailure(retryOnFailure).addInterceptor { chain ->
            val url = chain.request().url
            val now = getBaseUrl().toHttpUrl()
            if (url.host != builtFor.host || url.port != builtFor.port || now == builtFor) return@addInterceptor chain.proceed(chain.request())
            chain.proceed(chain.request().newBuilder().url(url.newBuilder().scheme(now.scheme).host(now.host).port(now.port).build()).build())
        }.build()
    }

    fun createRetrofit(baseUrl: String, client: OkHttpClient): Retrofit {
        val gson = GsonBuilder()
            .registerTypeAdapter(IFeedsFlowItemDto::class.java, FeedsFlowItemDtoDeserializer())
            .create()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
}
