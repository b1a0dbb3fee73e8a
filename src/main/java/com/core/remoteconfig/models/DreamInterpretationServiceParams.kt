package com.core.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * Keep retains these property names and their annotations through code shrinking.
 */
@Keep
data class DreamInterpretationServiceParams(
    @b_2("service_url")
    val serviceUrl: String,
    @b_2("interval_for_get_result_ms")
    val intervalForGetResultMs: Long,
    @b_2("max_count_get_result")
    val maxCountGetResult: Int
)
