/*
 * Holds Gson-mapped parameters for the image search service: a URL, an interval in milliseconds
 * and a maximum count as in the other service models, plus top_n, a Double threshold and a
 * service_version that is null when absent.
 */
package com.core.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SearchByImageServiceParams(
    @SerializedName("service_url")
    val serviceUrl: String,
    @SerializedName("interval_for_get_result_ms")
    val intervalForGetResultMs: Long,
    @SerializedName("max_count_get_result")
    val maxCountGetResult: Int,
    @SerializedName("top_n")
    val topN: Int,
    @SerializedName("threshold")
    val threshold: Double,
    @SerializedName("service_version")
    val serviceVersion: Int? = null
)
