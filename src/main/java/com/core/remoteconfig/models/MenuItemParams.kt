/*
 * Holds the animation settings for one menu item as mutable fields from Gson: a JSON file URL, a
 * repeat count and a Double speed.
 */
package com.core.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MenuItemParams(
    @SerializedName("json_url")
    var jsonUrl: String,
    @SerializedName("repeat_count")
    var repeatCount: Int,
    @SerializedName("speed")
    var speed: Double
)
