package com.app

import android.app.NotificationManager
import android.view.ViewGroup
import android.widget.ListView
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.core.data.notification.worker.NotificationRecommendationWorker
import com.core.data.sync.content_sync.worker.ContentSyncWorker
import com.core.data.sync.intial_data_sync.worker.InitialDataSyncWorker
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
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
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val service = ContentService("Allergies", "Blood pressure", "Cold and flu").start()
        AppPreferences(app).setContentServiceUrl(service.url)
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        println("content service stand-in at ${service.url} holding ${service.articles.size} articles")
        runWork()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        notifications.forEach { println("notification posted: ${it.extras.getString("android.title")}") }
        val activity = Robolectric.buildActivity(ItemsListActivity::class.java).setup().get()
        val list = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
        println("ItemsListActivity shows:")
        for (i in 0 until list.adapter.count) println("  ${list.adapter.getItem(i)}")

        service.stop()
        println("content service stopped:")
        for (worker in listOf(InitialDataSyncWorker::class.java, ContentSyncWorker::class.java)) {
            val run = TestListenableWorkerBuilder.from(app, worker).setWorkerFactory(app.workerFactory).build()
            println("  ${worker.simpleName}: ${runBlocking { run.startWork().get() }}")
        }
    }

    /** Lets the background work run. */
    private fun runWork() {
        while (!WorkManager.isInitialized()) Thread.sleep(50)
        repeat(20) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(100)
        }
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        for (worker in listOf(InitialDataSyncWorker::class, ContentSyncWorker::class, NotificationRecommendationWorker::class)) {
            workManager.getWorkInfosForUniqueWork(worker.java.name).get().forEach {
                println("${worker.simpleName}: ${it.state}, ${it.runAttemptCount} attempts")
            }
        }
    }
}
