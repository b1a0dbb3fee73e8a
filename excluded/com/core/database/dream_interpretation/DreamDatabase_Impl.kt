/*
 * Implements DreamDatabase with an open delegate, a tracker over the dreams, dream_symbols and
 * feedbacks tables, no auto-migration specs or migrations, and one DAO. The DAO is built from a
 * DaoProvider on the first dreamDao() call, and the same instance is returned after that.
 */
package com.core.database.dream_interpretation

import dreams.DreamDao
import schema.SchemaOpenDelegate
import storage.DaoProvider
import storage.OpenDelegate
import storage.TableTracker
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class DreamDatabase_Impl : DreamDatabase() {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still get one shared
     * result.
     */
    private val dreamDaoLazy = lazy(DaoProvider(this, 3))

    override fun createOpenDelegate(): OpenDelegate = SchemaOpenDelegate(this)

    override fun createInvalidationTracker(): TableTracker = TableTracker(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "dreams",
        "dream_symbols",
        "feedbacks",
    )

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<*>> = LinkedHashSet()

    override fun createAutoMigrations(autoMigrationSpecs: LinkedHashMap<KClass<*>, Any>): List<Nothing> = ArrayList()

    override fun getDaoClasses() = linkedMapOf<KClass<*>, List<KClass<*>>>(
        DreamDao::class to emptyList(),
    )

    /**
     * The cast throws ClassCastException if the provider yields something other than a DreamDao.
     */
    override fun dreamDao() = dreamDaoLazy.value as DreamDao

}
