/*
 * Starts the application under Robolectric with a local content service holding three articles and
 * with the notification permission granted. It waits for the background work to settle, then
 * prints the work states, the posted notifications and the main screen's titles. Finally it stops
 * the service and runs both sync workers once more through the app's factory, printing their
 * results with no server to reach.
 */
package com.app

import android.app.Notification
import android.app.NotificationManager
import android.view.ViewGroup
import android.widget.ListView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.core.data.notification.worker.NotificationRecommendationWorker
import com.core.data.sync.content_sync.worker.ContentSyncWorker
import com.core.data.sync.intial_data_sync.worker.InitialDataSyncWorker
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import preferences.AppPreferences
import services.ContentService

/**
 * Starts the app as a user would, with the content-service stand-in running, and prints what it
 * shows. Run it with: mvn -q test -Pstart
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Empty before WorkManager is initialized, so the polling loop can start before the app has
     * set it up.
     */
    private fun work(worker: Class<*>): List<WorkInfo> =
        if (WorkManager.isInitialized()) WorkManager.getInstance(app).getWorkInfosForUniqueWork(worker.name).get() else listOf()

    @Test
    fun start() {
        val service = ContentService("Allergies", "Blood pressure", "Cold and flu").start()
        AppPreferences(app).setContentServiceUrl(service.url)
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        println("content service stand-in at ${service.url} holding ${service.articles.size} articles")

        // The background work runs on WorkManager's threads; the main looper's clock moves on a
        // second a step, so that a retry's back-off passes.
        var steps = 0
        // Stops once the initial sync has a finished state and a notification is posted, or after
        // 1200 steps. Each step adds one second of looper time and 50 ms of real sleep, so the
        // loop takes at most about a minute of real time.
        while (steps++ < 1200 && (work(InitialDataSyncWorker::class.java).none { it.state.isFinished } || posted().isEmpty())) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(50)
        }
        for (worker in listOf(InitialDataSyncWorker::class.java, ContentSyncWorker::class.java, NotificationRecommendationWorker::class.java)) {
            work(worker).forEach { println("${worker.simpleName}: ${it.state}") }
        }
        posted().forEach { println("notification posted: ${it.extras.getString(Notification.EXTRA_TITLE)}") }

        // setup drives the activity through create, start and resume, so onCreate has already read
        // the stored articles.
        val activity = Robolectric.buildActivity(ItemsListActivity::class.java).setup().get()
        // onCreate sets the ListView as the whole content view, so it is the first child of the
        // content frame.
        val list = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
        println("ItemsListActivity shows:")
        for (i in 0 until list.adapter.count) println("  ${list.adapter.getItem(i)}")

        service.stop()
        println("content service stopped:")
        for (worker in listOf(InitialDataSyncWorker::class.java, ContentSyncWorker::class.java)) {
            // Built directly, not queued, so each printed value is the Result of a single run.
            // With the service stopped, both downloads fail.
            val run = TestListenableWorkerBuilder.from(app, worker).setWorkerFactory(app.workerFactory).build()
            println("  ${worker.simpleName}: ${run.startWork().get()}")
        }
    }
}
