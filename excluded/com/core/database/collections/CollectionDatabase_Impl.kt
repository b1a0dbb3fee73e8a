/*
 * Implements CollectionDatabase the same way as the article database: each DAO is built lazily
 * with this database and cached, and Room's hooks get a two-table invalidation tracker, the shared
 * open delegate type, and empty migration and converter requirements.
 */
package com.core.database.collections

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import collection.CollectionDao
import collection.CollectionDao_Impl
import collection.CollectionItemDao
import collection.CollectionItemDao_Impl
import collection.DatabaseOpenDelegate

import kotlin.reflect.KClass

class CollectionDatabase_Impl : CollectionDatabase() {
    private val collectionDaoHolder = lazy { CollectionDao_Impl(this) }
    private val collectionItemDaoHolder = lazy { CollectionItemDao_Impl(this) }

    override fun getCollectionDao(): CollectionDao =
        collectionDaoHolder.value

    override fun getCollectionItemDao(): CollectionItemDao =
        collectionItemDaoHolder.value

    /**
     * Only changes to collection and collection_items reach observers; the empty maps declare no
     * shadow tables or views.
     */
    override fun createInvalidationTracker() = InvalidationTracker(
        this, mutableMapOf(), mutableMapOf(),
        "collection", "collection_items"
    )

    override fun createOpenDelegate() = DatabaseOpenDelegate(this)

    override fun getRequiredAutoMigrationSpecClasses() = mutableSetOf<KClass<out AutoMigrationSpec>>()
    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ) = mutableListOf<Migration>()
    /**
     * LinkedHashMap keeps insertion order; neither DAO requires a type converter.
     */
    override fun getRequiredTypeConverterClasses() = LinkedHashMap<KClass<*>, List<KClass<*>>>().apply {
        put(CollectionDao::class, emptyList())
        put(CollectionItemDao::class, emptyList())
    }
}
