package com.ads.models

import androidx.annotation.Keep
import z8.b_2

/**
 * Kotlin requires unitId to be non-null whenever a ParamsInterstitial is constructed.
 */
@Keep
data class ParamsInterstitial(
    @b_2("unitId") val unitId: String
)
