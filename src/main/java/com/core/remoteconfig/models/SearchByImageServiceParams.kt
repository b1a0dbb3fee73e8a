package com.core.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * serviceVersion is the only nullable field and defaults to null when omitted.
 */
@Keep
data class SearchByImageServiceParams(
    @b_2("service_url")
    val serviceUrl: String,
    @b_2("interval_for_get_result_ms")
    val intervalForGetResultMs: Long,
    @b_2("max_count_get_result")
    val maxCountGetResult: Int,
    @b_2("top_n")
    val topN: Int,
    @b_2("threshold")
    val threshold: Double,
    @b_2("service_version")
    val serviceVersion: Int? = null
)
