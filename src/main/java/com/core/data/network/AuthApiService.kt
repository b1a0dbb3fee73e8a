/*
 * Retrofit endpoints for authentication: /auth posts AuthData as the JSON body, while /refresh
 * sends the refresh token as a query parameter instead.
 */
package com.core.data.network

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface AuthApiService {

    @POST("/auth")
    suspend fun authenticate(@Body authData: AuthData): Response<AuthResponse>

    @POST("/refresh")
    suspend fun refreshToken(@Query("refresh_token") refreshToken: String): Response<RefreshTokenResonse>

}
