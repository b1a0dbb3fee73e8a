/*
 * Posts a reminder notification whose title and text come from the work input data, and tapping it
 * opens a new-dream deep link. doWork checks the notification permission, reads both strings,
 * creates the channel on Android O and later, then hands off to showNotification, which builds and
 * posts the notification. Missing permission or input ends quietly with success; only exceptions
 * escaping doWork yield failure.
 */
package com.core.data.notification.worker

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.core.data.R

class ReminderWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    private val notifier = NotificationManagerCompat.from(context)
    /**
     * Channel creation in doWork and the builder in showNotification both use this id, so they
     * must stay the same.
     */
    private val channelId = "reminder_channel_com.example.app"

    private fun showNotification(title: String, contentText: String) {
        try {
            val deepLink = "deeplink://app.example/commands/new_dream".toUri()

            val intent = Intent(
                Intent.ACTION_VIEW,
                deepLink
            ).apply {
                // NEW_TASK is required to start an activity from a non-activity context;
                // CLEAR_TASK replaces any existing task so the deep-link target becomes its root.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder;
            // an explicit mutability flag is required on Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // The setters chained below apply to whichever builder is chosen; before O, the
            // priority and defaults control sound and vibration.
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder(applicationContext, channelId)
            } else {
                NotificationCompat.Builder(applicationContext)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setDefaults(Notification.DEFAULT_ALL)
            }
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle(title)
                .setContentText(contentText)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(contentText)
                )
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            val notification = builder.build()

            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) return

            // A null tag and fixed id 1 mean each reminder replaces the previous one instead of
            // stacking.
            notifier.notify(null, 1, notification)
        } catch (e: Throwable) {
            Log.e("ReminderWorker", "showNotification", e)
        }
    }

    override fun doWork(): Result {
        try {
            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED) {

                // Both keys must match what the code that enqueues this work puts in the input
                // data; if either is missing, nothing is shown.
                val title = inputData.getString("title")
                val contentText = inputData.getString("content_text")

                if (title != null && contentText != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channel = NotificationChannel(
                            channelId,
                            applicationContext.getString(R.string.notifications),
                            NotificationManager.IMPORTANCE_DEFAULT
                        ).apply {
                            description = applicationContext.getString(R.string.channel_description)
                            enableVibration(true)
                            setShowBadge(true)
                        }

                        notifier.createNotificationChannel(channel)
                    }
                    showNotification(title, contentText)
                }
            }

            return Result.success()
        } catch (e: Exception) {
            Log.e("ReminderWorker", "Error in ReminderWorker", e)
            return Result.failure()
        }
    }
}
