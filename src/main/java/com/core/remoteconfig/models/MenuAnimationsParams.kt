package com.core.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * items is nullable despite its empty default, so callers must handle null.
 */
@Keep
data class MenuAnimationsParams(
    @b_2("items")
    val items: Map<String, MenuItemParams>? = mapOf()
)
