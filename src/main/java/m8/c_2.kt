package m8

import android.app.Application
import b2.h_2
import dagger.hilt.android.internal.managers.ComponentSupplier

/**
 * Supplies the application's component when it is first asked for.
 */
class c_2(private val application: Application) : ComponentSupplier {
    override fun get(): Any = h_2(application)
}
