/*
 * Ad network entry: class name, optional params string, and orderNum defaulting to 0.
 */
package com.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdsNetworkData(
    @SerializedName("classname") val classname: String,
    @SerializedName("params") val params: String? = null,
    @SerializedName("orderNum") val orderNum: Int = 0
)
