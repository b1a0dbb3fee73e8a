package com.core.data.repository.dream_interpretation.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PurchaseVerificationRequest(
    @b_2("product_id")
    val productId: String,

    @b_2("purchase_token")
    val purchaseToken: String
)
