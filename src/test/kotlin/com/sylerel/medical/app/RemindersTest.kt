/*
 * Runs two reminder workers directly through the WorkManager test builder and inspects the
 * notifications Robolectric records, then checks how the reminder scheduler enqueues three unique
 * works. All tests share one application context and a default input of title and content text.
 * Notification permission is granted inside each test, only before the runs that should post. The
 * scheduler test first installs a test WorkManager with a synchronous executor, so enqueued work
 * can be queried straight away.
 */
package com.sylerel.medical.app

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.sylerel.medical.app.ui.features.common.reminder.ReminderWorker
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Default worker input; the title and text asserted on the posted notifications come from
     * these two values.
     */
    private val reminder = workDataOf("title" to "Time to check in", "content_text" to "Your articles are waiting.")

    /**
     * get() blocks until the worker's future completes, so the result and any notification exist
     * before the asserts run.
     */
    private fun run(worker: Class<out ListenableWorker>, input: androidx.work.Data = reminder): Result =
        TestListenableWorkerBuilder.from(app, worker).setInputData(input).build().startWork().get()

    /**
     * Lists every notification the shadow NotificationManager has recorded so far.
     */
    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun coreReminderPostsTheGivenReminderWithItsDeepLink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(Result.success(), run(com.core.data.notification.worker.ReminderWorker::class.java))
        val notification = posted().single()
        assertEquals("Time to check in", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your articles are waiting.", notification.extras.getString(Notification.EXTRA_TEXT))
        // The content PendingIntent's saved intent must carry this exact URI as its data.
        assertEquals("deeplink://app.example/commands/new_dream",
            shadowOf(notification.contentIntent).savedIntent.dataString)
    }

    @Test
    fun coreReminderPostsNothingWithoutPermissionOrWithAMissingKey() {
        // This run comes before any permission grant. The next run has no content_text key. Both
        // must still return success, and together they must post nothing.
        assertEquals(Result.success(), run(com.core.data.notification.worker.ReminderWorker::class.java))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(Result.success(),
            run(com.core.data.notification.worker.ReminderWorker::class.java, workDataOf("title" to "Only a title")))
        assertEquals(0, posted().size)
    }

    @Test
    fun reminderPostsANotificationThatOpensTheItemsList() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(Result.success(), run(ReminderWorker::class.java))
        val notification = posted().single()
        assertEquals("Time to check in", notification.extras.getString(Notification.EXTRA_TITLE))
        // This worker's tap target is checked by its component class rather than by a data URI.
        assertEquals(ItemsListActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun schedulerKeepsUnfinishedRemindersUnlessRewriting() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The unique work names are read by reflection from the static fields REMINDER_NAME_1 to
        // REMINDER_NAME_3.
        val names = (1..3).map { i ->
            ReminderWorker::class.java.getDeclaredField("REMINDER_NAME_$i").apply { isAccessible = true }.get(null) as String
        }
        // last() takes the newest WorkInfo under each unique name, which after a replace is the
        // new work.
        fun works() = names.map { WorkManager.getInstance(app).getWorkInfosForUniqueWork(it).get().last() }
        fun schedule(rewrite: Boolean) = ReminderWorker.ReminderScheduler(app).scheduleReminders(
            title1 = "t1", contentText1 = "c1", title2 = "t2", contentText2 = "c2",
            title3 = "t3", contentText3 = "c3", intervalHours3 = 120, rewrite = rewrite)

        schedule(rewrite = false)
        val first = works()
        // The first two delays are fixed at 24 and 48 hours. The third comes from intervalHours3,
        // here 120.
        assertEquals(listOf(24L, 48L, 120L), first.map { TimeUnit.MILLISECONDS.toHours(it.initialDelayMillis) })
        first.forEachIndexed { i, work ->
            assertEquals(setOf(names[i], ReminderWorker::class.java.name), work.tags)
            // WorkInfo does not expose the input of enqueued work, so the test reads it from the
            // stored WorkSpec.
            val input = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input
            assertEquals("t${i + 1}", input.getString(ReminderWorker.KEY_TITLE))
            assertEquals("c${i + 1}", input.getString(ReminderWorker.KEY_CONTENT_TEXT))
        }

        schedule(rewrite = false)
        // Scheduling again without rewrite must keep the existing works, so their ids stay the
        // same.
        assertEquals(first.map { it.id }, works().map { it.id })

        // With rewrite, each work is replaced. It gets a new id and is enqueued again.
        schedule(rewrite = true)
        val rewritten = works()
        rewritten.forEachIndexed { i, work ->
            assertNotEquals(first[i].id, work.id)
            assertEquals(WorkInfo.State.ENQUEUED, work.state)
        }
    }
}
