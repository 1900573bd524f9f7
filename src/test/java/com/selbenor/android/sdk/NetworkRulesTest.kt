package com.selbenor.android.sdk

import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.api.result.ApiError
import com.selbenor.android.sdk.common.internal.mapper.common.toApiLocaleDto
import com.selbenor.android.sdk.common.internal.network.ErrorParser
import com.selbenor.android.sdk.internal.data.network.interceptor.ApiRequestInterceptor
import com.selbenor.android.sdk.logging.api.LogLevel
import com.selbenor.android.sdk.logging.api.Logger
import com.selbenor.android.sdk.logging.internalapi.LevelFilteredLogger
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

class NetworkRulesTest {
    private val messages = mutableListOf<String>()
    private val logger = object : Logger {
        override fun d(message: String, throwable: Throwable?) { messages += "D $message" }
        override fun i(message: String, throwable: Throwable?) { messages += "I $message" }
        override fun w(message: String, throwable: Throwable?) { messages += "W $message" }
        override fun e(message: String, throwable: Throwable?) { messages += "E $message" }
    }

    /**
     * Builds a Retrofit error response with a JSON body and the given HTTP reason phrase, then
     * parses it.
     */
    private fun error(code: Int, body: String, message: String = "Status $code") = ErrorParser(logger).parse(
        Response.error<Unit>(
            body.toResponseBody("application/json".toMediaType()),
            okhttp3.Response.Builder().code(code).message(message).protocol(Protocol.HTTP_1_1)
                .request(Request.Builder().url("http://127.0.0.1/").build()).build()
        )
    )

    @Test
    fun errorStatusesMapToApiErrors() {
        val detail = """{"detail":"nope"}"""
        assertEquals(ApiError.BadRequest("nope"), error(400, detail))
        assertEquals(ApiError.NotAuthenticated("nope"), error(401, detail))
        assertEquals(ApiError.NotAuthorized("nope"), error(403, detail))
        assertEquals(ApiError.NotFound("nope"), error(404, detail))
        assertEquals(ApiError.Conflict("nope"), error(409, detail))
        assertEquals(ApiError.RateLimitExceeded("nope"), error(429, detail))
        assertEquals(ApiError.ServerUnavailable("nope"), error(503, detail))
        // A body that is not JSON falls back to the status code and the HTTP reason phrase.
        assertEquals(ApiError.Server(500, "Internal"), error(500, "<html>oops</html>", "Internal"))
        // A list detail becomes one entry per error, the message is taken from that entry, and the
        // numeric index 0 in loc becomes the string "0".
        assertEquals(
            ApiError.Validation("too short", listOf(ApiError.ValidationErrorDetail(listOf("body", "items", "0"), "too short", "too_short"))),
            error(422, """{"detail":[{"loc":["body","items",0],"msg":"too short","type":"too_short"}]}""")
        )
        // A plain string detail on 422 still gives Validation.
        assertEquals(ApiError.Validation("nope"), error(422, detail))
    }

    @Test
    fun requestsCarryTheApiKeyAndSdkHeaders() {
        var seen: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiRequestInterceptor("sk_test"))
            .addInterceptor { chain ->
                seen = chain.request()
                okhttp3.Response.Builder().code(204).message("").protocol(Protocol.HTTP_1_1).request(chain.request())
                    .body("".toResponseBody()).build()
            }
            .build()
        client.newCall(Request.Builder().url("http://127.0.0.1/sdk/v1/items").build()).execute().close()
        assertEquals("sk_test", seen!!.header(ApiRequestInterceptor.HEADER_API_KEY))
        assertEquals("android", seen!!.header(ApiRequestInterceptor.HEADER_SDK_PLATFORM))
    }

    @Test
    fun everyLocaleMapsToTheApiCodeOfTheSameLanguage() {
        for (locale in Locale.entries) {
            // Each locale's API code equals its serialized name without the quotes.
            assertEquals(Json.encodeToString(Locale.serializer(), locale).trim('"'), locale.toApiLocaleDto().toString())
        }
    }

    @Test
    fun loggerPassesOnlyMessagesAtOrAboveItsLevel() {
        val filtered = LevelFilteredLogger(logger, LogLevel.WARN)
        filtered.d("d"); filtered.i("i"); filtered.w("w"); filtered.e("e")
        // NONE drops even errors, so "never" must not appear.
        LevelFilteredLogger(logger, LogLevel.NONE).e("never")
        assertEquals(listOf("W w", "E e"), messages)
    }
}
