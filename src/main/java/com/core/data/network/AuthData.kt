/*
 * Gson body for the auth call; userId is written under the snake_case user_id key.
 */
package com.core.data.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthData(
    @SerializedName("appid") val appid: String,
    @SerializedName("appvers") val appvers: Int,
    @SerializedName("user_id") val userId: String
)
