/*
 * Implements LocalBillingDb for Room. Each DAO is created lazily on first access and bound to this
 * database, so repeated getter calls return the same object. The three table names given to the
 * invalidation tracker let Room notify observers when those tables change. Schema creation and
 * opening go to LocalBillingDbOpenDelegate. No auto-migrations or migration specs are declared.
 */
package com.core.billing.localdb

import K0.I_2
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import dao.PremiumInfoDao
import dao.PremiumInfoDao_Impl
import dao.PurchaseDao
import dao.PurchaseDao_Impl
import dao.SkuDetailsDao
import dao.SkuDetailsDao_Impl
import delegate.LocalBillingDbOpenDelegate
import kotlin.reflect.KClass

class LocalBillingDb_Impl : LocalBillingDb() {

    /**
     * Kotlin lazy uses synchronized initialization by default, so concurrent first calls still
     * build a single DAO.
     */
    private val skuDetailsDao: Lazy<SkuDetailsDao> = lazy {
        SkuDetailsDao_Impl(
            this,
        )
    }
    private val purchaseDao: Lazy<PurchaseDao> = lazy {
        PurchaseDao_Impl(
            this,
        )
    }
    private val premiumInfoDao: Lazy<PremiumInfoDao> = lazy {
        PremiumInfoDao_Impl(
            this,
        )
    }


    override fun getSkuDetailsDao(): SkuDetailsDao = skuDetailsDao.value
    override fun getPurchaseDao(): PurchaseDao = purchaseDao.value

    override fun getPremiumInfoDao(): PremiumInfoDao = premiumInfoDao.value

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> {
        return mutableListOf()
    }

    /**
     * The empty maps declare no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "AugmentedSkuDetails",
        "purchase_table",
        "premium_info",
    )

    override fun createOpenDelegate(): I_2 = LocalBillingDbOpenDelegate(this)

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Each DAO class maps to an empty list, so none of them needs a type converter.
     */
    override fun getRequiredTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
        return linkedMapOf<KClass<*>, List<KClass<*>>>().apply {
            put(
                PremiumInfoDao::class,
                emptyList(),
            )
            put(
                PurchaseDao::class,
                emptyList(),
            )
            put(
                SkuDetailsDao::class,
                emptyList(),
            )
        }
    }
}
