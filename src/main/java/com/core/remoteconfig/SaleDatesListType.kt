/*
 * Captures the generic type List<SaleDates> so Gson can deserialize lists of it.
 */
package com.core.remoteconfig

import com.core.remoteconfig.models.SaleDates
import com.google.gson.reflect.TypeToken

internal class SaleDatesListType : TypeToken<List<SaleDates>>()
