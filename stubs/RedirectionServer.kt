/*
 * Stand-in for the redirection service, the maker's server, which can't be had here: a small HTTP server
 * on localhost at NetModule's port that answers ApiService's POST hund_sec_redirection_fn (form fields
 * country_code and carrier, CommonReq's headers) from the table in stubs/redirections.tsv.
 * Run alone: mvn -q test-compile exec:java@stand-in. Not the app's code.
 */
package stubs

import com.google.gson.Gson
import com.lorvivia.hundredSeconds.di.NetModule
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder

/**
 * Reads the table once at construction, skipping blank and # lines and lowercasing country and
 * carrier, then matches each request on exact country and carrier, else on that country's row with
 * an empty carrier. The version_code header picks the answer: below minVersion gives
 * MANDATORY_UPDATE, below latestVersion OPTIONAL_UPDATE with the URL, otherwise OK; version 5 with
 * minimum 3 and latest 7 gives OPTIONAL_UPDATE.
 */
class RedirectionServer(table: File = File("stubs/redirections.tsv")) {

    private class Row(val country: String, val carrier: String, val url: String, val minVersion: Long, val latestVersion: Long)

    private val rows = table.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map { line ->
        val cells = line.split("\t")
        Row(cells[0].lowercase(), cells[1].lowercase(), cells[2], cells[3].toLong(), cells[4].toLong())
    }
    private var server: HttpServer? = null

    fun start(port: Int = PORT): RedirectionServer {
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path != "/hund_sec_redirection_fn") return exchange.send(404, "text/plain", "Not found")
        if (exchange.requestMethod != "POST") return exchange.send(405, "text/plain", "Method not allowed")
        val form = exchange.requestBody.readBytes().decodeToString().split("&").filter { it.isNotEmpty() }
            .associate { field -> field.split("=", limit = 2).map { URLDecoder.decode(it, "UTF-8") }.let { it[0] to it.getOrElse(1) { "" } } }
        val country = form["country_code"]?.lowercase()
        val carrier = form["carrier"]?.lowercase()
        val version = exchange.requestHeaders.getFirst("version_code")?.toLongOrNull()
        when {
            country.isNullOrEmpty() -> exchange.sendJson(400, "FAILED", "Missing field: country_code")
            carrier == null -> exchange.sendJson(400, "FAILED", "Missing field: carrier")
            version == null -> exchange.sendJson(400, "FAILED", "Missing header: version_code")
            else -> {
                val row = rows.find { it.country == country && it.carrier == carrier }
                    ?: rows.find { it.country == country && it.carrier.isEmpty() }
                when {
                    row == null -> exchange.sendJson(200, "FAILED", "The service is not available in your country ($country)")
                    version < row.minVersion -> exchange.sendJson(200, "FAILED", "MANDATORY_UPDATE")
                    version < row.latestVersion -> exchange.sendJson(200, "SUCCESS", "OPTIONAL_UPDATE", row.url)
                    else -> exchange.sendJson(200, "SUCCESS", "OK", row.url)
                }
            }
        }
    }

    private fun HttpExchange.sendJson(code: Int, status: String, message: String, redirectionUrl: String? = null) =
        send(code, "application/json", Gson().toJson(mapOf("status" to status, "message" to message, "redirectionUrl" to redirectionUrl)))

    private fun HttpExchange.send(code: Int, contentType: String, body: String) {
        val bytes = body.toByteArray()
        responseHeaders.add("Content-Type", contentType)
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.write(bytes)
    }

    companion object {
        val PORT = URI(NetModule.BASE_URL).port
    }
}

fun main() {
    RedirectionServer().start()
    println("Redirection stand-in listening on http://localhost:${RedirectionServer.PORT}/ (Ctrl-C stops it)")
}
