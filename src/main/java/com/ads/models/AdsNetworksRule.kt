package com.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Defaults when no value is given: 10 retries, a 5000 ms timeout and empty mutable lists.
 */
@Keep
data class AdsNetworksRule(
    @b_2("maxRetry")
    var maxRetry: Int = 10,
    @b_2("timeoutMs")
    var timeoutMs: Long = 5000,
    @b_2("adsNetworksData")
    var adsNetworkDataList: MutableList<AdsNetworkData> = mutableListOf(),
    @b_2("adsNetworksBanner")
    var adsNetworksBanner: MutableList<AdsNetworkBanner> = mutableListOf(),
    @b_2("adsNetworksInterstitial")
    var adsNetworksInterstitial: MutableList<AdsNetworkInterstitial> = mutableListOf(),
    @b_2("adsNetworksRewarded")
    var adsNetworksRewarded: MutableList<AdsNetworksRewarded> = mutableListOf(),
)
