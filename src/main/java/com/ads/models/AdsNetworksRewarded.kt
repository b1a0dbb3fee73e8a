/*
 * Rewarded network entry that shares ParamsInterstitial with interstitials; isDisabled is its only
 * mutable field.
 */
package com.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdsNetworksRewarded(
    @SerializedName("classname") val classname: String,
    @SerializedName("ecpm") val ecpm: Double,
    @SerializedName("params") val params: ParamsInterstitial,
    var isDisabled: Boolean = false
)
