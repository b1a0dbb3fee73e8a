/*
 * Runs the initial data sync as a WorkManager job, retrying on a false result or an exception
 * until the attempt limit is passed, after which it fails without rescheduling.
 */
package com.core.data.sync.intial_data_sync.worker

import preferences.AppPreferences

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import initialsync.InitialDataSyncManager

class InitialDataSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val appPreferences: AppPreferences,
    val initialDataSyncManager: InitialDataSyncManager,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // Runs with counts 0 to 10 attempt the sync, so the twelfth run (count 11) fails.
            if (runAttemptCount > 10) {
                Result.failure()
            } else {
                // True only when the setting is exactly true; null and false both pass false.
                val refreshArticleTime =
                    appPreferences.getSettings().articlesInitialSyncComplete == true
                val isSuccess = initialDataSyncManager.syncInitialData(refreshArticleTime)
                if (isSuccess)
                    Result.success()
                else
                    Result.retry()
            }
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
