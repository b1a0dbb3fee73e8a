/*
 * Auth reply whose single field holds an encrypted payload string.
 */
package com.core.data.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthResponse(
    @SerializedName("encrypted_response") val encryptedResponse: String
)
