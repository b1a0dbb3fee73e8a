/*
 * Declares the article database as an abstract Room database whose abstract getters each hand out
 * one DAO, covering blocks, dictionary, event logs, article data, history, images, watch-later,
 * categories, interactions, parameters, recommendations, notifications, content state and quizzes.
 * ArticleDatabase_Impl fills in each getter with a lazily built DAO instance, so callers reach
 * DAOs only through this type.
 */
package com.core.database.article

import dao.ArticleDataDao
import dao.ContentStateDao
import dao.HistoryDao
import dao.NotificationDao
import dao.ParameterDao
import dao.UrlImageDao
import dao.UserQuizDao
import dao.UserRecommendationDao
import dao.WatchLaterDao

import events.ContentInteractionDao
import events.EventLogDao

import category.CategoryDao

import dictionary.DictionaryDao

import block.BlockDao

import androidx.room.RoomDatabase

/**
 * Holds no state of its own; every DAO is reached through one of the getters below.
 */
abstract class ArticleDatabase : RoomDatabase() {

    abstract fun getBlockDao(): BlockDao

    abstract fun getDictionaryDao(): DictionaryDao

    abstract fun getEventLogDao(): EventLogDao

    abstract fun getArticleDataDao(): ArticleDataDao

    abstract fun getHistoryDao(): HistoryDao

    abstract fun getUrlImageDao(): UrlImageDao

    abstract fun getWatchLaterDao(): WatchLaterDao

    abstract fun getCategoryDao(): CategoryDao

    abstract fun getContentInteractionDao(): ContentInteractionDao

    abstract fun getParameterDao(): ParameterDao

    abstract fun getUserRecommendationDao(): UserRecommendationDao

    abstract fun getNotificationDao(): NotificationDao

    // Content state DAO
    abstract fun getContentStateDao(): ContentStateDao

    // Quiz DAO
    abstract fun getUserQuizDao(): UserQuizDao
}
