/*
 * Feedback reply; with no SerializedName, Gson reads the JSON key message.
 */
package com.core.data.network

import androidx.annotation.Keep

@Keep
data class FeedbackResponse(
    val message: String
)
