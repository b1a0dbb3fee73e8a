/*
 * Holds one parsed interpretation: a summary, a list of dream symbols and three day-numbered
 * reminder texts, each read by Gson from its snake_case JSON key.
 */
package com.core.data.repository.dream_interpretation.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DreamInterpretation(
    @SerializedName("summary")
    val summary: String,

    @SerializedName("dream_symbols")
    val dreamSymbols: List<String>,

    @SerializedName("reminder_day_1")
    val reminderDay1: String,

    @SerializedName("reminder_day_2")
    val reminderDay2: String,

    @SerializedName("reminder_day_3")
    val reminderDay3: String
)
