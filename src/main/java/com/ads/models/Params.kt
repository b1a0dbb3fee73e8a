/*
 * Carries one ad unit identifier, read from the JSON key unitId.
 */
package com.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Params(
    @SerializedName("unitId") val unitId: String
)
