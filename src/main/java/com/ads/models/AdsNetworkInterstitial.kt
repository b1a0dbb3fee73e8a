/*
 * Interstitial network entry parsed by Gson; only isDisabled is mutable, so it can change after
 * parsing.
 */
package com.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdsNetworkInterstitial(
    @SerializedName("classname") val classname: String,
    @SerializedName("params") val params: ParamsInterstitial,
    @SerializedName("ecpm") val ecpm: Double,
    var isDisabled: Boolean = false
)
