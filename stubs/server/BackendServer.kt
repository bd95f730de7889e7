// The backend replacement: a small working stand-in for the app's REST backend (the host the app's
// ApiClient and the Paytm checksum call talk to), on 127.0.0.1. Test code: the tests and the start
// command run it. OkHttp's MockWebServer does the HTTP work; every answer is computed here from
// the request and the state in memory (State.kt), seeded from stubs/server/seed.json.
package `in`.albeza.mybyk.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.net.URLDecoder
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import java.awt.image.BufferedImage
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** One answer in the envelope ApiClient.parseResponse reads; data is never null. */
class Reply(val error: Boolean, val message: String, val code: String, val data: Any = emptyMap<String, Any>(),
            val bearer: String = "")

/** Refusals end a handler early: the envelope then carries this code, message and data. */
class Refused(val code: String, message: String, val data: Any = emptyMap<String, Any>()) : Exception(message)

/** One request as a handler sees it: the form or multipart fields, the files, the caller. */
class ApiCall(val server: BackendServer, val endpoint: String, val fields: Map<String, String>,
           val files: List<Pair<String, ByteArray>>, val authKey: String) {
    val state get() = server.state
    fun has(name: String) = fields.containsKey(name)
    operator fun get(name: String) = fields[name] ?: ""
    fun int(name: String) = fields[name]?.trim()?.toDoubleOrNull()?.toInt() ?: 0
    fun dbl(name: String) = fields[name]?.trim()?.toDoubleOrNull() ?: 0.0
    /** The caller named by header authkey; an unknown or logged-out key answers error 404. */
    val user: User by lazy { userOrNull ?: throw Refused("404", "Your session has expired. Please log in again.") }
    val userOrNull: User? get() = state.sessions[authKey]?.let { state.user(it) }
    /** The fields every model carries, with the caller's own key echoed (some screens store it). */
    fun common(vararg more: Pair<String, Any?>) = server.common(userOrNull).also {
        it["authkey"] = if (userOrNull != null) authKey else ""
        for ((k, v) in more) if (v != null) it[k] = v
    }
}

class BackendServer(private val seedPath: String = "stubs/server/seed.json") {
    var state: State = State.load(File(seedPath)); private set
    private val web = MockWebServer()
    private val gson = Gson()
    private val routes = HashMap<String, (ApiCall) -> Reply>()
    var baseUrl = ""; private set
    var checksumUrl = ""; private set
    /** Root of this server, e.g. http://127.0.0.1:PORT/ (media URLs hang from it). */
    var root = ""; private set

    init {
        routes["getUniqueKey.php"] = { Reply(false, "Key generated", "200", emptyMap<String, Any>(), issueBearer()) }
        Account.register(this, routes)
        Hubs.register(this, routes)
        Rides.register(this, routes)
        Wallet.register(this, routes)
        Content.register(this, routes)
    }

    /**
     * Starts on 127.0.0.1 and points the app's base-URL settings at it. ApiClient reads them once
     * per process, so the port is the one they already name when it is free, otherwise any free
     * one. Returns the base URL. Tests in one process share one server: see shared() and reset().
     */
    fun start(): String {
        val old = System.getProperty("mybyk.base_url")?.let { runCatching { URI(it) }.getOrNull() }
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        val host = InetAddress.getByName("127.0.0.1")
        // A port taken (by another sandbox's server in this process) is probed first: a failed start leaves the server unstartable.
        val free = old?.host == "127.0.0.1" && old.port > 0 && runCatching { ServerSocket(old.port, 50, host).close() }.isSuccess
        web.start(host, if (free) old!!.port else 0)
        root = "http://127.0.0.1:${web.port}/"
        baseUrl = root + "webservices21/v2/"
        checksumUrl = root + "thirdparty/paytm/"
        System.setProperty("mybyk.base_url", baseUrl)
        System.setProperty("mybyk.checksum_url", checksumUrl)
        // The webhook this merchant registers with PayU: the checkout posts paid payments there.
        System.setProperty("payu.webhook_url", baseUrl + "payuWebhook.php")
        return baseUrl
    }

    fun shutdown() = web.shutdown()

    /** Forgets everything the requests did: the state is read afresh from the seed file. */
    fun reset() = synchronized(this) { state = State.load(File(seedPath)) }

    /** The last OTP sent to a number (as the app sends it, e.g. "+919876543210"), or null. */
    fun lastOtp(number: String): String? = synchronized(this) {
        state.lastOtp[number] ?: state.lastOtp.entries.lastOrNull { it.key.filter(Char::isDigit).endsWith(number.filter(Char::isDigit)) }?.value
    }

    /** The SMS log (OTPs and notices), oldest first. */
    val smsLog: List<String> get() = synchronized(state.log) { state.log.toList() }

    /** Settles a checkout as the payment gateway would after the user paid. */
    fun completePayment(orderId: Int): Boolean = synchronized(this) { Wallet.settle(this, orderId) }

    fun media(name: String) = root + "media/" + name

    // --- bearer: the app sends UtilsClass.encrypt(bearer, initVector, saltKey) --------------------
    // These mirror UtilsClass.initVector and UtilsClass.saltKey.
    private val initVector = "YOUR_INIT_VECTOR"
    private val saltKey = "YOUR_SALT_KEY"
    /** A bearer is good for this long after it is issued (the app chains several calls on one). */
    var bearerLifeMillis = 300_000L

    private fun issueBearer(): String {
        state.bearers.values.removeAll { state.now() - it > bearerLifeMillis }
        return state.randomHex(16).also { state.bearers[it] = state.now() }
    }

