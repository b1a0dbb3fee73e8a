// Stand-in for the sign-in service behind AuthApiService: a small HTTP server on this machine.
// POST /auth answers an opaque token as encrypted_response; POST /refresh?refresh_token=T answers a
// new access_token. Nothing here decodes or checks a token.
package services

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

class SignInService {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/auth") { exchange ->
            val body = exchange.requestBody.reader().readText()
            if (exchange.requestMethod != "POST" || !body.contains("\"appid\"")) respond(exchange, 400, mapOf<String, String>())
            else respond(exchange, 200, mapOf("encrypted_response" to UUID.randomUUID().toString()))
        }
        server.createContext("/refresh") { exchange ->
            val token = exchange.requestURI.query?.substringAfter("refresh_token=", "").orEmpty()
            if (exchange.requestMethod != "POST" || token.isEmpty()) respond(exchange, 400, mapOf<String, String>())
            else respond(exchange, 200, mapOf("access_token" to UUID.randomUUID().toString()))
        }
    }

    private fun respond(exchange: HttpExchange, code: Int, json: Map<String, String>) {
        val body = Gson().toJson(json).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}
