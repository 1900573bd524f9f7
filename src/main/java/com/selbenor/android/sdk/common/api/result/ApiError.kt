/*
 * Defines the closed set of failures an API call can report, each with a readable debugMessage;
 * Server adds a numeric code and Validation adds per-field details. Each class variant implements
 * equals, hashCode and toString by hand to get value semantics: two errors are equal only when
 * their runtime classes match and all their fields are equal. PlayerIdNotSet is the one singleton,
 * with a fixed message, and ApiResult.Failure wraps any of these values.
 */
package com.selbenor.android.sdk.common.api.result

sealed interface ApiError {
    val debugMessage: String

    class Network(override val debugMessage: String) : ApiError {
        override fun toString() = "ApiError.Network(message='$debugMessage')"
        /**
         * The javaClass test yields false for null or for another variant and short-circuits
         * before the cast, so the cast cannot fail. Variants with the same message are unequal yet
         * hash alike; for example, Network("x") and Timeout("x") share a hashCode, which
         * hash-based collections tolerate.
         */
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as Network).debugMessage == debugMessage
        override fun hashCode() = debugMessage.hashCode()
    }

    class Timeout(override val debugMessage: String) : ApiError {
        override fun toString() = "ApiError.Timeout(message='$debugMessage')"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as Timeout).debugMessage == debugMessage
        override fun hashCode() = debugMessage.hashCode()
    }

    class Server(val code: Int, override val debugMessage: String) : ApiError {
        override fun toString() = "ApiError.Server(code=$code, message='$debugMessage')"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as Server).code == code && other.debugMessage == debugMessage
        /**
         * Mixes both fields that equals checks, so equal Servers hash equally; for code 500 and a
         * message hash h the result is 15500 + h, with Int overflow wrapping silently.
         */
        override fun hashCode() = code * 31 + debugMessage.hashCode()
    }

    class ServerUnavailable(override val debugMessage: String) : ApiError {
        override fun toString() = "ApiError.ServerUnavailable(message='$debugMessage')"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as ServerUnavailable).debugMessage == debugMessage
        override fun hashCode() = debugMessage.hashCode()
    }

    /**
     * errors defaults to an empty list, so a Validation built from a message alone equals one
     * built with an explicit emptyList().
     */
    class Validation(
        override val debugMessage: String,
        val errors: List<ValidationErrorDetail> = emptyList()
    ) : ApiError {
        override fun toString() = "ApiError.Validation(message='$debugMessage', errors=$errors)"
        /**
         * errors is compared element by element through ValidationErrorDetail.equals, so the same
         * details in a different order make two Validations unequal.
         */
        override fun equals(other: Any?) = other?.javaClass == javaClass &&
            (other as Validation).debugMessage == debugMessage && other.errors == errors
        override fun hashCode() = debugMessage.hashCode() * 31 + errors.hashCode()
    }

    class NotAuthenticated(override val debugMessage: String) : ApiError {
        override fun toString() = "ApiError.NotAuthenticated(message='$debugMessage')"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as NotAuthenticated).debugMessage == debugMessage
        override fun hashCode() = debugMessage.hashCode()
    }

    class NotAuthorized(override val debugMessage: String) : ApiError {
        override fun toString() = "ApiError.NotAuthorized(message='$debugMessage')"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as NotAuthorized).debugMessage == debugMessage
        override fun hashCode() = debugMessage.hashCode()
    }

    class NotFound(override val debugMessage: String) : ApiError {
        override fun toString() = "ApiError.NotFound(message='$debugMessage')"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as NotFound).debugMessage == debugMessage
        override fun hashCode() = debugMessage.hashCode()
    }

    class Conflict(override val debugMessage: String) : ApiError {
        override fun toString() = "ApiError.Conflict(message='$debugMessage')"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as Conflict).debugMessage == debugMessage
        override fun hashCode() = debugMessage.hashCode()
    }

    class RateLimitExceeded(override val debugMessage: String) : ApiError {
        override fun toString() = "ApiError.RateLimitExceeded(message='$debugMessage')"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as RateLimitExceeded).debugMessage == debugMessage
        override fun hashCode() = debugMessage.hashCode()
    }

    class Unknown(override val debugMessage: String) : ApiError {
        override fun toString() = "ApiError.Unknown(message='$debugMessage')"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as Unknown).debugMessage == debugMessage
        override fun hashCode() = debugMessage.hashCode()
    }

    class BadRequest(override val debugMessage: String) : ApiError {
        override fun toString() = "ApiError.BadRequest(message='$debugMessage')"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as BadRequest).debugMessage == debugMessage
        override fun hashCode() = debugMessage.hashCode()
    }

    object PlayerIdNotSet : ApiError {
        override val debugMessage: String =
            "Player ID not set. Call Selbenor.setPlayerId() first."
        override fun toString() = "ApiError.PlayerIdNotSet(message='$debugMessage')"
        /**
         * Identity is enough because the object has a single instance; its hashCode stays constant
         * because the message never changes.
         */
        override fun equals(other: Any?) = this === other
        override fun hashCode() = debugMessage.hashCode()
    }

    /**
     * One entry of a Validation error; location is a path of string segments, compared as an
     * ordered list.
     */
    class ValidationErrorDetail(
        val location: List<String>,
        val message: String,
        val type: String
    ) {
        override fun toString() =
            "ValidationErrorDetail(location=$location, message='$message', type='$type')"
        override fun equals(other: Any?) =
            other?.javaClass == javaClass && (other as ValidationErrorDetail).location == location &&
                other.message == message && other.type == type
        /**
         * Folds the three fields in the order equals checks them, multiplying by 31 at each step,
         * so equal details always hash alike.
         */
        override fun hashCode() = (location.hashCode() * 31 + message.hashCode()) * 31 + type.hashCode()
    }
}
