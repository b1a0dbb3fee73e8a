/*
 * Describes one cross-promotion link parsed by Gson; since every property has a default, missing
 * JSON keys keep values such as language "en" and Glide's Priority.LOW.
 */
package com.ads.adsnetworks.crosspromo.models

import com.bumptech.glide.Priority
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Link (
    @SerializedName("id")
    var id: Int           = 0,
    @SerializedName("applicationId")
    var applicationId: String = "",
    @SerializedName("definition")
    var definition: String    = "",
    @SerializedName("url")
    var url: String           = "",
    @SerializedName("language")
    var language: String      = "en",
    @SerializedName("priority")
    var priority: Priority    = Priority.LOW
)
