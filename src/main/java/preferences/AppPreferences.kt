/*
 * Keeps the sync and recommendation settings in one private SharedPreferences file and returns
 * them as a Settings snapshot, read afresh on every getSettings call. Each setter writes one key
 * with apply, so the next read sees the value at once while the disk write happens later.
 */
package preferences

import android.content.Context

/**
 * A copy of the values at one read; it does not follow later changes to the preferences.
 */
data class Settings(
    /** Null until the first initial sync has succeeded. */
    val articlesInitialSyncComplete: Boolean?,
    val contentServiceUrl: String,
    /** Time of the newest article the content sync has received. */
    val lastContentSyncTime: Long,
    val recommendedArticleIds: Set<String>
)

/**
 * The app's settings, kept in SharedPreferences.
 */
class AppPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /**
     * A missing sync time reads as 0, so the first content download asks for everything since 0. A
     * missing id set reads as empty.
     */
    fun getSettings() = Settings(
        articlesInitialSyncComplete =
            if (prefs.contains(INITIAL_SYNC_COMPLETE)) prefs.getBoolean(INITIAL_SYNC_COMPLETE, false) else null,
        contentServiceUrl = prefs.getString(CONTENT_SERVICE_URL, null) ?: DEFAULT_CONTENT_SERVICE_URL,
        lastContentSyncTime = prefs.getLong(LAST_CONTENT_SYNC_TIME, 0),
        recommendedArticleIds = prefs.getStringSet(RECOMMENDED_ARTICLE_IDS, null).orEmpty()
    )

    /**
     * Only ever stores true, so completion reads as null before this call and true after it.
     */
    fun setArticlesInitialSyncComplete() = prefs.edit().putBoolean(INITIAL_SYNC_COMPLETE, true).apply()

    fun setContentServiceUrl(url: String) = prefs.edit().putString(CONTENT_SERVICE_URL, url).apply()

    fun setLastContentSyncTime(time: Long) = prefs.edit().putLong(LAST_CONTENT_SYNC_TIME, time).apply()

    /**
     * Reads, adds and writes back. Id 7 is stored as the string "7", the form the recommendation
     * manager compares against, and adding an id already present leaves the set as it was.
     */
    fun addRecommendedArticle(id: Int) = prefs.edit()
        .putStringSet(RECOMMENDED_ARTICLE_IDS, getSettings().recommendedArticleIds + id.toString()).apply()

    companion object {
        const val DEFAULT_CONTENT_SERVICE_URL = "http://localhost:8080/"
        private const val INITIAL_SYNC_COMPLETE = "articles_initial_sync_complete"
        private const val CONTENT_SERVICE_URL = "content_service_url"
        private const val LAST_CONTENT_SYNC_TIME = "last_content_sync_time"
        private const val RECOMMENDED_ARTICLE_IDS = "recommended_article_ids"
    }
}
