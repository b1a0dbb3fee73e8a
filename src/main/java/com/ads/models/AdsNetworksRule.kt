/*
 * Holds ad settings that Gson deserializes: a retry limit, a timeout in milliseconds, and separate
 * network lists for data, banner, interstitial and rewarded ads.
 */
package com.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so JSON keys that are missing leave 10, 5000 and empty lists.
 */
@Keep
data class AdsNetworksRule(
    @SerializedName("maxRetry")
    var maxRetry: Int = 10,
    @SerializedName("timeoutMs")
    var timeoutMs: Long = 5000,
    @SerializedName("adsNetworksData")
    var adsNetworkDataList: MutableList<AdsNetworkData> = mutableListOf(),
    @SerializedName("adsNetworksBanner")
    var adsNetworksBanner: MutableList<AdsNetworkBanner> = mutableListOf(),
    @SerializedName("adsNetworksInterstitial")
    var adsNetworksInterstitial: MutableList<AdsNetworkInterstitial> = mutableListOf(),
    @SerializedName("adsNetworksRewarded")
    var adsNetworksRewarded: MutableList<AdsNetworksRewarded> = mutableListOf(),
)
