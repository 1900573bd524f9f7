package com.selbenor.android.sdk.common.internal.network

import com.selbenor.android.sdk.common.internal.service.ApiService
import com.selbenor.android.sdk.common.internalapi.serializer.JsonProvider
import com.selbenor.android.sdk.internal.data.network.interceptor.ApiRequestInterceptor
import com.selbenor.android.sdk.logging.api.Logger
import com.selbenor.android.sdk.logging.network.internalapi.createNetworkLoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Builds the [ApiService] of the Selbenor store API.
 */
internal object ServiceFactory {
    /** The store API's address; the system property `selbenor.api.url` points it elsewhere. */
    private const val BASE_URL = "https://api.checkout.example/"

    /**
     * Every request gets apiKey through ApiRequestInterceptor. The logging interceptor is added
     * only when createNetworkLoggingInterceptor returns one, and as a network interceptor, so it
     * runs after the application interceptors.
     */
    fun createApiService(apiKey: String, logger: Logger): ApiService {
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiRequestInterceptor(apiKey))
            .apply { createNetworkLoggingInterceptor(logger)?.let { addNetworkInterceptor(it) } }
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(System.getProperty("selbenor.api.url", BASE_URL))
            .addConverterFactory(JsonProvider.json.asConverterFactory("application/json; charset=UTF-8".toMediaType()))
            .build()
            .create(ApiService::class.java)
    }
}
