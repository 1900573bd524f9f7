/*
 * Success carries a value and Failure an ApiError; both compare by runtime class and contents.
 */
package com.selbenor.android.sdk.common.api.result

/**
 * Sealed type representing the outcome of an API call.
 */
sealed class ApiResult<out T> {

    class Success<out T>(val value: T) : ApiResult<T>() {
        override fun toString() = "ApiResult.Success(value=$value)"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as Success<*>).value == value
        /**
         * A null value hashes to 0, because T may be a nullable type.
         */
        override fun hashCode() = value?.hashCode() ?: 0
    }

    /**
     * Typed as ApiResult<Nothing> so that, through the out variance, one Failure fits any
     * ApiResult<T>.
     */
    class Failure(val error: ApiError) : ApiResult<Nothing>() {
        override fun toString() = "ApiResult.Failure(error=$error)"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as Failure).error == error
        override fun hashCode() = error.hashCode()
    }

    val isSuccess get() = this is Success<*>
    val isFailure get() = this is Failure

    /**
     * Returns null for a Failure and also for Success(null), so check isSuccess when T is
     * nullable.
     */
    val valueOrNull: T? get() = (this as? Success<T>)?.value
    val errorOrNull: ApiError? get() = (this as? Failure)?.error
}
