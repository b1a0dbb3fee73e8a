/*
 * Runs one content sync as a WorkManager job and, on success or on giving up, schedules the next
 * run through ContentSyncScheduler.
 */
package com.core.data.sync.content_sync.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import contentsync.ContentSyncManager
import contentsync.ContentSyncScheduler

class ContentSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val contentSyncManager: ContentSyncManager,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // runAttemptCount starts at 0, so runs with counts 0 to 3 sync; the fifth run (count
            // 4) stops retrying but still reschedules.
            if (runAttemptCount > 3) {
                ContentSyncScheduler.schedule(applicationContext)
                Result.failure()
            } else if (contentSyncManager.syncContent()) {
                ContentSyncScheduler.schedule(applicationContext)
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
