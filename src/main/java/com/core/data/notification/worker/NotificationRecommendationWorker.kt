package com.core.data.notification.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import io.bidmachine.a0_2
import recommendations.NotificationRecommendationsManager
import recommendations.NotificationRecommendationsManagerImpl
import usecases.NotificationRecommendationsUseCase

/**
 * Retries give up after a fixed attempt count, and a shown recommendation ends the work with
 * success.
 */
class NotificationRecommendationWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val notificationRecommendationsUseCase: NotificationRecommendationsUseCase,
    private val notificationRecommendationsManager: NotificationRecommendationsManager
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // runAttemptCount starts at 0, so this branch is first reached on the fifth run, after
            // four earlier attempts.
            if (runAttemptCount > 3) {
                (notificationRecommendationsUseCase as a0_2).a()
                return Result.failure()
            }

            val shouldNotify =
                (notificationRecommendationsManager as NotificationRecommendationsManagerImpl).showRecommendation()

            if (shouldNotify) {
                (notificationRecommendationsUseCase as a0_2).a()
                Result.success()
            } else {
                // No recommendation shown yet, so WorkManager backoff schedules another run.
                Result.retry()
            }
        } catch (e: Exception) {
            // This also catches a ClassCastException from either cast above, which turns into a
            // retry.
            Result.retry()
        }
    }

}
