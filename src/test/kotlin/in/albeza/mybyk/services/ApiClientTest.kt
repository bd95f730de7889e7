package `in`.albeza.mybyk.services

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** ApiClient's answer rules (parseResponse) against a local HTTP server on 127.0.0.1. */
class ApiClientTest {
    companion object {
        /**
         * One server for the whole class, started and shut down by the class hooks.
         */
        private val server = MockWebServer()
        /** What the server answers to every request (a retried request gets the same). */
        @Volatile private var reply = MockResponse()

        @BeforeClass @JvmStatic fun start() {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = reply
            }
            // Port 0 takes any free port; server.url() is read only after start so it carries that
            // port.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
            System.setProperty("mybyk.base_url", server.url("/webservices21/v2/").toString())
        }

        @AfterClass @JvmStatic fun stop() = server.shutdown()
    }

    /** Sends one request through ApiClient and returns ("ok", response) or ("fail", code). */
    private fun answer(reply: MockResponse): Pair<String, Any?> {
        Companion.reply = reply
        val done = CountDownLatch(1)
        // Stays ("none", null) if neither callback fires within the 20 s wait, since await's
        // timeout result is ignored.
        var result: Pair<String, Any?> = "none" to null
        ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
            // The callbacks may run on another thread; countDown after the write and await before
            // the read make the result visible here.
            override fun onResponse(response: ApiResponse?) { result = "ok" to response; done.countDown() }
            override fun onFailure(code: Int?, message: String?, response: ApiResponse?) { result = "fail" to code; done.countDown() }
        })
        done.await(20, TimeUnit.SECONDS)
        return result
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test fun errorCode104IsAFailureEvenWithData() {
        assertEquals("fail" to 104, answer(json("""{"is_error":"true","error_code":"104","message":"x","data":{}}""")))
        // takeRequest gives null after 5 s instead of hanging, so a request that never arrived
        // fails the path check.
        assertEquals("/webservices21/v2/getUniqueKey.php", server.takeRequest(5, TimeUnit.SECONDS)?.requestUrl?.encodedPath)
    }

    @Test fun dataMeansSuccessWhateverTheErrorFlag() {
        val (kind, response) = answer(json("""{"is_error":"true","error_code":"0","message":"Wrong OTP","data":{}}"""))
        assertEquals("ok", kind)
        assertEquals("Wrong OTP", (response as ApiResponse).message)
    }

    @Test fun aBearerWithoutDataIsASuccess() {
        val (kind, response) = answer(json("""{"is_error":"false","bearer":"abc123"}"""))
        assertEquals("ok", kind)
        assertEquals("abc123", (response as ApiResponse).bearer)
    }

    @Test fun noDataNoBearerFailsWithTheServersCode() {
        assertEquals("fail" to 404, answer(json("""{"is_error":"true","error_code":"404","message":"Logged out"}""")))
        // A code that is not a number fails without one.
        assertEquals("fail" to null, answer(json("""{"is_error":"true","error_code":"","message":"Try again"}""")))
    }

    @Test fun aBrokenTransportOrBodyIs408() {
        // An unparsable body and a dropped connection both map to 408.
        assertEquals("fail" to 408, answer(json("not json at all")))
        assertEquals("fail" to 408, answer(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)))
    }
}
