/*
 * Picks the first stored article not yet recommended, posts it as a notification and records its
 * id, so the next call moves on to the following article. The set of posted ids in AppPreferences
 * is the only memory between calls, and it is written after the notification is posted.
 */
package recommendations

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import article.ArticleStore
import com.core.data.R
import preferences.AppPreferences

class NotificationRecommendationsManagerImpl(
    private val context: Context,
    private val appPreferences: AppPreferences
) : NotificationRecommendationsManager {
    private val channelId = "recommendations_channel"

    /**
     * Posts a notification for the first stored article not recommended before. Returns false when
     * none is left or notifications are not permitted.
     */
    override fun showRecommendation(): Boolean {
        // Checked before anything is read, so a call without the permission uses up no article.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED) return false
        val recommended = appPreferences.getSettings().recommendedArticleIds
        // Stored order decides. With articles 1 and 2 stored and "1" recorded, article 2 is
        // chosen; with both recorded, the method returns false.
        val article = ArticleStore.read(context).firstOrNull { it.id.toString() !in recommended } ?: return false

        val notifier = NotificationManagerCompat.from(context)
        // Channels exist only from API 26. The channel is created on every call, always under the
        // same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifier.createNotificationChannel(
                NotificationChannel(channelId, context.getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(article.title)
            .setContentText(article.text)
            .setAutoCancel(true)
            .build()
        // The tag together with the article id gives one notification per article, so different
        // articles do not replace each other.
        notifier.notify("recommendation", article.id, notification)
        appPreferences.addRecommendedArticle(article.id)
        return true
    }
}
