package com.app

import android.app.Application
import dagger.hilt.android.internal.managers.ComponentSupplier

/**
 * Supplies the application's component when it is first asked for.
 */
class AppComponentSupplier(private val application: Application) : ComponentSupplier {
    override fun get(): Any = AppComponent(application)
}
