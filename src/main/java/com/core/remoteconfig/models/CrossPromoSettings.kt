/*
 * Holds mutable cross-promotion display settings, where detail-view links default to shown and
 * every other property defaults to zero.
 */
package com.core.remoteconfig.models

import androidx.annotation.Keep

@Keep
data class CrossPromoSettings(
    var showTimeout: Long = 0,
    var backgroundColor: Int = 0,
    var textColor: Int = 0,
    var showLinksInDetailView: Boolean = true,
    var crossPromoBannerInterval: Int = 0
)
