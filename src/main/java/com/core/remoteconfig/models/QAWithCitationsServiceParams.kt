/*
 * Holds Gson-mapped parameters for the question-answering service in the same shape as the other
 * service models: a URL, an interval in milliseconds and a maximum count.
 */
package com.core.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class QAWithCitationsServiceParams(
    @SerializedName("service_url")
    val serviceUrl: String,
    @SerializedName("interval_for_get_result_ms")
    val intervalForGetResultMs: Long,
    @SerializedName("max_count_get_result")
    val maxCountGetResult: Int
)
