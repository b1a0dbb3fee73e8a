package m8

import android.app.Application
import b2.h_2

/**
 * Supplies the application's component when it is first asked for.
 */
class c_2(private val application: Application) : () -> Any {
    override fun invoke(): Any = h_2(application)
}
