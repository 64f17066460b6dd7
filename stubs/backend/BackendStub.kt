/*
 * Stand-in for the app's backend, for local runs and tests; it is not the real service. A small Ktor server on the
 * loopback address that serves only what the app's Retrofit interfaces (data/remote/api) call, under /api/, and the
 * queue websocket /ws/{a}/{b} that ServicesRepositoryImpl opens. State lives in memory, seeded from seed.json beside
 * this file (found from the repo root, or at -Dstubs.backend.seed=PATH). It sends no mail: the login code it would
 * e-mail is printed to stdout (and kept, see lastCodeSentTo).
 * Point the app at it: -Dbackend.url=http://127.0.0.1:PORT/api/ -Dqueue.url=ws://127.0.0.1:PORT (baseUrl, queueUrl).
 * Run alone: main below (args: [port] [seed file]); it prints its port.
 */
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import java.io.File
import java.security.SecureRandom
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 * [callDelayMs]: a new ticket is called to a workplace this long after it is issued (later if the workplace is still
 * busy); [serveMs]: the workplace serves it this long, then the ticket is done. Both drive the websocket frames.
 */
class BackendStub(
    private val seedFile: File = File(System.getProperty("stubs.backend.seed") ?: "stubs/backend/seed.json"),
    private val callDelayMs: Long = 2_000,
    private val serveMs: Long = 20_000,
) {
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val lock = Any()
    private val random = SecureRandom()
    private var server: EmbeddedServer<*, *>? = null
    var port = 0
        private set
    /** Retrofit base, for the app's backend.url property. */
    val baseUrl get() = "http://127.0.0.1:$port/api/"
    /** Websocket base (the app appends /ws/{a}/{b}), for the app's queue.url property. */
    val queueUrl get() = "ws://127.0.0.1:$port"
    /** Paths (as [endpoint] names them) whose next call gets this status, as from a server in trouble. */
    val failNext = ConcurrentHashMap<String, HttpStatusCode>()

    private val staff = HashSet<String>()
    private val pendingCodes = HashMap<String, String>()
    private val outbox = HashMap<String, String>()
    private val tokens = HashSet<String>()
    private val points = HashMap<String, JsonObject>()
    private val deleted = HashMap<String, JsonObject>()
    private val complaints = ArrayList<JsonObject>()
    private val companies = ArrayList<JsonObject>()
    private val stops = LinkedHashMap<Int, JsonObject>()
    private val routes = ArrayList<JsonObject>()
    private val vehicles = LinkedHashMap<Int, JsonObject>()
    private val tickets = ArrayList<Ticket>()
    private val ticketCounters = HashMap<String, Int>()
    private val busyUntil = HashMap<String, Long>()
    private var lastStamp = 0L
    private var startedAt = 0L

    private class Ticket(
        val clientId: String, val number: String, val companyId: String, val branchId: String, val serviceId: String,
        val workplace: JsonObject, val calledAt: Long, val servedAt: Long,
    )

    private class Fail(val status: HttpStatusCode, message: String) : Exception(message)
    private class Reply(val status: HttpStatusCode, val json: String?)

    /** Starts on 127.0.0.1 ([port] 0 = a free one) with the state fresh from the seed file; returns the port. */
    fun start(port: Int = 0): Int {
        synchronized(lock) { load() }
        val s = embeddedServer(CIO, host = "127.0.0.1", port = port) {
            install(WebSockets)
            routing { api(); queueSocket() }
        }
        s.start(wait = false)
        server = s
        this.port = runBlocking { s.engine.resolvedConnectors().first().port }
        return this.port
    }

    fun stop() {
        server?.stop(0, 1_000)
        server = null
    }

    /** The last login code "sent" to [email] (the stand-in's outbox), or null. */
    fun lastCodeSentTo(email: String): String? = synchronized(lock) { outbox[email.trim().lowercase()] }

    private fun load() {
        val seed = JsonParser.parseString(seedFile.readText()).asJsonObject
        listOf<MutableMap<*, *>>(pendingCodes, outbox, points, deleted, stops, vehicles, ticketCounters, busyUntil)
            .forEach { it.clear() }
        listOf<MutableCollection<*>>(staff, tokens, complaints, companies, routes, tickets).forEach { it.clear() }
        startedAt = System.currentTimeMillis()
        seed.getAsJsonArray("staff").forEach { staff += it.asString.lowercase() }
        seed.getAsJsonArray("informators").forEach { createInformator(it.asJsonObject) }
        seed.getAsJsonArray("complaints").forEach { createComplaint(it.asJsonObject) }
        seed.getAsJsonArray("companies").forEach { companies += it.asJsonObject }
        seed.getAsJsonArray("stops").forEach { stops[it.asJsonObject.int("stopId")!!] = it.asJsonObject }
        seed.getAsJsonArray("routes").forEach { routes += it.asJsonObject }
        seed.getAsJsonArray("vehicles").forEach { vehicles[it.asJsonObject.int("vehicleId")!!] = it.asJsonObject }
    }

    // ---------------------------------------------------------------- REST

    private fun Route.api() = route("/api/v1") {
        val post = HttpMethod.Post
        val patch = HttpMethod.Patch
        val get = HttpMethod.Get
        // auth: a code per e-mail of the staff list, then a token for the admin calls
        endpoint(post, "auth/request-login-code") { b, _ ->
            val email = b.str("email")?.trim()?.lowercase()
            if (email == null || !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) invalid("email is not valid")
            if (email !in staff) invalid("no technician with this email")
            val code = (100000 + random.nextInt(900000)).toString()
            pendingCodes[email] = code
            outbox[email] = code
            println("[backend stand-in] login code for $email: $code")
            ok(mapOf("detail" to "The login code has been sent to $email"))
        }
        endpoint(post, "auth/login-with-code") { b, _ ->
            val email = b.str("email")?.trim()?.lowercase().orEmpty()
            if (pendingCodes[email] == null || pendingCodes[email] != b.str("code")?.trim()) invalid("invalid code")
            pendingCodes.remove(email)
            val token = List(2) { UUID.randomUUID().toString().replace("-", "") }.joinToString("")
            tokens += token
            ok(mapOf("access_token" to token))
        }
        // informers, public side (the app's sync)
        endpoint(post, "informators/get-all") { b, _ -> ok(pageOf(informers(b.str("type")), b)) }
        endpoint(post, "informators/refresh") { b, _ ->
            val since = since(b)
            ok(pageOf(informers(null).filter { instant(it.str("updated_at")!!) >= since }, b))
        }
        endpoint(post, "informators/deleted/refresh") { b, _ ->
            val since = since(b)
            val gone = deleted.values.filter { instant(it.str("updated_at")!!) >= since }
                .sortedBy { it.str("updated_at") }
            ok(pageOf(gone, b))
        }
        // informers, admin side
        endpoint(post, "admin/informators/get-all", admin = true) { b, _ ->
            ok(pageOf(informers(b.str("type")), b).map { p ->
                p.deepCopy().apply { add("complaints", JsonArray().apply { complaintsOf(p).forEach { add(it) } }) }
            })
        }
        endpoint(post, "admin/informators/post", admin = true) { b, _ ->
            if (b.str("mac_address").orEmpty() in points) invalid("an informator with this mac_address already exists")
            ok(createInformator(b).str("id"), HttpStatusCode.Created)
        }
        endpoint(HttpMethod.Put, "admin/informators/put", admin = true) { b, _ ->
            validate(b, full = true)
            val p = point(b.str("mac_address"))
            INFORMER_KEYS.keys.forEach { p.add(it, b.get(it)) }
            p.addProperty("updated_at", stamp())
            NO_CONTENT
        }
        endpoint(patch, "admin/informators/patch", admin = true) { b, _ ->
            validate(b, full = false)
            val p = point(b.str("mac_address"))
            INFORMER_KEYS.keys.filter { b.has(it) && !b.get(it).isJsonNull }.forEach { p.add(it, b.get(it)) }
            p.addProperty("updated_at", stamp())
            NO_CONTENT
        }
        endpoint(patch, "admin/informators/replace", admin = true) { b, _ ->
            val serial = b.str("serial_number")
            val newMac = b.str("mac_address")
            if (serial.isNullOrBlank() || newMac.isNullOrBlank()) invalid("serial_number and mac_address are required")
            val p = point(b.str("current_mac_address"))
            val oldMac = p.str("mac_address")!!
            if (newMac != oldMac && newMac in points) invalid("an informator with this mac_address already exists")
            complaintsOf(p).forEach { it.addProperty("informator_mac_address", newMac) }
            tombstone(p)
            p.addProperty("mac_address", newMac)
            p.addProperty("serial_number", serial)
            p.addProperty("updated_at", stamp())
            points[newMac] = p
            deleted.remove(newMac)
            NO_CONTENT
        }
        endpoint(HttpMethod.Delete, "admin/informators/delete", admin = true) { b, _ ->
            tombstone(point(b.str("mac_address")))
            NO_CONTENT
        }
        // complaints
        endpoint(post, "complaints/my-complaints") { b, _ ->
            val device = b.str("device_uuid") ?: invalid("device_uuid is required")
            ok(pageOf(complaints.filter { it.str("device_uuid") == device }, b))
        }
        endpoint(post, "complaints/post") { b, _ -> ok(createComplaint(b).str("id"), HttpStatusCode.Created) }
        endpoint(post, "admin/complaints/get-all", admin = true) { b, _ ->
            val mac = b.str("mac_filter")
            val name = b.str("customer_full_name")?.takeIf { it.isNotBlank() }
            val address = b.str("customer_full_address")?.takeIf { it.isNotBlank() }
            fun JsonObject?.mentions(text: String?, vararg keys: String) =
                text == null || keys.any { this?.str(it)?.contains(text, true) == true }
            ok(pageOf(complaints.filter { c ->
                val p = points[c.str("informator_mac_address").orEmpty()]
                (mac == null || c.str("informator_mac_address") == mac) &&
                    p.mentions(name, "name", "full_name", "name_eng", "name_bel") &&
                    p.mentions(address, "full_address", "full_address_eng", "full_address_bel")
            }, b))
        }
        endpoint(patch, "admin/complaints/solved", admin = true) { b, _ ->
            val c = complaints.find { it.str("id") == b.str("id") } ?: notFound("complaint not found")
            val active = b.get("is_active")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }
                ?: invalid("is_active must be a boolean")
            c.add("is_active", active)
            c.addProperty("updated_at", stamp())
            NO_CONTENT
        }
        // queue: companies, branches, services, tickets
        endpoint(post, "admin/queue/companies/get", admin = true) { b, _ ->
            val q = b.str("category")?.trim().orEmpty()
            ok(mapOf("company" to companies.filter { c ->
                q.isEmpty() || c.str("companyName")!!.contains(q, true) || c.str("serviceCategory")!!.contains(q, true)
            }.map { it.without("branches") }))
        }
        endpoint(post, "admin/queue/companies/branches/get-all", admin = true) { b, _ ->
            val company = companies.find { it.str("id") == b.str("companyId") } ?: notFound("company not found")
            val onlyOnline = b.get("onlyOnline")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
            ok(mapOf("companyBranches" to company.getAsJsonArray("branches").map { it.asJsonObject }
                .filter { !onlyOnline || it.get("online").asBoolean }
                .map { br ->
                    br.without("services", "workplaces").apply { addProperty("waitingClientsCount", waiting(br)) }
                }))
        }
        endpoint(post, "queue/companies/branches/services") { b, _ ->
            val branch = branch(b.str("companyId"), b.str("companyBranchId")) ?: notFound("branch not found")
            val name = b.str("nameContains").orEmpty()
            ok(mapOf("queueServices" to branch.getAsJsonArray("services").map { it.asJsonObject }
                .filter { it.str("defaultName")!!.contains(name, true) }
                .drop(b.int("count")?.coerceAtLeast(0) ?: 0)
                .take(b.int("first")?.takeIf { it > 0 } ?: Int.MAX_VALUE)
                .map { it.without("prefix") }))
        }
        endpoint(post, "queue/companies/services/get-ticket") { b, _ ->
            val ids = b.str("companyBranchId")?.split(",")?.map { it.trim() }
            val branch = ids?.takeIf { it.size == 2 }?.let { branch(it[0], it[1]) }
                ?: invalid("companyBranchId must be \"<companyId>,<branchId>\" of a branch")
            val service = branch.getAsJsonArray("services").map { it.asJsonObject }
                .find { it.str("id") == b.str("queueServiceId") }
                ?: invalid("queueServiceId is not a service of this branch")
            val ticket = issueTicket(ids[0], branch, service)
            ok(mapOf(
                "clientLanguage" to (b.str("clientLanguage") ?: "ru"),
                "companyBranch" to branch.str("defaultName"),
                "queueService" to service.without("prefix"),
                "clientTicketNumber" to ticket.number,
                "clientId" to ticket.clientId,
            ))
        }
        // transport
        endpoint(get, "transport/vehicles", admin = true) { _, q ->
            val gosnum = q["gosnum"]?.replace(" ", "")
            val items = vehicles.values.filter { v ->
                (gosnum == null || v.str("gosnum")!!.replace(" ", "").contains(gosnum, true)) &&
                    (q["vehicleId"] == null || v.int("vehicleId").toString() == q["vehicleId"]!!.trim())
            }.map { v ->
                v.without(*VEHICLE_EXTRA).apply { addProperty("vehicleType", VEHICLE_TYPES[route(v).str("tsType")]) }
            }
            ok(paged(items, q))
        }
        endpoint(get, BUS_STOPS_PATH, admin = true) { _, q ->
            val nameKey = when (q["lang"]) { "en" -> "nameEn"; "be", "by" -> "nameBy"; else -> "nameRu" }
            val name = q["name"]?.trim().orEmpty()
            ok(paged(stops.values.filter { it.str(nameKey)!!.contains(name, true) }, q))
        }
        endpoint(get, "transport/vehicleState") { _, q ->
            val v = q["id"]?.toIntOrNull()?.let { vehicles[it] } ?: notFound("vehicle not found")
            val r = route(v)
            val ids = r.getAsJsonArray("stops").map { it.asInt }
            val (trip, pos) = position(v)
            val last = geometry(r).cum.indexOfLast { it <= pos }
            ok(mapOf(
                "marNuml" to r.str("numl"), "tsType" to r.str("tsType"), "tsTypeAdd" to r.str("tsTypeAdd"),
                "categoryTraffic" to r.str("categoryTraffic"), "marshrutStops" to ids.map { stops[it] },
                "tripNum" to trip + 1, "lastStopId" to ids[last], "direction" to if (last < ids.size / 2) 1 else 2,
                "gosnum" to v.str("gosnum"), "garnum" to v.int("garnum"),
            ))
        }
        endpoint(get, "transport/stops/scoreboard") { _, q ->
            val stopId = q["idStop"]?.toIntOrNull() ?: -1
            val stop = stops[stopId] ?: notFound("stop not found")
            ok(mapOf("stopName" to stop.str("nameRu"), "routes" to routes.mapNotNull { scoreboardRow(it, stopId) }))
        }
    }

    /** One endpoint: token check (403), JSON body (GET: none; the handler reads the query), faults as 4xx bodies. */
    private fun Route.endpoint(
        method: HttpMethod, path: String, admin: Boolean = false,
        handler: (JsonObject, Parameters) -> Reply,
    ) = route(path, method) {
        handle {
            val reply = try {
                failNext.remove(path)?.let { throw Fail(it, "server error") }
                val auth = call.request.headers.getAll("Authorization").orEmpty()
                if (admin && synchronized(lock) { auth.none { it in tokens } }) {
                    throw Fail(HttpStatusCode.Forbidden, "invalid or missing token")
                }
                val body = if (method == HttpMethod.Get) JsonObject() else parseBody(call)
                synchronized(lock) { handler(body, call.request.queryParameters) }
            } catch (f: Fail) {
                Reply(f.status, gson.toJson(mapOf("details" to listOf(mapOf("message" to f.message)))))
            }
            if (reply.json == null) {
                call.respond(reply.status)
            } else {
                call.respondText(reply.json, ContentType.Application.Json, reply.status)
            }
        }
    }

    private suspend fun parseBody(call: ApplicationCall): JsonObject = try {
        JsonParser.parseString(call.receiveText()).asJsonObject
    } catch (e: Exception) {
        invalid("the body must be a JSON object")
    }

    private fun ok(body: Any?, status: HttpStatusCode = HttpStatusCode.OK) = Reply(status, gson.toJson(body))

    private fun invalid(message: String): Nothing = throw Fail(HttpStatusCode.UnprocessableEntity, message)

    private fun notFound(message: String): Nothing = throw Fail(HttpStatusCode.NotFound, message)

    /** A page of [items] by the body's {"pagination": {"limit", "offset"}}. */
    private fun <T> pageOf(items: List<T>, b: JsonObject): List<T> {
        val p = b.get("pagination")?.takeIf { it.isJsonObject }?.asJsonObject ?: invalid("pagination is required")
        val limit = p.int("limit") ?: 0
        val offset = p.int("offset") ?: -1
        if (limit !in 1..1000 || offset < 0) invalid("pagination: limit 1..1000, offset >= 0")
        return items.drop(offset).take(limit)
    }

    /** {"items", "total", "page", "size"} by the query's page (from 1) and size. */
    private fun paged(items: List<Any>, q: Parameters): Map<String, Any> {
        val page = q["page"]?.toIntOrNull() ?: 1
        val size = q["size"]?.toIntOrNull() ?: 50
        if (page < 1 || size !in 1..1000) invalid("page >= 1, size 1..1000")
        val pageItems = items.drop((page - 1) * size).take(size)
        return mapOf("items" to pageItems, "total" to items.size, "page" to page, "size" to size)
    }

    // ---------------------------------------------------------------- informers and complaints

    private fun informers(type: String?) = points.values.filter { type == null || it.str("type") == type }
        .sortedWith(compareBy({ it.str("created_at") }, { it.str("id") }))

    private fun point(mac: String?) = points[mac.orEmpty()] ?: notFound("informator not found")

    private fun validate(b: JsonObject, full: Boolean) {
        for ((key, kind) in INFORMER_KEYS) {
            val v = b.get(key)?.takeUnless { it.isJsonNull }
            if (v == null) {
                if (key == "mac_address" || full && key in REQUIRED) invalid("$key is required")
                continue
            }
            val p = v.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
            val fine = when (kind) {
                'n' -> p?.isNumber == true
                'i' -> p?.isNumber == true && p.asDouble % 1.0 == 0.0
                else -> p?.isString == true && (key !in REQUIRED || p.asString.isNotBlank())
            }
            if (!fine) invalid("$key has a wrong value")
        }
        b.str("type")?.let { if (it !in POINT_TYPES) invalid("type must be one of $POINT_TYPES") }
    }

    private fun createInformator(b: JsonObject): JsonObject {
        validate(b, full = true)
        val now = stamp()
        val p = JsonObject()
        INFORMER_KEYS.keys.forEach { p.add(it, b.get(it)) }
        p.addProperty("id", UUID.randomUUID().toString())
        p.addProperty("created_at", now)
        p.addProperty("updated_at", now)
        points[p.str("mac_address")!!] = p
        deleted.remove(p.str("mac_address"))
        return p
    }

    /** Removes the informer and keeps its deletion for deleted/refresh. */
    private fun tombstone(p: JsonObject) {
        val mac = p.str("mac_address")!!
        points.remove(mac)
        deleted[mac] = JsonObject().apply {
            addProperty("mac_address", mac)
            addProperty("created_at", p.str("created_at"))
            addProperty("updated_at", stamp())
        }
    }

    private fun complaintsOf(p: JsonObject) =
        complaints.filter { it.str("informator_mac_address") == p.str("mac_address") }

    private fun createComplaint(b: JsonObject): JsonObject {
        val keys = listOf("type", "device_uuid", "description", "informator_mac_address")
        keys.firstOrNull { it != "description" && b.str(it).isNullOrBlank() }?.let { invalid("$it is required") }
        if (b.str("informator_mac_address").orEmpty() !in points) invalid("no informator with this mac_address")
        val now = stamp()
        val c = JsonObject()
        c.addProperty("is_active", true)
        c.addProperty("id", UUID.randomUUID().toString())
        keys.forEach { c.addProperty(it, b.str(it).orEmpty()) }
        c.addProperty("created_at", now)
        c.addProperty("updated_at", now)
        complaints += c
        return c
    }

    /** A later timestamp on every call, in the app's own form (GMT+3), so the app's string comparisons hold. */
    private fun stamp(): String {
        lastStamp = maxOf(System.currentTimeMillis(), lastStamp + 1)
        return STAMP.format(Instant.ofEpochMilli(lastStamp))
    }

    private fun instant(s: String) = OffsetDateTime.parse(s).toInstant()

    private fun since(b: JsonObject): Instant = try {
        instant(b.str("last_time_update")!!)
    } catch (e: Exception) {
        invalid("last_time_update must be an ISO date-time with offset")
    }

    // ---------------------------------------------------------------- queue

    private fun branch(companyId: String?, branchId: String?) = companies.find { it.str("id") == companyId }
        ?.getAsJsonArray("branches")?.map { it.asJsonObject }?.find { it.str("id") == branchId }

    /** Tickets of the branch not called yet. */
    private fun waiting(branch: JsonObject): Int {
        val now = System.currentTimeMillis()
        return tickets.count { it.branchId == branch.str("id") && it.calledAt > now }
    }

    /** Queues the ticket at the workplace (of those serving the service) that is free first. */
    private fun issueTicket(companyId: String, branch: JsonObject, service: JsonObject): Ticket {
        val workplace = branch.getAsJsonArray("workplaces").map { it.asJsonObject }
            .filter { w -> w.getAsJsonArray("services").any { it.asString == service.str("id") } }
            .minByOrNull { busyUntil[it.str("id")] ?: 0L } ?: invalid("no workplace serves this service")
        val calledAt = maxOf(System.currentTimeMillis() + callDelayMs, busyUntil[workplace.str("id")] ?: 0L)
        busyUntil[workplace.str("id")!!] = calledAt + serveMs
        val n = ticketCounters.merge(service.str("id")!!, 1, Int::plus)!!
        val ticket = Ticket(
            UUID.randomUUID().toString(), service.str("prefix") + n.toString().padStart(3, '0'), companyId,
            branch.str("id")!!, service.str("id")!!, workplace, calledAt, calledAt + serveMs,
        )
        tickets += ticket
        println("[backend stand-in] ticket ${ticket.number} (client ${ticket.clientId}) for ${workplace.str("name")}")
        return ticket
    }

    /** A QueueUpdate frame: all twelve keys, string values or null. */
    private fun frame(t: Ticket, action: String) = gson.toJson(linkedMapOf(
        "clientId" to t.clientId, "ticketNumber" to t.number, "companyId" to t.companyId,
        "companyBranchId" to t.branchId, "queueServiceId" to t.serviceId, "action" to action,
        "operatorWorkplaceId" to t.workplace.str("id"), "operatorWorkplaceName" to t.workplace.str("name"),
        "operatorWorkplaceIntegrationId" to t.workplace.str("integrationId"),
        "operatorWorkplaceRoom" to t.workplace.str("room"), "operatorWorkplaceFloor" to t.workplace.str("floor"),
        "type" to if (action == "CALL") "TICKET_CALLED" else "TICKET_SERVED",
    ))

    /**
     * /ws/{clientId}/{ticketNumber} (after a new ticket) or /ws/{queueServiceId}/{anything} (the app's restore: the
     * latest ticket of that service). Sends the call frame when the ticket is called, the served frame when it is
     * done, then closes. A ticket already called or done gets those frames at once.
     */
    private fun Route.queueSocket() = webSocket("/ws/{a}/{b}") {
        val a = call.parameters["a"]
        val b = call.parameters["b"]
        val t = synchronized(lock) {
            tickets.find { it.clientId == a && it.number == b } ?: tickets.lastOrNull { it.serviceId == a }
        }
        if (t == null) {
            close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "no such ticket"))
            return@webSocket
        }
        try {
            delay(t.calledAt - System.currentTimeMillis())
            send(Frame.Text(frame(t, "CALL")))
            delay(t.servedAt - System.currentTimeMillis())
            send(Frame.Text(frame(t, "FINISH")))
            close(CloseReason(CloseReason.Codes.NORMAL, "ticket served"))
        } catch (e: Exception) {
            // the app closes the socket itself after the second frame
        }
    }

    // ---------------------------------------------------------------- transport

    private class Geometry(val cum: List<Double>, val length: Double)

    private fun route(v: JsonObject) = routes.first { it.str("numl") == v.str("route") }

    /** Distance (m) of each stop from the first along the route's loop (there and back), and the loop's length. */
    private fun geometry(r: JsonObject): Geometry {
        val pts = r.getAsJsonArray("stops").map { stops[it.asInt]!! }
        val cum = pts.indices.runningFold(0.0) { acc, i -> acc + meters(pts[i], pts[(i + 1) % pts.size]) }
        return Geometry(cum.dropLast(1), cum.last())
    }

    /** Trips done, and the distance along the loop now: the vehicle left startStopId when the stand-in started. */
    private fun position(v: JsonObject): Pair<Int, Double> {
        val r = route(v)
        val g = geometry(r)
        val start = g.cum[r.getAsJsonArray("stops").map { it.asInt }.indexOf(v.int("startStopId"))]
        val s = start + speed(v) * (System.currentTimeMillis() - startedAt) / 1000.0
        return floor(s / g.length).toInt() to s % g.length
    }

    private fun speed(v: JsonObject) = v.get("speedKmh").asDouble / 3.6

    /** The route's row on the stop's scoreboard: its two nearest vehicles (a missing one as zeros), or null. */
    private fun scoreboardRow(r: JsonObject, stopId: Int): Map<String, Any?>? {
        val ids = r.getAsJsonArray("stops").map { it.asInt }
        val j = ids.indexOf(stopId).takeIf { it >= 0 } ?: return null
        val g = geometry(r)
        val coming = vehicles.values.filter { it.str("route") == r.str("numl") }.map { v ->
            val d = ((g.cum[j] - position(v).second) % g.length + g.length) % g.length
            Triple(v, d.roundToInt(), (d / speed(v)).roundToInt())
        }.sortedBy { it.third }
        if (coming.isEmpty()) return null
        val end = ids[if (j < ids.size / 2) ids.size / 2 - 1 else ids.size - 1]
        val row = linkedMapOf<String, Any?>("mType" to r.str("mType"), "numl" to r.str("numl"),
            "endStopName" to stops[end]!!.str("nameRu"))
        listOf("First" to coming.getOrNull(0), "Next" to coming.getOrNull(1)).forEach { (k, c) ->
            val delay = c?.first?.int("delaySec") ?: 0
            row["attribute$k"] = c?.first?.str("attribute").orEmpty()
            row["idVehicle$k"] = c?.first?.int("vehicleId") ?: 0
            row["distanceFactMeters$k"] = c?.second ?: 0
            row["plannedArrivalTimeSec$k"] = c?.let { maxOf(it.third - delay, 0) } ?: 0
            row["deviationPlanFactSec$k"] = if (c == null) 0 else delay
            row["estimatedTimeArrivalSec$k"] = c?.third ?: 0
        }
        return row
    }

    private fun meters(a: JsonObject, b: JsonObject): Double {
        val (la1, lo1, la2, lo2) = listOf(a["lat"], a["lon"], b["lat"], b["lon"]).map { Math.toRadians(it.asDouble) }
        val h = sin((la2 - la1) / 2).let { it * it } + cos(la1) * cos(la2) * sin((lo2 - lo1) / 2).let { it * it }
        return 2 * 6_371_000 * asin(sqrt(h))
    }

    private companion object {
        val NO_CONTENT = Reply(HttpStatusCode.NoContent, null)
        /** Path of AdminBusStopApi.getBusStops (relative to /api/v1/). */
        const val BUS_STOPS_PATH = "transport/stops"
        val STAMP: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.ofHours(3))
        val POINT_TYPES = listOf("transport", "object", "light")
        val REQUIRED = setOf("serial_number", "mac_address", "longitude", "latitude", "floor", "type", "name")
        /** The 29 keys of CreateInformatorRequest / PatchInformatorRequest; n = number, i = integer, s = string. */
        val INFORMER_KEYS = linkedMapOf(
            "serial_number" to 's', "mac_address" to 's', "longitude" to 'n', "latitude" to 'n', "floor" to 'i',
            "type" to 's', "name" to 's', "full_name" to 's', "description" to 's', "queue_company_id" to 's',
            "queue_branch_id" to 's', "queue_operator_workplace_id" to 's', "bus_stop_id" to 's', "bus_id" to 's',
            "city" to 's', "region" to 's', "full_address" to 's', "name_eng" to 's', "name_bel" to 's',
            "full_name_eng" to 's', "full_name_bel" to 's', "description_eng" to 's', "description_bel" to 's',
            "city_eng" to 's', "city_bel" to 's', "region_eng" to 's', "region_bel" to 's', "full_address_eng" to 's',
            "full_address_bel" to 's',
        )
        /** Seed keys of a vehicle that drive its movement and are not part of the vehicle list item. */
        val VEHICLE_EXTRA = arrayOf("route", "startStopId", "speedKmh", "delaySec", "attribute")
        val VEHICLE_TYPES = mapOf("bus" to 1, "tram" to 2, "trolleybus" to 3)
    }
}

private fun JsonObject.str(key: String): String? =
    get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString

private fun JsonObject.int(key: String): Int? =
    get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber && it.asDouble % 1.0 == 0.0 }?.asInt

private fun JsonObject.without(vararg keys: String): JsonObject = deepCopy().apply { keys.forEach { remove(it) } }

fun main(args: Array<String>) {
    val stub = args.getOrNull(1)?.let { BackendStub(File(it)) } ?: BackendStub()
    val port = stub.start(args.getOrNull(0)?.toInt() ?: 0)
    println("[backend stand-in] port $port: REST ${stub.baseUrl}, queue websocket ${stub.queueUrl}/ws/{a}/{b}")
    Runtime.getRuntime().addShutdownHook(Thread { stub.stop() })
    Thread.currentThread().join()
}
