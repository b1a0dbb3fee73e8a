package com.core.data.repository.dream_interpretation.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PurchaseVerificationResponse(
    @b_2("purchaseState")
    val purchaseState: Int
)
