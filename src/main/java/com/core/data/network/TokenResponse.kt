/*
 * Access and refresh token pair; the empty companion object lets extension functions attach to the
 * type.
 */
package com.core.data.network

import androidx.annotation.Keep

@Keep
data class TokenResponse(
    val accessToken: String,
    val refreshToken: String,
) {
    companion object
}
