/*
 * Checks that the application's worker factory builds each of the three workers and that starting
 * the app queues their unique work.
 */
package com.app

import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.core.data.notification.worker.NotificationRecommendationWorker
import com.core.data.sync.content_sync.worker.ContentSyncWorker
import com.core.data.sync.intial_data_sync.worker.InitialDataSyncWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startCreatesTheWorkersThroughItsFactoryAndEnqueuesThem() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val workers = listOf(InitialDataSyncWorker::class.java, ContentSyncWorker::class.java,
            NotificationRecommendationWorker::class.java)
        for (worker in workers) {
            // Built through the app's own factory, so the class check below fails if the factory
            // does not produce that worker.
            val created = TestListenableWorkerBuilder.from(app, worker).setWorkerFactory(app.workerFactory).build()
            assertEquals(worker, created.javaClass)
        }

        // The start enqueues on a background thread once WorkManager is initialized.
        fun enqueued(worker: Class<*>) =
            WorkManager.isInitialized() && WorkManager.getInstance(app).getWorkInfosForUniqueWork(worker.name).get().isNotEmpty()
        var waits = 0
        // Polls up to 1500 times at 20 ms, about 30 seconds, waiting only for the last worker's
        // work, then checks all three.
        while (!enqueued(workers.last()) && waits++ < 1500) Thread.sleep(20)
        for (worker in workers) assertEquals(worker.name, true, enqueued(worker))
    }
}
