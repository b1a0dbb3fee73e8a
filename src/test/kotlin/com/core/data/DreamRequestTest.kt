/*
 * Checks the dream request's rules for the description and its truncation of oversized values,
 * using the app's string resources for the messages.
 */
package com.core.data

import com.core.data.repository.dream_interpretation.network.InterpretDreamRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import strings.RemoteStrings

@RunWith(RobolectricTestRunner::class)
class DreamRequestTest {
    /**
     * Only the description and the age vary; the other ids are fixed.
     */
    private fun request(description: String, age: Int = 30) = InterpretDreamRequest(description, 1, age, 1, 2, 3)

    @Test
    fun validateInfoAsksForADescriptionOfAtLeastSixWords() {
        val strings = RemoteStrings(RuntimeEnvironment.getApplication())
        // An empty description asks for one, while a blank one counts as zero words.
        assertEquals("Describe your dream.", request("").validateInfo(strings))
        assertEquals("Enter at least 6 words.", request("   ").validateInfo(strings))
        // Five words fail. The next line has six words among extra spaces and passes with null.
        assertEquals("Enter at least 6 words.", request("I was flying over the").validateInfo(strings))
        assertEquals(null, request(" I was flying over the  sea ").validateInfo(strings))
    }

    @Test
    fun validateAndTruncateInfoKeepsAThousandCharactersAndAPlausibleAge() {
        // 1500 characters are cut to 1000 and the date is cleared. An age of 130 is kept, while
        // 131 and -1 both become 0.
        val truncated = request("x".repeat(1500), age = 130).copy(date = java.util.Date()).validateAndTruncateInfo()
        assertEquals(1000, truncated.dreamDescription.length)
        assertEquals(130, truncated.age)
        assertEquals(null, truncated.date)
        assertEquals(0, request("dream", age = 131).validateAndTruncateInfo().age)
        assertEquals(0, request("dream", age = -1).validateAndTruncateInfo().age)
    }
}
