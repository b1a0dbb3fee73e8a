/*
 * Gson request body carrying thumbs-up or thumbs-down feedback for a task. The report reason is
 * serialized through ReportReasonAdapter, and both optional fields default to null.
 */
package com.core.data.network

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import model.ReportReason
import model.ReportReasonAdapter

@Keep
data class FeedbackRequest(
    @SerializedName("task_id") val taskId: String,
    @SerializedName("thumbs_up") val thumbsUp: Boolean,
    @JsonAdapter(ReportReasonAdapter::class)
    @SerializedName("report_reason") val reportReason: ReportReason? = null,
    @SerializedName("other_reason_details") val otherReasonDetails: String? = null
)
