/*
 * Posts delayed reminder notifications through WorkManager. ReminderScheduler builds up to three
 * one-time requests, each carrying a title and a text, and ReminderWorker later turns each
 * request's input data into a notification that opens ItemsListActivity. Each request uses one
 * string as both its unique work name and its tag, so cancelling, existence checks and replacement
 * all address the same reminder. The worker creates its notification channel on every run before
 * posting. All three delays count from the moment scheduleReminders is called, not from the
 * previous reminder.
 */
package com.sylerel.medical.app.ui.features.common.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.Log

import java.util.concurrent.TimeUnit

/**
 * Runs on WorkManager's background executor. Each run reads KEY_TITLE and KEY_CONTENT_TEXT from
 * its input data and shows at most one notification.
 */
class ReminderWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    private val notificationManager = NotificationManagerCompat.from(context)
    /**
     * Shared by the channel created in createNotificationChannel and by the Android 8.0+ builder.
     * Changing it leaves the old channel in system settings and creates a new one.
     */
    private val channelId = "reminder_channel_com.soft24hours.dictionaries.dictionary24"

    companion object {
        private const val TAG = "ReminderWorker"
        /**
         * Default delays in hours, each counted from the scheduling call. With the defaults the
         * reminders fire about 24, 48 and 96 hours later, so the gap between the second and third
         * is 48 hours.
         */
        private const val REMINDER_1: Int = 24 //час // через 1 день
        private const val REMINDER_2: Int = 48 //час // через 2 дня
        private const val REMINDER_3: Int = 96 //час // через 4 дня
        private const val NOTIFICATION_ID = 1

        /**
         * Each string serves as both the unique work name and the tag of one reminder's request.
         */
        private const val REMINDER_NAME_1: String = "reminder_1_com.soft24hours.dictionaries.dictionary24"
        private const val REMINDER_NAME_2: String = "reminder_2_com.soft24hours.dictionaries.dictionary24"
        private const val REMINDER_NAME_3: String = "reminder_3_com.soft24hours.dictionaries.dictionary24"

        /**
         * FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
         */
        private val PENDING_INTENT_FLAGS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        /**
         * Keys written by scheduleReminders and read by doWork. If they do not match, the worker
         * reads null and posts nothing.
         */
        const val KEY_TITLE = "title"
        const val KEY_CONTENT_TEXT = "content_text"
    }

    private fun createNotificationChannel() {
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
            android.util.Log.d(TAG, "Creating notification channel")
        }

        // Channels exist only from Android 8.0; on older versions the builder's priority and
        // defaults take their place. Creating a channel whose id already exists does not add a
        // second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                applicationContext.getString(R.string.reminder_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = applicationContext.getString(R.string.reminder_channel_description)
            channel.enableVibration(true)
            channel.setShowBadge(true)

            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun showNotification(title: String, contentText: String) {
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
            android.util.Log.d(TAG, "showNotification: $title")
        }

        try {
            // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP
            // removes activities stacked above an existing ItemsListActivity.
            val intent = Intent(applicationContext, ItemsListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder reuse one
            // PendingIntent, since all of them open the same screen.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                PENDING_INTENT_FLAGS
            )

            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder(applicationContext, channelId)
            } else {
                // Before Android 8.0 there is no channel, so priority and DEFAULT_ALL (sound,
                // vibration, lights) are set on the notification itself.
                @Suppress("DEPRECATION")
                NotificationCompat.Builder(applicationContext)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
            }.apply {
                setSmallIcon(R.drawable.ic_action_reminder)
                setContentTitle(title)
                setContentText(contentText)
                // BigTextStyle lets long text expand beyond the single collapsed line.
                setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
                setAutoCancel(true)
                setContentIntent(pendingIntent)
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
            }

            val notification = builder.build()

            // Without this permission the notification is built but never posted, nothing is
            // logged, and the worker still returns success.
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The fixed id means a later reminder replaces an earlier one still shown, rather
                // than appearing beside it.
                notificationManager.notify(NOTIFICATION_ID, notification)
            }

        } catch (e: Throwable) {
            // Failures here are only logged, so doWork still returns success.
            Log.e(TAG, e, "showNotification")
        }
    }

    /**
     * A missing title or text is not an error: the run ends in success with no notification. Only
     * exceptions thrown outside showNotification reach the catch and become failure, which
     * WorkManager does not retry.
     */
    override fun doWork(): Result {
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
            android.util.Log.d(TAG, "ReminderWorker doWork")
        }

        return try {
            val title = inputData.getString(KEY_TITLE)
            val contentText = inputData.getString(KEY_CONTENT_TEXT)

            if (title != null && contentText != null) {
                createNotificationChannel()
                showNotification(title, contentText)
            }

            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, e, "Error in ReminderWorker")
            Result.failure()
        }
    }

    /**
     * The class is nested but not inner, so it holds no worker instance and needs only a Context
     * to reach WorkManager.
     */
    class ReminderScheduler(context: Context) {
        private val workManager = WorkManager.getInstance(context)

        /**
         * Отменить все запланированные напоминания
         */
        private fun cancelExistingReminders() {
            if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
                android.util.Log.d(TAG, "cancelExistingReminders")
            }
            // Cancelling by tag stops pending and running work for all three reminders; finished
            // work is unaffected.
            workManager.cancelAllWorkByTag(ReminderWorker.REMINDER_NAME_1)
            workManager.cancelAllWorkByTag(ReminderWorker.REMINDER_NAME_2)
            workManager.cancelAllWorkByTag(ReminderWorker.REMINDER_NAME_3)
        }

        /**
         * The get() call waits on the calling thread until WorkManager returns the list.
         */
        private fun isScheduleExists(nameSchedule: String): Boolean {
            val workInfosFuture = workManager.getWorkInfosByTag(nameSchedule)

            return try {
                val workInfos = workInfosFuture.get()
                // A schedule exists while any of its work is not finished yet
                val exists = workInfos.any { !it.state.isFinished }
                if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
                    android.util.Log.d(TAG, "isScheduleExists $exists")
                }
                exists
            } catch (e: Exception) {
                if (Log.isLevelEnabled(android.util.Log.ERROR)) {
                    android.util.Log.e(TAG, "Error checking schedule existence: ${e.message}")
                }
                // Any failure to read the state counts as no schedule, so the caller enqueues the
                // reminder again.
                false
            }
        }

        /**
         * All texts are required, and each interval defaults to its REMINDER constant. With
         * rewrite true, everything is cancelled first and all three reminders are enqueued fresh.
         */
        fun scheduleReminders(
            title1: String, contentText1: String, intervalHours1: Int = REMINDER_1,
            title2: String, contentText2: String, intervalHours2: Int = REMINDER_2,
            title3: String, contentText3: String, intervalHours3: Int = REMINDER_3,
            rewrite: Boolean,
        ) {
            if (rewrite) {
                cancelExistingReminders()
            }

            val data1 = workDataOf(
                KEY_TITLE to title1,
                KEY_CONTENT_TEXT to contentText1
            )
            val data2 = workDataOf(
                KEY_TITLE to title2,
                KEY_CONTENT_TEXT to contentText2
            )
            val data3 = workDataOf(
                KEY_TITLE to title3,
                KEY_CONTENT_TEXT to contentText3
            )

            // NOT_REQUIRED lets reminders run offline. It is already WorkManager's default, so
            // these constraints add no restriction.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build()

            val workRequest1 = OneTimeWorkRequestBuilder<ReminderWorker>()
                .setInitialDelay(intervalHours1.toLong(), TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInputData(data1)
                .addTag(ReminderWorker.REMINDER_NAME_1)
                .build()

            val workRequest2 = OneTimeWorkRequestBuilder<ReminderWorker>()
                .setInitialDelay(intervalHours2.toLong(), TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInputData(data2)
                .addTag(ReminderWorker.REMINDER_NAME_2)
                .build()

            val workRequest3 = OneTimeWorkRequestBuilder<ReminderWorker>()
                .setInitialDelay(intervalHours3.toLong(), TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInputData(data3)
                .addTag(ReminderWorker.REMINDER_NAME_3)
                .build()

            val schedules = listOf(
                ReminderWorker.REMINDER_NAME_1 to workRequest1,
                ReminderWorker.REMINDER_NAME_2 to workRequest2,
                ReminderWorker.REMINDER_NAME_3 to workRequest3
            )

            for ((schedule, workRequest) in schedules) {
                // Example with rewrite false: reminder 1, still ENQUEUED, keeps its original
                // delay. Reminder 2, already SUCCEEDED, counts as absent and is enqueued again
                // with a new 48-hour delay.
                if (rewrite || !isScheduleExists(schedule)) {
                    // REPLACE drops any unfinished work under this unique name. After the cancel
                    // or the existence check there is normally none, so each name holds at most
                    // one pending reminder.
                    workManager.enqueueUniqueWork(
                        schedule,
                        ExistingWorkPolicy.REPLACE,
                        workRequest
                    )
                }
            }

            if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
                android.util.Log.d(TAG, "All reminders scheduled")
            }
        }
    }
}
