/*
 * Formats string resources by id with arguments, through the held Context.
 */
package strings

import android.content.Context

class RemoteStrings(private val context: Context) {
    fun getString(id: Int, vararg args: Any): String = context.getString(id, *args)
}
