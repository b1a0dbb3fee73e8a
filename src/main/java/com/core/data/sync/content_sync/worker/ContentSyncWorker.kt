package com.core.data.sync.content_sync.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.bumptech.glide.d_2

import contentsync.ContentSyncManager

class ContentSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val contentSyncManager: ContentSyncManager,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // runAttemptCount starts at 0, so this gives up on the fifth run. The call below runs
            // both on giving up and on success.
            if (runAttemptCount > 3) {
                d_2.G(applicationContext)
                Result.failure()
            } else if (contentSyncManager.syncContent()) {
                d_2.G(applicationContext)
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            // Any exception, even one thrown by the call above, asks for another retry rather than
            // failing.
            Result.retry()
        }
    }
}
