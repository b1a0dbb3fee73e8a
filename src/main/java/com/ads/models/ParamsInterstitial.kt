/*
 * Has the same shape as Params, one unitId string, but is a distinct type.
 */
package com.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParamsInterstitial(
    @SerializedName("unitId") val unitId: String
)