    fun decrypt(header: String): String? = try {
        val parts = header.replace("\n", "").replace("\r", "").trim().split(":")
        val iv = if (parts.size == 2) Base64.getMimeDecoder().decode(parts[1]) else ByteArray(0)
        if (String(iv, Charsets.ISO_8859_1) != initVector) null else {
            val key = saltKey.padEnd(16, '0').substring(0, 16).toByteArray(Charsets.ISO_8859_1)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            String(cipher.doFinal(Base64.getMimeDecoder().decode(parts[0])), Charsets.UTF_8)
        }
    } catch (e: Exception) { null }

    private fun checkBearer(header: String?) {
        val plain = header?.let { decrypt(it) } ?: throw Refused("101", "Invalid request key. Please try again.")
        val issued = state.bearers[plain] ?: throw Refused("101", "Unknown request key. Please try again.")
        if (state.now() - issued > bearerLifeMillis) {
            state.bearers.remove(plain)
            throw Refused("101", "Your request key has expired. Please try again.")
        }
    }

    // --- HTTP ---------------------------------------------------------------------------------------
    private fun handle(request: RecordedRequest): MockResponse = synchronized(this) {
        val path = (request.path ?: "/").substringBefore('?')
        val name = path.substringAfterLast('/')
        try {
            when {
                path.startsWith("/media/") -> return serveMedia(name)
                path.startsWith("/thirdparty/paytm/") && name == "generateChecksum_v1.php" ->
                    return json(Wallet.checksum(this, readBody(request).first))
                name == "paytmCallback.php" -> return json(Wallet.callback(this, readBody(request).first +
                    (request.requestUrl?.let { u -> u.queryParameterNames.associateWith { u.queryParameter(it) ?: "" } } ?: emptyMap())))
                name == "payuWebhook.php" -> return json(Wallet.payuWebhook(this, readBody(request).first))
            }
            val route = routes[name] ?: return MockResponse().setResponseCode(404).setBody("Not found")
            val (fields, files) = readBody(request)
            if (name != "getUniqueKey.php") checkBearer(request.getHeader("bearer"))
            Rides.settle(state)
            envelope(route(ApiCall(this, name, fields, files, request.getHeader("authkey") ?: "")))
        } catch (e: Refused) {
            envelope(Reply(true, e.message ?: "", e.code, e.data))
        } catch (e: Exception) {
            e.printStackTrace()
            envelope(Reply(true, "Something went wrong on our side. Please try again.", "500"))
        }
    }

    private fun envelope(r: Reply) = json(linkedMapOf("is_error" to r.error.toString(), "message" to r.message,
        "error_code" to r.code, "bearer" to r.bearer, "data" to r.data))

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body))

    /** Form-urlencoded fields, or multipart text parts and file parts (JSON-encoded strings unwrapped). */
    private fun readBody(request: RecordedRequest): Pair<Map<String, String>, List<Pair<String, ByteArray>>> {
        val type = request.getHeader("Content-Type") ?: ""
        val body = request.body.clone()
        val fields = LinkedHashMap<String, String>()
        val files = mutableListOf<Pair<String, ByteArray>>()
        if (type.startsWith("multipart/")) {
            val boundary = type.substringAfter("boundary=").substringBefore(';').trim('"')
            MultipartReader(body, boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val partName = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
                    val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    val bytes = part.body.readByteArray()
                    if (fileName != null) files.add(fileName to bytes).also { fields[partName] = fileName }
                    else {
                        var text = String(bytes, Charsets.UTF_8)
                        if (part.headers["Content-Type"]?.contains("json") == true) text =
                            runCatching { JsonParser.parseString(text).let { if (it.isJsonPrimitive) it.asString else text } }.getOrDefault(text)
                        fields[partName] = text
                    }
                }
            }
        } else {
            val text = body.readUtf8()
            if (text.isNotEmpty()) for (pair in text.split('&')) {
                val k = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
                fields[k] = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
            }
        }
        return fields to files
    }

    /** Uploaded files as sent; any other name ending in .png is drawn as a plain tile. */
    private fun serveMedia(name: String): MockResponse {
        state.media[name]?.let { return MockResponse().setBody(Buffer().write(it)) }
        return when {
            name.endsWith(".png") -> {
                val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
                img.setRGB(0, 0, 96, 96, IntArray(96 * 96) { name.hashCode() or 0x404040 }, 0, 96)
                val out = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }
                MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(out.toByteArray()))
            }
            name.endsWith(".pdf") -> MockResponse().setHeader("Content-Type", "application/pdf").setBody(Content.termsPdf())
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** The fields every screen's model carries beside its own. */
    fun common(user: User?): LinkedHashMap<String, Any> = linkedMapOf(
        "ANDROID_FORCE_UPDATE" to "false", "ANDROID_UPDATE_MESSAGE" to "", "IOS_FORCE_UPDATE" to "false",
        "IOS_UPDATE_MESSAGE" to "", "authkey" to "", "headers" to "", "params" to "", "redirect" to "",
        "keymessage" to "", "idUsers" to (user?.id ?: 0), "currency_symbol" to state.settings.currency)

    companion object {
        private var running: BackendServer? = null

        /** The process's one running server (started on first use); call reset() between tests. */
        @JvmStatic @Synchronized fun shared(): BackendServer = running ?: BackendServer().also { it.start(); running = it }

        /** Starts a server from the working directory's seed and prints where it listens. */
        @JvmStatic fun main(args: Array<String>) {
            val server = BackendServer(args.firstOrNull() ?: "stubs/server/seed.json")
            println("BackendServer listening at " + server.start())
        }
    }
}
