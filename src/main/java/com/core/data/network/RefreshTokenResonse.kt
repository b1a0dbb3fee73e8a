/*
 * Refresh reply mapping the access_token JSON key to accessToken.
 */
package com.core.data.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RefreshTokenResonse(
    @SerializedName("access_token") val accessToken: String
)
