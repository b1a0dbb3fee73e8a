package contentsync

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.core.data.sync.content_sync.worker.ContentSyncWorker
import java.util.concurrent.TimeUnit

object ContentSyncScheduler {
    /**
     * Keeps the content sync scheduled: one run a day, already scheduled work is kept.
     */
    fun schedule(context: Context) {
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            ContentSyncWorker::class.java.name,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<ContentSyncWorker>(1, TimeUnit.DAYS).build()
        )
    }
}
