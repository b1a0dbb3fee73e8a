package com.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Kotlin requires unitId to be non-null whenever a Params is constructed.
 */
@Keep
data class Params(
    @b_2("unitId") val unitId: String
)
