/*
 * Builds an ApiError from a failed Retrofit response. It reads the error body once as text, then
 * takes the message from its detail field or falls back to the HTTP reason phrase, then picks the
 * error type by status code. The body text is passed on to parseValidation rather than read again,
 * because a response body stream can be consumed only once.
 */
package com.selbenor.android.sdk.common.internal.network

import com.selbenor.android.sdk.common.api.result.ApiError
import com.selbenor.android.sdk.common.internal.dto.GenericErrorDto
import com.selbenor.android.sdk.common.internal.dto.ValidationErrorDto
import com.selbenor.android.sdk.common.internalapi.serializer.JsonProvider
import com.selbenor.android.sdk.logging.api.Logger
import kotlinx.serialization.json.JsonPrimitive
import retrofit2.Response

/**
 * Turns an unsuccessful response into the [ApiError] for its status, with the server's
 * message (`{"detail": "..."}`) or validation details (`{"detail": [{loc, msg, type}]}`).
 */
internal class ErrorParser(
    private val logger: Logger,
) {
    fun parse(response: Response<*>): ApiError {
        // A body that cannot be read is logged and treated as empty, so an error is still
        // returned.
        val body = try {
            response.errorBody()?.string().orEmpty()
        } catch (e: Exception) {
            logger.w("Failed to read error body", e)
            ""
        }
        // A body that is not GenericErrorDto JSON makes decoding fail and falls back to the reason
        // phrase, for example a 422 whose detail is a list. A blank phrase becomes, for example,
        // "HTTP 503".
        val message = decodeOrNull { JsonProvider.json.decodeFromString<GenericErrorDto>(body).detail }
            ?: response.message().ifBlank { "HTTP ${response.code()}" }

        return when (val code = response.code()) {
            400 -> ApiError.BadRequest(message)
            401 -> ApiError.NotAuthenticated(message)
            403 -> ApiError.NotAuthorized(message)
            404 -> ApiError.NotFound(message)
            408 -> ApiError.Timeout(message)
            409 -> ApiError.Conflict(message)
            422 -> parseValidation(body, message)
            429 -> ApiError.RateLimitExceeded(message)
            // These three are matched before the 5xx range, so 503 becomes ServerUnavailable while
            // 500 becomes Server(500, message).
            502, 503, 504 -> ApiError.ServerUnavailable(message)
            in 500..599 -> ApiError.Server(code, message)
            else -> ApiError.Unknown("HTTP $code: $message")
        }
    }

    private fun parseValidation(body: String, message: String): ApiError {
        // When the body has no list-shaped detail, the result is a plain Validation carrying the
        // outer message.
        val details = decodeOrNull { JsonProvider.json.decodeFromString<ValidationErrorDto>(body).detail }
            ?: return ApiError.Validation(message)
        // A primitive loc entry gives its raw content, so "body" stays body without quotes; any
        // other element gives its JSON text.
        val errors = details.map { detail ->
            ApiError.ValidationErrorDetail(
                location = detail.loc.map { (it as? JsonPrimitive)?.content ?: it.toString() },
                message = detail.msg,
                type = detail.type,
            )
        }
        // Example: two details with msg "field required" and "too long" give the message "field
        // required; too long".
        return ApiError.Validation(errors.joinToString("; ") { it.message }, errors)
    }

    /**
     * SerializationException extends IllegalArgumentException, so malformed or mismatched JSON
     * yields null; other exceptions propagate.
     */
    private inline fun <T> decodeOrNull(block: () -> T): T? = try {
        block()
    } catch (e: IllegalArgumentException) {
        null
    }
}
