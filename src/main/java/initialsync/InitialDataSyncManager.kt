package initialsync

import android.content.Context
import article.ArticleStore
import java.io.IOException
import preferences.AppPreferences

class InitialDataSyncManager(private val context: Context, private val appPreferences: AppPreferences) {
    /**
     * Downloads all articles and stores them; with refreshArticleTime their time becomes now.
     * Returns false when the download fails.
     */
    fun syncInitialData(refreshArticleTime: Boolean): Boolean {
        val articles = try {
            ArticleStore.download(appPreferences.getSettings().contentServiceUrl, 0)
        } catch (e: IOException) {
            return false
        }
        if (refreshArticleTime) {
            val now = System.currentTimeMillis()
            articles.forEach { it.time = now }
        }
        ArticleStore.merge(context, articles)
        appPreferences.setArticlesInitialSyncComplete()
        return true
    }
}
