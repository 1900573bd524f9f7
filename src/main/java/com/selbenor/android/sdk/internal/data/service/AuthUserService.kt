/*
 * Declares Retrofit suspend endpoints for login, user lookup, signup and reading the current user.
 * Retrofit builds the implementation, and every method returns the raw Response, so callers check
 * the status code and body themselves.
 */
package com.selbenor.android.sdk.internal.data.service

import com.selbenor.android.sdk.internal.data.model.auth.ConfirmLoginRequest
import com.selbenor.android.sdk.internal.data.model.auth.ConfirmLoginResponse
import com.selbenor.android.sdk.internal.data.model.auth.StartLoginRequest
import com.selbenor.android.sdk.internal.data.model.auth.StartLoginResponse
import com.selbenor.android.sdk.internal.data.model.user.LookupRequest
import com.selbenor.android.sdk.internal.data.model.user.LookupResponse
import com.selbenor.android.sdk.internal.data.model.user.SignupRequest
import com.selbenor.android.sdk.internal.data.model.user.UserReadDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

internal interface AuthUserService {

    @POST("api/v1/auth/start_login")
    suspend fun startLogin(@Body request: StartLoginRequest): Response<StartLoginResponse>

    @POST("api/v1/auth/confirm_login")
    suspend fun confirmLogin(@Body request: ConfirmLoginRequest): Response<ConfirmLoginResponse>

    @POST("api/v1/users/lookup")
    suspend fun lookupUser(@Body request: LookupRequest): Response<LookupResponse>

    @POST("api/v1/users/signup")
    suspend fun signUpUser(@Body request: SignupRequest): Response<UserReadDto>

    /**
     * The token string is sent as the whole Authorization header value, so any scheme prefix must
     * already be in it; no other method here sends a header.
     */
    @GET("api/v1/users/me")
    suspend fun getCurrentUser(@Header("Authorization") paylinkToken: String): Response<UserReadDto>
}
