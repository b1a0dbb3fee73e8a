/*
 * Implements ArticleDatabase by building each DAO implementation on first request and reusing it
 * afterwards, always passing this database to the DAO's constructor. Besides the getters, it
 * supplies the pieces Room asks a database for: the invalidation tracker naming the tables whose
 * changes notify observers, the open delegate, and empty auto-migration and type-converter
 * requirements. Each getter reads one lazy holder, so no DAO object exists until something asks
 * for it.
 */
package com.core.database.article

import dao.ArticleDataDao
import dao.ArticleDataDao_Impl
import dao.AuxiliaryDao
import dao.AuxiliaryDao_Impl
import dao.ContentStateDao
import dao.ContentStateDao_Impl
import dao.HistoryDao
import dao.HistoryDao_Impl
import dao.NotificationDao
import dao.NotificationDao_Impl
import dao.ParameterDao
import dao.ParameterDao_Impl
import dao.UrlImageDao
import dao.UrlImageDao_Impl
import dao.UserQuizDao
import dao.UserQuizDao_Impl
import dao.UserRecommendationDao
import dao.UserRecommendationDao_Impl
import dao.WatchLaterDao
import dao.WatchLaterDao_Impl

import events.ContentInteractionDao
import events.ContentInteractionDao_Impl
import events.EventLogDao
import events.EventLogDao_Impl

import category.CategoryDao
import category.CategoryDao_Impl

import dictionary.DictionaryDao
import dictionary.DictionaryDao_Impl

import block.BlockDao
import block.BlockDao_Impl

import collection.DatabaseOpenDelegate

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import kotlin.reflect.KClass

class ArticleDatabase_Impl : ArticleDatabase() {

    /**
     * Kotlin's lazy defaults to synchronized mode, so even concurrent first calls to a getter
     * construct one ArticleDataDao_Impl for this database instance; the same holds for every
     * holder below.
     */
    private val articleDataDaoHolder = lazy { ArticleDataDao_Impl(this) }

    init {
        // Created but never exposed through a getter.
        lazy { AuxiliaryDao_Impl(this) }
    }

    private val blockDaoHolder = lazy { BlockDao_Impl(this) }

    private val dictionaryDaoHolder = lazy { DictionaryDao_Impl(this) }

    /**
     * This holder backs getEventLogDao, so the two must stay paired if either is renamed.
     */
    private val highlightDaoHolder = lazy { EventLogDao_Impl(this) }

    private val historyDaoHolder = lazy { HistoryDao_Impl(this) }

    private val urlImageDaoHolder = lazy { UrlImageDao_Impl(this) }

    private val watchLaterDaoHolder = lazy { WatchLaterDao_Impl(this) }

    private val categoryDaoHolder = lazy { CategoryDao_Impl(this) }

    private val contentInteractionDaoHolder = lazy { ContentInteractionDao_Impl(this) }

    private val parameterDaoHolder = lazy { ParameterDao_Impl(this) }

    private val userRecommendationDaoHolder = lazy { UserRecommendationDao_Impl(this) }
    private val notificationDaoHolder = lazy { NotificationDao_Impl(this) }

    // Content state DAO
    private val contentStateDaoHolder = lazy { ContentStateDao_Impl(this) }

    // Quiz DAO
    private val userQuizDaoHolder = lazy { UserQuizDao_Impl(this) }

    /**
     * Reading value runs the holder's initializer on the first call only; later calls return the
     * same BlockDao_Impl, and every getter below works the same way.
     */
    override fun getBlockDao(): BlockDao =
        blockDaoHolder.value

    override fun getDictionaryDao(): DictionaryDao =
        dictionaryDaoHolder.value

    override fun getEventLogDao(): EventLogDao =
        highlightDaoHolder.value

    override fun getArticleDataDao(): ArticleDataDao =
        articleDataDaoHolder.value

    override fun getHistoryDao(): HistoryDao =
        historyDaoHolder.value

    override fun getUrlImageDao(): UrlImageDao =
        urlImageDaoHolder.value

    override fun getWatchLaterDao(): WatchLaterDao =
        watchLaterDaoHolder.value

    override fun getCategoryDao(): CategoryDao =
        categoryDaoHolder.value

    override fun getContentInteractionDao(): ContentInteractionDao =
        contentInteractionDaoHolder.value

    override fun getParameterDao(): ParameterDao =
        parameterDaoHolder.value

    override fun getUserRecommendationDao(): UserRecommendationDao =
        userRecommendationDaoHolder.value

    override fun getNotificationDao(): NotificationDao =
        notificationDaoHolder.value

    override fun getContentStateDao(): ContentStateDao =
        contentStateDaoHolder.value

    override fun getUserQuizDao(): UserQuizDao =
        userQuizDaoHolder.value


    /**
     * Room notifies observers only about changes to the tables named here, so a table a DAO reads
     * but left out of this list would not trigger refreshes, and each name must match its table
     * name exactly. Both maps start empty, meaning no shadow-table aliases and no views whose
     * underlying tables need tracking.
     */
    override fun createInvalidationTracker(): InvalidationTracker {

        val shadowTablesMap = mutableMapOf<String, String>()

        val viewTables = mutableMapOf<String, Set<String>>()

        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "alphabet_sections",
            "blocks",
            "dictionary",
            "article_data",
            "history",
            "urlimage",
            "linksInfo",
            "watchLater",
            "videoToLink",
            "dictionary_compression",
            "categories",
            "entity2categories",
            "parameters",
            "parameterTypeInfo",
            "parameterValueString",
            "entity2parameters_value_string",
            "entity2parameters_value_int",
            "entity2parameters_value_float",
            "event_log",
            "content_interaction_stats",
            "user_profile",
            "user_recommendations",
            "content_recommendations",
            "shown_recommendations",
            "notification_attempts",
            "notification_shown",
            "content_ex_data",
            "content_stats",
            "content_state",
            "user_quizz_result",
        )
    }

    /**
     * Returns a new DatabaseOpenDelegate bound to this database on each call;
     * CollectionDatabase_Impl uses the same delegate type.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {

        return DatabaseOpenDelegate(this)
    }

    /**
     * Empty, so Room has no auto-migration spec classes to require from the builder.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf()
    }

    /**
     * Returns an empty list whatever specs are passed in, so no auto migrations come from this
     * class.
     */
    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> {
        return mutableListOf()
    }

    /**
     * Maps each DAO interface to the type converter classes it needs; every list is empty, so no
     * converter has to be registered for these DAOs. A new map is built on each call.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        return mapOf(

            ArticleDataDao::class to listOf<KClass<*>>(),
            AuxiliaryDao::class to listOf<KClass<*>>(),
            HistoryDao::class to listOf<KClass<*>>(),
            EventLogDao::class to listOf<KClass<*>>(),
            ContentInteractionDao::class to listOf<KClass<*>>(),
            BlockDao::class to listOf<KClass<*>>(),
            DictionaryDao::class to listOf<KClass<*>>(),
            CategoryDao::class to listOf<KClass<*>>(),
            UserQuizDao::class to listOf<KClass<*>>(),
            ContentStateDao::class to listOf<KClass<*>>(),
            ParameterDao::class to listOf<KClass<*>>(),
            UrlImageDao::class to listOf<KClass<*>>(),
            UserRecommendationDao::class to listOf<KClass<*>>(),
            NotificationDao::class to listOf<KClass<*>>(),
            WatchLaterDao::class to listOf<KClass<*>>(),
        )
    }
}
