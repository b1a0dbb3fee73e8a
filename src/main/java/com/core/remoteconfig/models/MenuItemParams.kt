package com.core.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * One entry of MenuAnimationsParams.items, keyed there by a string.
 */
@Keep
data class MenuItemParams(
    @b_2("json_url")
    var jsonUrl: String,
    @b_2("repeat_count")
    var repeatCount: Int,
    @b_2("speed")
    var speed: Double
)
