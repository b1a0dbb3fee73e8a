package contentsync

import android.content.Context
import article.ArticleStore
import java.io.IOException
import preferences.AppPreferences

class ContentSyncManager(private val context: Context, private val appPreferences: AppPreferences) {
    /**
     * Downloads the articles changed since the last sync and merges them into the stored ones.
     * Returns false when the download fails.
     */
    fun syncContent(): Boolean {
        val settings = appPreferences.getSettings()
        val changed = try {
            ArticleStore.download(settings.contentServiceUrl, settings.lastContentSyncTime)
        } catch (e: IOException) {
            return false
        }
        ArticleStore.merge(context, changed)
        appPreferences.setLastContentSyncTime(changed.maxOfOrNull { it.time } ?: settings.lastContentSyncTime)
        return true
    }
}
