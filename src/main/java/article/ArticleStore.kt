package article

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.net.URL

data class Article(val id: Int, val title: String, val text: String, var time: Long)

/**
 * The articles the app holds, kept as JSON in the app's files, and their download from the content
 * service.
 */
object ArticleStore {
    private const val FILE_NAME = "articles.json"
    private val listType = object : TypeToken<List<Article>>() {}.type

    /**
     * The articles changed after the time since; throws IOException when the request fails.
     */
    fun download(serviceUrl: String, since: Long): List<Article> =
        URL("${serviceUrl}articles?since=$since").openStream().reader().use { Gson().fromJson(it, listType) }

    @Synchronized
    fun read(context: Context): List<Article> {
        val file = File(context.filesDir, FILE_NAME)
        return if (file.exists()) Gson().fromJson(file.readText(), listType) else emptyList()
    }

    /**
     * Adds the articles to the stored ones; an article with a stored id replaces it.
     */
    @Synchronized
    fun merge(context: Context, articles: List<Article>) {
        val merged = (read(context) + articles).associateBy { it.id }.values.toList()
        File(context.filesDir, FILE_NAME).writeText(Gson().toJson(merged))
    }
}
