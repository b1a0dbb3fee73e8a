/*
 * Pairs a fixed entry reward with an Int-to-Int prices map.
 */
package com.ads.core

import androidx.annotation.Keep

@Keep
data class RewardByEnterAppConfig(
    val rewardForEntry: Int,
    val prices: Map<Int, Int>
)
