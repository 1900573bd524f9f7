package com.selbenor.android.sdk.internal.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the SDK's headers to each request, and the API key when one is given.
 */
class ApiRequestInterceptor(
    private val apiKey: String? = null,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header(HEADER_SDK_PLATFORM, "android")
            .apply { apiKey?.let { header(HEADER_API_KEY, it) } }
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val HEADER_API_KEY = "X-Api-Key"
        const val HEADER_SDK_PLATFORM = "X-Sdk-Platform"
    }
}
