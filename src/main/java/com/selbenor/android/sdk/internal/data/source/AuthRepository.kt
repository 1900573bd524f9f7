/*
 * Wraps each authentication call of the service in a suspend method that turns the HTTP response
 * into a domain result instead of throwing. Every method follows the same path. It builds a
 * request, directly or through a mapper, and calls the service. A successful body is mapped to a
 * success model. An empty body, a non-success status or any exception other than cancellation is
 * logged and returned as a method-specific failure object. The class keeps no state between calls,
 * and confirmLogin takes a session id of the kind startLogin returns in SessionSuccess.
 */
package com.selbenor.android.sdk.internal.data.source

import com.selbenor.android.sdk.internal.data.mapper.ConfirmLoginMapper
import com.selbenor.android.sdk.internal.data.mapper.LookupMapper
import com.selbenor.android.sdk.internal.data.mapper.StartLoginMapper
import com.selbenor.android.sdk.internal.data.model.auth.ConfirmLoginRequest
import com.selbenor.android.sdk.internal.data.model.user.SignupRequest
import com.selbenor.android.sdk.internal.data.service.AuthUserService
import com.selbenor.android.sdk.internal.domain.model.DefaultFailure
import com.selbenor.android.sdk.internal.domain.model.DefaultFailureState
import com.selbenor.android.sdk.internal.domain.model.EmailAddress
import com.selbenor.android.sdk.internal.domain.model.EmailCheckSuccess
import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest
import com.selbenor.android.sdk.internal.domain.model.AuthFailure
import com.selbenor.android.sdk.internal.domain.model.Failure
import com.selbenor.android.sdk.internal.domain.model.GeoState
import com.selbenor.android.sdk.internal.domain.model.PaymentError
import com.selbenor.android.sdk.internal.domain.model.ScreenState
import com.selbenor.android.sdk.internal.domain.model.SessionSuccess
import com.selbenor.android.sdk.internal.domain.model.SignupUser
import com.selbenor.android.sdk.internal.domain.model.Success
import com.selbenor.android.sdk.internal.domain.model.UnauthorizedError
import com.selbenor.android.sdk.internal.domain.model.UnknownErrorResult
import com.selbenor.android.sdk.internal.domain.model.UserProfile
import com.selbenor.android.sdk.internal.domain.model.UserSuccess
import com.selbenor.android.sdk.logging.api.Logger

import java.util.concurrent.CancellationException

/**
 * Holds no mutable fields; both dependencies are supplied by the caller, so one instance can serve
 * every call.
 */
