package com.core.remoteconfig.models

import androidx.annotation.Keep

import z8.b_2

/**
 * items is nullable despite its empty default, so callers must handle null.
 */
@Keep
data class MenuAnimationsParams(
    @b_2("items")
    val items: Map<String, MenuItemParams>? = mapOf()
)
