/*
 * Runs Retrofit calls and turns every outcome into an ApiResult instead of letting errors escape.
 * All three methods follow one pattern. Each invokes the call and treats a successful status with
 * a body as Success. A non-successful Response goes to ErrorParser, and thrown exceptions become
 * Network, Server or Unknown failures, with each failure logged under the caller's tag. The
 * methods differ only in how the call is typed and what is done with the body.
 */
package com.selbenor.android.sdk.common.internal.network

import com.selbenor.android.sdk.common.api.result.ApiError
import com.selbenor.android.sdk.common.api.result.ApiResult
import com.selbenor.android.sdk.common.internal.repository.GetUnconsumedOrdersCall
import com.selbenor.android.sdk.common.internal.repository.UnitRequest
import com.selbenor.android.sdk.logging.api.Logger
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.HttpException
import retrofit2.Response

internal class ApiCaller(
    private val logger: Logger,
    private val errorParser: ErrorParser,
) {

    /**
     * On success the body is passed through transform. A successful status with a null body, as
     * with a 204, becomes an Unknown failure rather than a Success.
     */
    suspend fun <T : Any, R> execute(
        tag: String,
        call: suspend () -> Response<T>,
        transform: (T) -> R,
    ): ApiResult<R> = try {
        val response = call()
        if (response.isSuccessful) {
            response.body()?.let { body -> ApiResult.Success(transform(body)) }
                ?: run {
                    logger.e("$tag: Empty response body")
                    ApiResult.Failure(ApiError.Unknown("Empty response body"))
                }
        } else {
            logger.e("$tag error: ${response.code()} - ${response.message()}")
            ApiResult.Failure(errorParser.parse(response))
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the broader catches so that coroutine cancellation still
        // propagates. Without this, the final Exception catch would turn it into an Unknown
        // failure.
        throw e
    } catch (e: IOException) {
        logger.e("$tag: Network error", e)
        // Exception messages can be null, so each failure falls back to a fixed text.
        ApiResult.Failure(ApiError.Network(e.message ?: "Network error"))
    } catch (e: HttpException) {
        logger.e("$tag: HTTP error", e)
        ApiResult.Failure(ApiError.Server(e.code(), e.message ?: "HTTP error"))
    } catch (e: Exception) {
        logger.e("$tag: Unexpected error", e)
        ApiResult.Failure(ApiError.Unknown(e.message ?: "Unknown error"))
    }

    /**
     * The body is never read, so a successful status counts as Success even when the response has
     * no content.
     */
    suspend fun executeUnit(
        tag: String,
        call: UnitRequest,
    ): ApiResult<Unit> = try {
        val response = call()
        if (response.isSuccessful) ApiResult.Success(Unit) else {
            logger.e("$tag error: ${response.code()} - ${response.message()}")
            ApiResult.Failure(errorParser.parse(response))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        logger.e("$tag: Network error", e)
        ApiResult.Failure(ApiError.Network(e.message ?: "Network error"))
    } catch (e: HttpException) {
        logger.e("$tag: HTTP error", e)
        ApiResult.Failure(ApiError.Server(e.code(), e.message ?: "HTTP error"))
    } catch (e: Exception) {
        logger.e("$tag: Unexpected error", e)
        ApiResult.Failure(ApiError.Unknown(e.message ?: "Unknown error"))
    }

    suspend fun <T : Any> executeBlock(
        tag: String,
        call: GetUnconsumedOrdersCall,
    ): ApiResult<T> = try {
        // The cast is unchecked because of type erasure, so nothing here verifies that the body
        // matches T. The caller must choose a T that matches what the call actually returns.
        @Suppress("UNCHECKED_CAST")
        val response = call() as Response<T>
        if (response.isSuccessful) {
            response.body()?.let { body -> ApiResult.Success(body) }
                ?: run {
                    logger.e("$tag: Empty response body")
                    ApiResult.Failure(ApiError.Unknown("Empty response body"))
                }
        } else {
            logger.e("$tag error: ${response.code()} - ${response.message()}")
            ApiResult.Failure(errorParser.parse(response))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        logger.e("$tag: Network error", e)
        ApiResult.Failure(ApiError.Network(e.message ?: "Network error"))
    } catch (e: HttpException) {
        logger.e("$tag: HTTP error", e)
        ApiResult.Failure(ApiError.Server(e.code(), e.message ?: "HTTP error"))
    } catch (e: Exception) {
        logger.e("$tag: Unexpected error", e)
        ApiResult.Failure(ApiError.Unknown(e.message ?: "Unknown error"))
    }
}
