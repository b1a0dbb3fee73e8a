/*
 * Pairs a product id with its purchase token, sent as product_id and purchase_token for server
 * verification.
 */
package com.core.data.repository.dream_interpretation.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseVerificationRequest(
    @SerializedName("product_id")
    val productId: String,

    @SerializedName("purchase_token")
    val purchaseToken: String
)
