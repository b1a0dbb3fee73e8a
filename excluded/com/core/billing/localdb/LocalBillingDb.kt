/*
 * Room database base class exposing three billing DAOs; LocalBillingDb_Impl builds and returns the
 * concrete instances.
 */
package com.core.billing.localdb

import androidx.room.RoomDatabase
import dao.PremiumInfoDao
import dao.PurchaseDao
import dao.SkuDetailsDao

abstract class LocalBillingDb : RoomDatabase() {
    abstract fun getSkuDetailsDao(): SkuDetailsDao
    abstract fun getPurchaseDao(): PurchaseDao
    abstract fun getPremiumInfoDao(): PremiumInfoDao
}
