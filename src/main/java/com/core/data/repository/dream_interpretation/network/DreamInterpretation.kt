package com.core.data.repository.dream_interpretation.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DreamInterpretation(
    @b_2("summary")
    val summary: String,

    @b_2("dream_symbols")
    val dreamSymbols: List<String>,

    @b_2("reminder_day_1")
    val reminderDay1: String,

    @b_2("reminder_day_2")
    val reminderDay2: String,

    @b_2("reminder_day_3")
    val reminderDay3: String
)
