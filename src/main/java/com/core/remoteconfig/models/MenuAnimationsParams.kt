/*
 * Maps menu item keys to their animation parameters, and items defaults to an empty map while
 * still being nullable.
 */
package com.core.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MenuAnimationsParams(
    @SerializedName("items")
    val items: Map<String, MenuItemParams>? = mapOf()
)
