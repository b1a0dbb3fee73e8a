/*
 * Holds feedback reply text, read by Gson from key "message".
 */
package com.core.data.repository.dream_interpretation.network

import androidx.annotation.Keep

@Keep
data class FeedbackResponse(
    val message: String
)
