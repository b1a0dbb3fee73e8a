// Stand-in for the content service the app syncs its articles from: a small HTTP server on this
// machine that keeps a few articles and answers GET /articles?since=T with those changed after T.
package services

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class ContentService(vararg titles: String) {
    data class ServedArticle(val id: Int, val title: String, val text: String, val time: Long)

    val articles = titles.mapIndexed { i, title -> ServedArticle(i + 1, title, "About $title.", 1000L * (i + 1)) }
        .toMutableList()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/articles") { exchange ->
            val since = exchange.requestURI.query?.substringAfter("since=")?.toLongOrNull() ?: 0
            val body = Gson().toJson(synchronized(articles) { articles.filter { it.time > since } }).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}
