/*
 * Holds a sale's start and end dates as plain strings, with no parsing.
 */
package com.core.remoteconfig.models

import androidx.annotation.Keep

@Keep
data class SaleDates(
    val startDate: String,
    val endDate: String
)
