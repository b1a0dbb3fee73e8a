/*
 * Runs as a coroutine background job that asks the recommendations manager to show a
 * recommendation. When the manager reports true, the use case schedules the next one and the job
 * succeeds; a false result or any exception asks WorkManager to retry.
 */
package com.core.data.notification.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import recommendations.NotificationRecommendationsManager
import usecases.NotificationRecommendationsUseCase

class NotificationRecommendationWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val notificationRecommendationsUseCase: NotificationRecommendationsUseCase,
    private val notificationRecommendationsManager: NotificationRecommendationsManager
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // runAttemptCount starts at 0, so the fifth run lands here: it schedules again and
            // stops retrying.
            if (runAttemptCount > 3) {
                notificationRecommendationsUseCase.scheduleRecommendations()
                return Result.failure()
            }

            val shouldNotify =
                notificationRecommendationsManager.showRecommendation()

            if (shouldNotify) {
                notificationRecommendationsUseCase.scheduleRecommendations()
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            Result.retry()
        }
    }

}
