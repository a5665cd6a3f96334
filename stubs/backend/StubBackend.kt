/*
 * Stand-in for the app's HTTPS backend, for the tests and the local start; not the real service.
 * It answers the calls of the app's Retrofit interfaces (LoginApi, SignUpApi, NewsApi,
 * FeedbackEventApi, FiltersApi, SuggestionApi, EventApi) from the events in /events.json, with
 * accounts, tokens and feedback kept in memory. It routes by path only, so every written host
 * (proxy.app-backend.example, proxy.events-app.example) lands here once the app's `backend.url`
 * setting points at it. Written from the app's interfaces and models.
 */
package stubs

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.DateTimeException
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubBackend {

    private class Account(
        val email: String, var password: String, val firstName: String?, val lastName: String?,
        var language: String?, val country: String?, val city: String?, val meditationPlace: String?,
        val confirmationToken: String,
    ) {
        var confirmed = false
        var resetToken: String? = null
        var notifications = NotificationsJson(features = true, news = true, recentlyAdded = true)
        val readNews = mutableSetOf<String>()

        /** News of a type whose notifications the user switched off are not listed. */
        fun wants(news: NewsJson) = when (news.type) {
            "features" -> notifications.features
            "news" -> notifications.news
            "recently-added" -> notifications.recentlyAdded
            else -> null
        } != false
    }

    data class NotificationsJson(val features: Boolean?, val news: Boolean?, val recentlyAdded: Boolean?)
    data class UserJson(val defaultLanguage: String?, val notifications: NotificationsJson)
    data class SessionJson(val token: String, val unreadNotifications: Int)
    data class Suggestions(val matches: List<String>)
    data class ApiResponse(val message: String?, val success: Boolean, val status: Int)
    data class ApiDataResponse(val message: String?, val data: Any?, val success: Boolean, val status: Int)

    private class Request(
        val method: String, val path: String, val query: Map<String, String>, val authorization: String?, val body: ByteArray,
    )
    private class Reply(val status: Int, val body: Any)
    private class Fail(val status: Int, message: String) : Exception(message)

    private val catalog = Catalog.load()
    private val mapper = jacksonObjectMapper()
    private val lock = Any()
    private val accounts = mutableMapOf<String, Account>() // by lower-case email
    private val sessions = mutableMapOf<String, String>() // session token -> account key
    private val usedResetTokens = mutableSetOf<String>()
    private val feedback = mutableListOf<Pair<String, JsonNode>>() // sender's e-mail, Feedback body
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** When true, every request answers HTTP 500. */
    @Volatile var failing = false

    /** Starts on 127.0.0.1 (a free port when 0) and returns the address, e.g. http://127.0.0.1:40123. */
    fun start(port: Int = 0): String {
        check(server == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        executor = Executors.newFixedThreadPool(4).also { s.executor = it }
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}"
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** The token a real backend would e-mail after registration (also printed, as is the reset token). */
    fun confirmationToken(email: String): String? = synchronized(lock) { accounts[email.lowercase()]?.confirmationToken }

    /** The token a real backend would e-mail after a reset request (the latest one). */
    fun resetToken(email: String): String? = synchronized(lock) { accounts[email.lowercase()]?.resetToken }

    fun feedbackCount(): Int = synchronized(lock) { feedback.size }

    // ---- HTTP ----

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            if (failing) throw Fail(500, "Server failure (switched on)")
            val request = Request(
                exchange.requestMethod, exchange.requestURI.rawPath, parseQuery(exchange.requestURI.rawQuery),
                exchange.requestHeaders.getFirst("Authorization"), exchange.requestBody.readBytes(),
            )
            synchronized(lock) { route(request) }
        } catch (e: Fail) {
            Reply(e.status, ApiResponse(e.message, false, e.status))
        } catch (e: Exception) {
            Reply(500, ApiResponse("Internal error: $e", false, 500))
        }
        val bytes = mapper.writeValueAsBytes(reply.body)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (key, value) = (it.split('=', limit = 2) + "").take(2).map { part -> URLDecoder.decode(part, Charsets.UTF_8) }
        key to value
    }

    private fun ok(data: Any?) = Reply(200, ApiDataResponse(null, data, true, 200))
    private fun done(message: String) = Reply(200, ApiResponse(message, true, 200))

    private fun route(r: Request): Reply {
        if (!r.path.startsWith("/v1/api/")) throw Fail(404, "No endpoint ${r.method} ${r.path}")
        val path = r.path.removePrefix("/v1/api/").trimEnd('/')
        val parts = path.split('/')
        return when {
            r.method == "POST" && path == "auth/login" -> login(r)
            r.method == "POST" && path == "registration" -> register(r)
            r.method == "POST" && parts.size == 3 && parts[0] == "registration" && parts[2] == "validate" -> validate(parts[1])
            r.method == "POST" && path == "reset" -> if (r.query["confirm"] == "true") setPassword(r) else issueReset(r)
            r.method == "GET" && path == "details" -> ok(user(account(r)))
            r.method == "PUT" && path == "me" -> updateUser(r)
            r.method == "GET" && path == "news" -> news(r)
            r.method == "POST" && path == "feedback" -> sendFeedback(r)
            r.method == "GET" && parts[0] == "events" && parts.size >= 2 -> events(r, parts.drop(1).joinToString("/"))
            else -> throw Fail(404, "No endpoint ${r.method} ${r.path}")
        }
    }

    // ---- request helpers ----

    private fun body(r: Request): JsonNode = try {
        mapper.readTree(r.body)?.takeIf { it.isObject } ?: throw Fail(400, "A JSON object body is required")
    } catch (e: com.fasterxml.jackson.core.JacksonException) {
        throw Fail(400, "Malformed JSON body")
    }

    private fun JsonNode.text(field: String): String? = get(field)?.takeIf { it.isTextual }?.asText()
    private fun JsonNode.need(field: String): String = text(field)?.takeIf { it.isNotBlank() } ?: throw Fail(400, "$field is required")
    private fun JsonNode.flag(field: String): Boolean? = get(field)?.takeIf { it.isBoolean }?.asBoolean()

    private fun Request.int(name: String, default: Int? = null): Int {
        val value = query[name] ?: return default ?: throw Fail(400, "$name is required")
        return value.toIntOrNull() ?: throw Fail(400, "$name must be a number")
    }

    /** The account of the session in "Authorization: Bearer <token>"; 401 without one. */
    private fun account(r: Request): Account {
        val token = r.authorization?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
        return sessions[token]?.let { accounts[it] } ?: throw Fail(401, "Missing or invalid session token")
    }

    private fun user(a: Account) = UserJson(a.language, a.notifications)

    // ---- accounts ----

    private fun login(r: Request): Reply {
        val b = body(r)
        val account = accounts[b.need("email").trim().lowercase()]
        if (account == null || account.password != b.need("password")) throw Fail(401, "Wrong email or password")
        if (!account.confirmed) throw Fail(403, "The account is not confirmed yet")
        val token = UUID.randomUUID().toString()
        sessions[token] = account.email.lowercase()
        return ok(SessionJson(token, catalog.news().count { account.wants(it) && it.id !in account.readNews }))
    }

    private fun register(r: Request): Reply {
        val b = body(r)
        val email = b.need("username").trim()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Fail(400, "username must be an e-mail address")
        if (email.lowercase() in accounts) throw Fail(409, "This e-mail address is already registered")
        val account = Account(
            email, b.need("password"), b.text("firstName"), b.text("lastName"),
            b.text("defaultLanguage") ?: r.query["lang"], b.text("country"), b.text("city"), b.text("meditationPlace"),
            UUID.randomUUID().toString(),
        )
        accounts[email.lowercase()] = account
        println("stub backend: confirmation token for $email: ${account.confirmationToken}")
        return done("Registered; a confirmation link was sent to $email")
    }

    private fun validate(token: String): Reply {
        val account = accounts.values.firstOrNull { it.confirmationToken == token && !it.confirmed }
            ?: throw Fail(404, "Unknown or already used confirmation token")
        account.confirmed = true
        return done("Account confirmed")
    }

    private fun issueReset(r: Request): Reply {
        val account = accounts[body(r).need("email").trim().lowercase()] ?: throw Fail(404, "No account with this e-mail address")
        account.resetToken = UUID.randomUUID().toString()
        println("stub backend: reset token for ${account.email}: ${account.resetToken}")
        return done("A password reset link was sent to ${account.email}")
    }

    private fun setPassword(r: Request): Reply {
        val b = body(r)
        val token = b.need("token")
        val password = b.need("password")
        val account = accounts.values.firstOrNull { it.resetToken == token && token !in usedResetTokens }
            ?: throw Fail(404, "Unknown or already used reset token")
        account.password = password
        usedResetTokens += token
        return done("Password changed")
    }

    /** Fields sent as null (or left out) keep their value. */
    private fun updateUser(r: Request): Reply {
        val a = account(r)
        val b = body(r)
        b.text("defaultLanguage")?.let { a.language = it }
        b.get("notifications")?.takeIf { it.isObject }?.let { n ->
            val old = a.notifications
            a.notifications = NotificationsJson(n.flag("features") ?: old.features, n.flag("news") ?: old.news,
                n.flag("recentlyAdded") ?: old.recentlyAdded)
        }
        return ok(user(a))
    }

    /** A plain list, newest first, of the types the account wants; fetching marks every item read. */
    private fun news(r: Request): Reply {
        val a = account(r)
        val items = catalog.news().filter { a.wants(it) }
        a.readNews += items.map { it.id }
        return Reply(200, items)
    }

    private fun sendFeedback(r: Request): Reply {
        val a = account(r)
        val b = body(r)
        b.need("about")
        b.need("comment")
        feedback += a.email to b
        return done("Feedback received")
    }

    // ---- events ----

    private fun events(r: Request, path: String): Reply {
        account(r)
        return when (path) {
            "home" -> {
                val (month, day) = monthDay(r)
                ok(linkedMapOf(
                    "today" to page(r, catalog.onDay(month, day)),
                    "recently-added" to page(r, catalog.recentlyAdded()),
                    "public-programs" to page(r, catalog.around("public-program", month, day)),
                    "pujas" to page(r, catalog.around("puja", month, day)),
                ))
            }
            "home/today" -> monthDay(r).let { (m, d) -> ok(EventResults(page(r, catalog.onDay(m, d)))) }
            "home/public-programs" -> monthDay(r).let { (m, d) -> ok(EventResults(page(r, catalog.around("public-program", m, d)))) }
            "home/pujas" -> monthDay(r).let { (m, d) -> ok(EventResults(page(r, catalog.around("puja", m, d)))) }
            "random" -> ok(EventResults(catalog.random()))
            "search" -> ok(EventResults(catalog.search(search(r)).drop(offset(r)).take(limit(r))))
            "filters" -> ok(catalog.filters())
            "autocomplete" -> ok(Suggestions(catalog.suggestions(r.query["q"].orEmpty())))
            else -> {
                val event = path.toIntOrNull()?.let { catalog.byId(it) } ?: throw Fail(404, "No event $path")
                val resourceId = r.query["default_resource_id"]
                    ?.let { it.toIntOrNull() ?: throw Fail(400, "default_resource_id must be a number") }
                ok(catalog.detail(event, r.query["default_resource_type"], resourceId, r.query["lang"]))
            }
        }
    }

    private fun monthDay(r: Request): Pair<Int, Int> {
        val month = r.int("month")
        val day = r.int("day")
        try {
            LocalDate.of(2000, month, day)
        } catch (e: DateTimeException) {
            throw Fail(400, "No such day: month $month, day $day")
        }
        return month to day
    }

    private fun limit(r: Request) = r.int("limit", 16).also { if (it !in 0..100) throw Fail(400, "limit must be 0 to 100") }
    private fun offset(r: Request) = r.int("offset", 0).also { if (it < 0) throw Fail(400, "offset must not be negative") }
    private fun page(r: Request, events: List<StoredEvent>) = events.drop(offset(r)).take(limit(r)).map { catalog.summary(it) }

    /**
     * Both search forms: query, limit, offset and the media types in `type` (sent by the filters
     * form) or else `with`, comma separated, "all" or none meaning every type; the filter keys of
     * the filters call under the names the app sends (location/countries, duration/durations,
     * subtitleLanguages/subtitle_languages, transcriptLanguages/transcript_languages).
     */
    private fun search(r: Request): Search {
        fun filter(vararg names: String) =
            names.firstNotNullOfOrNull { r.query[it] }?.trim()?.takeIf { it.isNotEmpty() && it.lowercase() != "all" }
        val asked = (r.query["type"] ?: r.query["with"]).orEmpty().lowercase().split(',')
            .map { it.trim() }.filter { it.isNotEmpty() }
        asked.firstOrNull { it != "all" && it !in TYPES }?.let { throw Fail(400, "Unknown media type $it") }
        val types = if (asked.isEmpty() || "all" in asked) TYPES else asked
        val words = r.query["query"].orEmpty().replace("\"", " ").lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        return Search(
            words, types, filter("location", "countries"), filter("duration", "durations")?.lowercase(),
            filter("subtitleLanguages", "subtitle_languages")?.lowercase(),
            filter("transcriptLanguages", "transcript_languages")?.lowercase(),
        )
    }
}

/** Starts the stand-in on the port given as the first argument (or a free one), prints its address and keeps running. */
fun main(args: Array<String>) {
    val backend = StubBackend()
    println(backend.start(args.firstOrNull()?.toInt() ?: 0))
    Runtime.getRuntime().addShutdownHook(Thread { backend.stop() })
    Thread.currentThread().join()
}
