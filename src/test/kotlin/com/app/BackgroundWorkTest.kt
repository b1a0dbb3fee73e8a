/*
 * Runs each background worker once through the app's factory against a local content service that
 * serves two articles. It then checks the stored articles, the preferences, the posted
 * notifications and the WorkManager schedules. The test WorkManager runs on a synchronous
 * executor, so a schedule is visible right after a run, and the attempt count passed to run lets a
 * test reach the give-up path.
 */
package com.app

import android.Manifest
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import article.Article
import article.ArticleStore
import com.core.data.notification.worker.NotificationRecommendationWorker
import com.core.data.sync.content_sync.worker.ContentSyncWorker
import com.core.data.sync.intial_data_sync.worker.InitialDataSyncWorker
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences
import services.ContentService

/** The three background workers, each created by the app's own factory. */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication
    /**
     * Started for each test instance and stopped in tearDown; its URL is written to the
     * preferences before each test.
     */
    private val service = ContentService("Allergies", "Blood pressure").start()

    @Before
    fun setUp() {
        // Installs the test WorkManager before any worker or scheduled() asks for an instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        AppPreferences(app).setContentServiceUrl(service.url)
    }

    @After
    fun tearDown() = service.stop()

    /**
     * startWork returns a future, and get blocks until the worker's Result is ready.
     */
    private fun run(worker: Class<out ListenableWorker>, attempts: Int = 0): Result =
        TestListenableWorkerBuilder.from(app, worker).setWorkerFactory(app.workerFactory)
            .setRunAttemptCount(attempts).build().startWork().get()

    /**
     * True once any work exists under the worker's class name, the unique name the schedulers use.
     */
    private fun scheduled(worker: Class<*>) =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(worker.name).get().isNotEmpty()

    private fun titles() = ArticleStore.read(app).map { it.title }

    @Test
    fun contentSyncMergesWhatChangedSinceTheLastSyncAndSchedulesTheNext() {
        assertEquals(Result.success(), run(ContentSyncWorker::class.java))
        // Both served articles are stored on the first run, which starts from a sync time of 0.
        assertEquals(listOf("Allergies", "Blood pressure"), titles())
        assertTrue(scheduled(ContentSyncWorker::class.java))

        // The first run stored the newest served time as the last sync time. The initial-sync test
        // shows the served times are 1000 and 2000, so that time is 2000. The revised article
        // moves to 5000, and the added one sits below it at 1500.
        service.articles[0] = service.articles[0].copy(title = "Allergies, revised", time = 5000)
        service.articles += ContentService.ServedArticle(3, "Older than the last sync", "", 1500)
        assertEquals(Result.success(), run(ContentSyncWorker::class.java))
        // The revision takes the first article's place because merge keys by id and keeps first
        // positions. The article at 1500 is expected to be left out.
        assertEquals(listOf("Allergies, revised", "Blood pressure"), titles())
    }

    @Test
    fun contentSyncRetriesOnFailureOrExceptionAndGivesUpPastFourAttempts() {
        // A stored file that is not JSON makes the read inside merge fail after a good download;
        // the run is expected to retry, not fail.
        File(app.filesDir, "articles.json").writeText("not json")
        assertEquals(Result.retry(), run(ContentSyncWorker::class.java))
        // With the service down, the download throws an IOException and syncContent returns false,
        // so the run retries again.
        service.stop()
        assertEquals(Result.retry(), run(ContentSyncWorker::class.java))
        // A retry is expected not to schedule the periodic work.
        assertEquals(false, scheduled(ContentSyncWorker::class.java))

        // At an attempt count of 4 the run is expected to give up with failure and still schedule
        // the next daily run.
        assertEquals(Result.failure(), run(ContentSyncWorker::class.java, attempts = 4))
        assertTrue(scheduled(ContentSyncWorker::class.java))
    }

    @Test
    fun initialSyncStoresArticlesThenRefreshesTheirTimeOnceComplete() {
        // No completion key is stored yet, so the setting reads null.
        assertEquals(null, AppPreferences(app).getSettings().articlesInitialSyncComplete)
        assertEquals(Result.success(), run(InitialDataSyncWorker::class.java))
        // The first run is expected to keep the served times 1000 and 2000 and then record
        // completion.
        assertEquals(listOf(1000L, 2000L), ArticleStore.read(app).map { it.time })
        assertEquals(true, AppPreferences(app).getSettings().articlesInitialSyncComplete)

        val before = System.currentTimeMillis()
        // With completion recorded, the run is expected to refresh the times, so every stored time
        // is at least the clock reading taken just before.
        assertEquals(Result.success(), run(InitialDataSyncWorker::class.java))
        assertTrue(ArticleStore.read(app).all { it.time >= before })

        service.stop()
        // The download fails with the service down, so the run retries.
        assertEquals(Result.retry(), run(InitialDataSyncWorker::class.java))
    }

    @Test
    fun recommendationShowsEachStoredArticleOnceThenRetries() {
        // Granted first; without it showRecommendation returns false.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ArticleStore.merge(app, listOf(Article(1, "Allergies", "", 1), Article(2, "Blood pressure", "", 2)))

        // Two stored articles give two successful runs. The third run finds both ids recorded,
        // showRecommendation returns false and the run retries.
        assertEquals(Result.success(), run(NotificationRecommendationWorker::class.java))
        assertEquals(Result.success(), run(NotificationRecommendationWorker::class.java))
        assertEquals(Result.retry(), run(NotificationRecommendationWorker::class.java))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Sorted because only which titles were posted matters here, not their order.
        assertEquals(listOf("Allergies", "Blood pressure"), shown.map { it.extras.getString("android.title")!! }.sorted())
        assertTrue(scheduled(NotificationRecommendationWorker::class.java))
    }

    @Test
    fun recommendationGivesUpPastFourAttemptsAndStillSchedulesTheNextRun() {
        // No permission is granted and nothing is stored, so showRecommendation returns false. At
        // attempt count 4 the run is expected to fail and still keep the daily work scheduled.
        assertEquals(Result.failure(), run(NotificationRecommendationWorker::class.java, attempts = 4))
        assertTrue(scheduled(NotificationRecommendationWorker::class.java))
    }
}