internal class AuthRepository(
    private val apiService: AuthUserService,
    private val logger: Logger
) {

    /**
     * Returns Any because the success type EmailCheckSuccess and the failure type
     * DefaultFailureState share no declared type here, so callers have to check the runtime type.
     * For example, a 2xx reply with a body yields exists and emailVerified, while a 500 logs its
     * code and message and yields DefaultFailureState.
     */
    suspend fun lookupAccount(parameters: EmailAddress): Any {
        return try {
            val request = LookupMapper.toRequest(parameters)
            val response = apiService.lookupUser(request)
            if (response.isSuccessful) {
                // A successful status with no body is treated as a failure rather than as a
                // success with default values.
                response.body()?.let { 
                    EmailCheckSuccess(
                        exists = it.exists,
                        emailVerified = it.emailVerified
                    )
                } ?: run {
                    logger.e("Lookup: response body is null")
                    DefaultFailureState()
                }
            } else {
                logger.e("Lookup: error response ${response.code()} - ${response.message()}")
                DefaultFailureState()
            }
        } catch (cancellation: CancellationException) {
            // Cancellation must reach the calling coroutine
            throw cancellation
        } catch (error: Exception) {
            // Any other exception, including one thrown while the mapper builds the request, is
            // logged with its stack trace and turned into the failure value.
            logger.e("Lookup: caught exception", error)
            DefaultFailureState()
        }
    }

    /**
     * Only email and phone come from the caller; the last two request arguments are always null
     * and false.
     */
    suspend fun signUp(parameters: SignupUser): Any {
        return try {
            val request = SignupRequest(
                email = parameters.email,
                phone = parameters.phone,
                null,
                false
            )
            val response = apiService.signUpUser(request)
            if (response.isSuccessful) {
                response.body()?.let { 
                    // Copies the response fields one to one into UserProfile; fetchUser builds the
                    // same profile from its own response.
                    Success(
                        UserProfile(
                            id = it.id,
                            email = it.email,
                            phone = it.phone,
                            fullName = it.fullName,
                            verified = it.verified,
                            emailVerified = it.emailVerified,
                            phoneVerified = it.phoneVerified
                        )
                    )
                } ?: run {
                    logger.e("Signup: response body is null")
                    Failure()
                }
            } else {
                logger.e("Signup: error response ${response.code()} - ${response.message()}")
                Failure()
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            logger.e("Signup: caught exception", error)
            Failure()
        }
    }

    /**
     * Returns UnknownErrorResult in all three failure cases, so callers cannot tell a transport
     * error from a bad status.
     */
    suspend fun startLogin(parameters: EmailVerificationRequest): Any {
        return try {
            val request = StartLoginMapper.toRequest(parameters)
            val response = apiService.startLogin(request)
            if (response.isSuccessful) {
                response.body()?.let {  
                    // The redacted email and phone are passed through as the server returned them,
                    // with no local masking.
                    SessionSuccess(
                        sessionId = it.sessionId,
                        emailRedacted = it.emailRedacted,
                        phoneRedacted = it.phoneRedacted
                   )
                } ?: run {
                    logger.e("Start login: response body is null")
                    UnknownErrorResult()
                }
            } else {
                logger.e("Start login: error response ${response.code()} - ${response.message()}")
                UnknownErrorResult()
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            logger.e("Start login: caught exception", error)
            UnknownErrorResult()
        }
    }

    suspend fun confirmLogin(sessionId: String, code: String): ScreenState {
        return try {
            val response = apiService.confirmLogin(ConfirmLoginRequest(sessionId, code))
            // The 401 check must come before the isSuccessful test, because a 401 is also
            // unsuccessful and would otherwise be reported as PaymentError. It is also the only
            // failure in this method that is not logged.
            if (response.code() == 401) {
                AuthFailure(UnauthorizedError)
            } else if (!response.isSuccessful) {
                logger.e("Confirm login: failed with response ${response.code()} - ${response.message()}")
                AuthFailure(PaymentError)
            } else {
                response.body()?.let { 
                    // For a successful body, ConfirmLoginMapper alone decides which ScreenState is
                    // returned.
                    ConfirmLoginMapper.toResult(it)
                } ?: run {
                    logger.e("Confirm login: response body is null")
                    AuthFailure(PaymentError)
                }
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            logger.e("Confirm login: caught exception", error)
            // Exceptions end up as the same PaymentError as a non-401 bad status, so 401 is the
            // only failure callers can tell apart.
            AuthFailure(PaymentError)
        }
    }

    suspend fun fetchUser(sessionJwt: String): GeoState {
        return try {
            // The token is sent as a bearer credential, so the caller passes the raw JWT without
            // the "Bearer" prefix.
            val response = apiService.getCurrentUser("Bearer $sessionJwt")
            if (response.isSuccessful) {
                response.body()?.let {
                    UserSuccess(
                        UserProfile(
                            id = it.id,
                            email = it.email,
                            phone = it.phone,
                            fullName = it.fullName,
                            verified = it.verified,
                            emailVerified = it.emailVerified,
                            phoneVerified = it.phoneVerified
                        )
                    )
                } ?: run {
                    logger.e("Get user: response body is null")
                    // An empty body, a bad status and an exception all give a new DefaultFailure,
                    // and no status code reaches the caller.
                    DefaultFailure()
                }
            } else {
                logger.e("Get user: error response ${response.code()} - ${response.message()}")
                DefaultFailure()
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            logger.e("Get user: caught exception", error)
            DefaultFailure()
        }
    }
}
