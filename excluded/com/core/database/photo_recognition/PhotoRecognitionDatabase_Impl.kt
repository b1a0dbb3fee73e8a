/*
 * Implements PhotoRecognitionDatabase by wiring three DAOs, each created lazily from its own
 * PhotoDaoProvider on the first call to its accessor and reused afterwards. The tracker watches
 * the photo_recognition, entity_classification and user_feedback tables, and no auto-migration
 * specs or migrations are supplied. getDaoClasses lists the same three DAO types, each with an
 * empty list.
 */
package com.core.database.photo_recognition

import photos.EntityClassificationDao
import photos.PhotoDaoProvider
import photos.PhotoRecognitionDao
import photos.UserFeedbackDao
import schema.SchemaOpenDelegate
import storage.OpenDelegate
import storage.TableTracker
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class PhotoRecognitionDatabase_Impl : PhotoRecognitionDatabase() {

    /**
     * Each accessor below casts the value from the provider built with its matching index, 0, 1 or
     * 2, so swapping indices changes which object an accessor receives and can make its cast
     * throw.
     */
    private val photoRecognitionDaoLazy = lazy(PhotoDaoProvider(this, 0))
    private val entityClassificationDaoLazy = lazy(PhotoDaoProvider(this, 1))
    private val userFeedbackDaoLazy = lazy(PhotoDaoProvider(this, 2))

    override fun createOpenDelegate(): OpenDelegate = SchemaOpenDelegate(this)

    override fun createInvalidationTracker(): TableTracker = TableTracker(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "photo_recognition",
        "entity_classification",
        "user_feedback",
    )

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<*>> = LinkedHashSet()

    override fun createAutoMigrations(autoMigrationSpecs: LinkedHashMap<KClass<*>, Any>): List<Nothing> = ArrayList()

    override fun getDaoClasses() = linkedMapOf<KClass<*>, List<KClass<*>>>(
        PhotoRecognitionDao::class to emptyList(),
        EntityClassificationDao::class to emptyList(),
        UserFeedbackDao::class to emptyList(),
    )

    override fun photoRecognitionDao() = photoRecognitionDaoLazy.value as PhotoRecognitionDao

    override fun entityClassificationDao(): EntityClassificationDao = entityClassificationDaoLazy.value as EntityClassificationDao

    override fun userFeedbackDao(): UserFeedbackDao = userFeedbackDaoLazy.value as UserFeedbackDao

}
