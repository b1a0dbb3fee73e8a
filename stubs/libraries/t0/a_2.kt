// Stand-in for the renamed worker factory: creates a worker through the provider registered under its class name.
package t0

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

class a_2(private val workerFactories: Map<*, *>) : WorkerFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val provider = workerFactories[workerClassName] as? (Context, WorkerParameters) -> ListenableWorker
        return provider?.invoke(appContext, workerParameters)
    }
}
