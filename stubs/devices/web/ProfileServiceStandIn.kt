/*
 * Stand-in for the profile web service (Endpoints.BASE_URL, "…/Scripts/System/Profiles/sql_*.php")
 * that BallisticsWebServiceImpl talks to. A small HTTP server on loopback that keeps users and their
 * profiles in memory and answers the calls as the client makes them:
 *   sql_verify.php?username&password     -> "Success" or "Failure"
 *   sql_read.php?username                -> the user's profile names, ";"-separated
 *   sql_fetch.php?username&profilename   -> the profile's 32 fields, ";"-separated (empty if unknown)
 *   sql_new.php?username&F1..F32         -> stores the profile under F1, "Saved New Profile successfully"
 *   sql_count.php?username               -> number of profiles of the user
 *   sql_count.php?username&profilename   -> deletes that profile, empty answer (the client's delete call)
 * Point the app at it with the system property Endpoints.BASE_URL_PROPERTY set to [baseUrl].
 */
package stubs.devices.web

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class ProfileServiceStandIn(users: Map<String, String>) : AutoCloseable {

    private val passwords = users.toMutableMap()
    private val profiles = mutableMapOf<String, LinkedHashMap<String, List<String>>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** What the app's base URL setting must hold to reach this server. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** Profile fields of a user as stored, by profile name. */
    fun profilesOf(username: String): Map<String, List<String>> = synchronized(this) { profiles[username]?.toMap() ?: emptyMap() }

    fun start(): ProfileServiceStandIn {
        server.createContext("/Scripts/System/Profiles/") { exchange -> exchange.use { answer(it) } }
        server.start()
        return this
    }

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val query = parse(exchange.requestURI.rawQuery)
        val user = query["username"].orEmpty()
        val (status, body) = synchronized(this) {
            when (exchange.requestURI.path.substringAfterLast('/')) {
                "sql_verify.php" ->
                    200 to if (user.isNotEmpty() && passwords[user] == query["password"]) "Success" else "Failure"
                "sql_read.php" -> 200 to profiles[user]?.keys.orEmpty().joinToString(";")
                "sql_fetch.php" -> 200 to profiles[user]?.get(query["profilename"])?.joinToString(";").orEmpty()
                "sql_new.php" -> {
                    val fields = (1..32).map { query["F$it"] }
                    if (user !in passwords || fields.any { it == null }) 200 to "Failure"
                    else {
                        profiles.getOrPut(user) { LinkedHashMap() }[fields[0]!!] = fields.map { it!! }
                        200 to "Saved New Profile successfully"
                    }
                }
                "sql_count.php" -> {
                    val name = query["profilename"]
                    if (name == null) 200 to (profiles[user]?.size ?: 0).toString()
                    else {
                        profiles[user]?.remove(name)
                        200 to ""
                    }
                }
                else -> 404 to "Not found"
            }
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun parse(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val key = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
            key to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }
}
