/*
 * Sets up the application object: it owns the component, builds a worker factory from the
 * component's worker providers, and gives that factory to WorkManager before queuing background
 * work. onCreate must run initWorkers first, because the background task reads workerFactory, a
 * lateinit field that stays unset until then. WorkManager is initialized by hand on a separate
 * thread, and the enqueue and scheduling calls follow in that same task, after the initialize
 * call.
 */
package com.app

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.core.data.sync.intial_data_sync.worker.InitialDataSyncWorker
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.common.collect.ImmutableMap
import contentsync.ContentSyncScheduler
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import java.util.concurrent.Executors

class MyApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * Reading this before initWorkers assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var workerFactory: t0.a_2

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set first so that showToast can use it from the earliest callback.
        appContext = this
        SplitCompat.install(this)
    }

    /**
     * Created when the instance is constructed, ahead of attachBaseContext and onCreate.
     */
    val component = ApplicationComponentManager(AppComponentSupplier(this))
    override fun generatedComponent(): Any {
        return component.generatedComponent()
    }

    override fun onCreate() {
        initWorkers()
        Executors.newSingleThreadExecutor().execute {
            WorkManager.initialize(this, Configuration.Builder().setWorkerFactory(workerFactory).build())
            // The background work: the initial sync once, the content sync and recommendations daily.
            WorkManager.getInstance(this).enqueueUniqueWork(InitialDataSyncWorker::class.java.name,
                ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(InitialDataSyncWorker::class.java))
            ContentSyncScheduler.schedule(this)
            (component.generatedComponent() as AppComponent).notificationRecommendationsUseCase.scheduleRecommendations()
        }
    }

    /**
     * Builds a second configuration on first access, so workerFactory must already be assigned by
     * then.
     */
    val lazyLoader: Lazy<Configuration> = lazy {
        Configuration.Builder()
            .setWorkerFactory(workerFactory).build()
    }

    companion object{
        const val DEFAULT_MODE = 0

        lateinit var appContext: Context

        fun showToast(text: String) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Stops the factory from being built twice.
     */
    var workersRegistered = false

    // Builds the worker factory from the component's worker providers once, then runs Application.onCreate.
    fun initWorkers() {
        if (!workersRegistered) {
            workersRegistered = true
            val graph = component.generatedComponent() as AppComponent
            workerFactory = t0.a_2(ImmutableMap.of(
                "com.core.data.sync.content_sync.worker.ContentSyncWorker", graph.contentSyncWorkerProvider,
                "com.core.data.sync.intial_data_sync.worker.InitialDataSyncWorker", graph.initialDataSyncWorkerProvider,
                "com.core.data.notification.worker.NotificationRecommendationWorker", graph.notificationRecommendationWorkerProvider
            ))
        }
        // Sits outside the guard, so it runs on every call to initWorkers.
        super.onCreate()
    }
}
