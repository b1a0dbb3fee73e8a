/*
 * Holds the integer purchaseState read from the server's purchase verification reply.
 */
package com.core.data.repository.dream_interpretation.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseVerificationResponse(
    @SerializedName("purchaseState")
    val purchaseState: Int
)
