/*
 * Describes the dream text, language, age, gender and emotion ids sent for interpretation.
 * validateInfo returns a user-facing error or null; validateAndTruncateInfo returns a bounded
 * copy.
 */
package com.core.data.repository.dream_interpretation.network

import androidx.annotation.Keep
import com.core.data.R
import java.util.Date
import strings.RemoteStrings
import com.google.gson.annotations.SerializedName

@Keep
data class InterpretDreamRequest(
    @SerializedName("dream_description")
    val dreamDescription: String,

    @SerializedName("lang_id")
    val langId: Int,

    @SerializedName("age")
    val age: Int,

    @SerializedName("gender_id")
    val genderId: Int,

    @SerializedName("emotions_during_dream_id")
    val emotionsDuringDreamId: Int,

    @SerializedName("emotional_state_after_dream_id")
    val emotionalStateAfterDreamId: Int,

    val date: Date? = null
) {
    fun validateInfo(remoteStrings: RemoteStrings): String? {
        if (dreamDescription.isEmpty()) {
            return remoteStrings.getString(
                R.string.empty_description
            )
        }

        val words = dreamDescription
            .trim()
            .split("\\s+".toRegex())
            .filter { it.isNotEmpty() }

        if (words.size < 6) {
            return remoteStrings.getString(
                R.string.enter_min_words,
                6
            )
        }

        return null
    }

    fun validateAndTruncateInfo(): InterpretDreamRequest {
        val description = dreamDescription.take(1000)

        // Ages outside 0..130 become 0: 131 and -1 give 0, while 130 is kept.
        val age = if (age < 0 || age >= 131) {
            0
        } else {
            age
        }

        // The copy leaves date null and keeps at most 1000 characters of text.
        return InterpretDreamRequest(
            dreamDescription = description,
            langId = langId,
            age = age,
            genderId = genderId,
            emotionsDuringDreamId = emotionsDuringDreamId,
            emotionalStateAfterDreamId = emotionalStateAfterDreamId
        )
    }
}
