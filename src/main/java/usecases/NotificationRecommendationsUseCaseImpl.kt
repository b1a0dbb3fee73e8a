/*
 * Keeps the recommendation worker on a daily unique periodic schedule in WorkManager.
 */
package usecases

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.core.data.notification.worker.NotificationRecommendationWorker
import java.util.concurrent.TimeUnit

class NotificationRecommendationsUseCaseImpl(private val context: Context) : NotificationRecommendationsUseCase {
    /**
     * Keeps the recommendation work scheduled: one run a day, already scheduled work is kept.
     */
    override fun scheduleRecommendations() {
        // The worker's class name is the unique work name, and KEEP leaves a schedule already in
        // the queue, period included, as it is. Calling this after every run therefore does not
        // push the next run back.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            NotificationRecommendationWorker::class.java.name,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<NotificationRecommendationWorker>(1, TimeUnit.DAYS).build()
        )
    }
}
