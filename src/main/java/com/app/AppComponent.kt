/*
 * Builds the app's collaborators once and gives the background workers shared instances of them.
 * The three managers share one AppPreferences, so a setting written by one sync is seen by the
 * others. Each provider is a lambda that a worker factory can call with a context and
 * WorkerParameters; every call makes a new worker around the same managers.
 */
package com.app

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.core.data.notification.worker.NotificationRecommendationWorker
import com.core.data.sync.content_sync.worker.ContentSyncWorker
import com.core.data.sync.intial_data_sync.worker.InitialDataSyncWorker
import contentsync.ContentSyncManager
import initialsync.InitialDataSyncManager
import preferences.AppPreferences
import recommendations.NotificationRecommendationsManagerImpl
import usecases.NotificationRecommendationsUseCaseImpl

/**
 * The object graph, built once per application: the collaborators and the providers that create each
 * background worker with them.
 */
class AppComponent(context: Context) {
    val appPreferences = AppPreferences(context)
    val initialDataSyncManager = InitialDataSyncManager(context, appPreferences)
    val contentSyncManager = ContentSyncManager(context, appPreferences)
    val notificationRecommendationsManager = NotificationRecommendationsManagerImpl(context, appPreferences)
    val notificationRecommendationsUseCase = NotificationRecommendationsUseCaseImpl(context)

    val contentSyncWorkerProvider: (Context, WorkerParameters) -> ListenableWorker = { appContext, params ->
        ContentSyncWorker(appContext, params, contentSyncManager)
    }
    /**
     * The initial sync worker gets the preferences directly as well as through the manager that
     * already holds them.
     */
    val initialDataSyncWorkerProvider: (Context, WorkerParameters) -> ListenableWorker = { appContext, params ->
        InitialDataSyncWorker(appContext, params, appPreferences, initialDataSyncManager)
    }
    /**
     * The recommendation worker gets both the use case that keeps its daily run scheduled and the
     * manager that posts the notification.
     */
    val notificationRecommendationWorkerProvider: (Context, WorkerParameters) -> ListenableWorker = { appContext, params ->
        NotificationRecommendationWorker(appContext, params, notificationRecommendationsUseCase, notificationRecommendationsManager)
    }
}
