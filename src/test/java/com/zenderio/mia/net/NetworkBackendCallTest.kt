package com.zenderio.mia.net

import android.provider.Settings
import com.sun.net.httpserver.HttpServer
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.NetworkErrorType
import com.zenderio.mia.models.ObjectModelToken
import com.zenderio.mia.models.SessionExpiredEvent
import com.zenderio.mia.utils.Listeners
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** Network.API against a local server that answers with the status and body the test sets. */
@RunWith(RobolectricTestRunner::class)
class NetworkBackendCallTest {

    private lateinit var server: HttpServer
    /** The stand-in the runner set, given back after each test for the tests that follow. */
    private var standIn: String? = null
    @Volatile private var status = 200
    @Volatile private var body = ""
    @Volatile private var result: Any? = null
    private val sessionEvents = CopyOnWriteArrayList<SessionExpiredEvent>()

    @Subscribe
    fun onSessionExpired(event: SessionExpiredEvent) {
        sessionEvents.add(event)
    }

    @Before
    fun startServer() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        standIn = System.setProperty("dmnews.baseUrl", "http://127.0.0.1:${server.address.port}")
        EventBus.getDefault().register(this)
    }

    @After
    fun stopServer() {
        EventBus.getDefault().unregister(this)
        if (standIn != null) System.setProperty("dmnews.baseUrl", standIn!!) else System.clearProperty("dmnews.baseUrl")
        server.stop(0)
    }

    /** Renews the token with the server answering [status] and [body]; waits for an outcome. */
    private fun renewToken(status: Int, body: String) {
        this.status = status
        this.body = body
        result = null
        Network.API.refreshToken("u1").enqueue(object : Callback<BackendResponse<ObjectModelToken>> {
            override fun onResponse(call: Call<BackendResponse<ObjectModelToken>>, response: Response<BackendResponse<ObjectModelToken>>) {
                result = response.body()
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelToken>>, t: Throwable) {
                result = t
            }
        })
        awaitOutcome()
        // a stray second outcome would arrive now
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun errorEnvelopeReachesTheCallerAsItsError() {
        // on a success status
        renewToken(200, """{"error":{"http_code":400,"error_type":"wrong_credentials","support_contact":"help desk"}}""")
        val error = (result as NetworkErrorException).errorResponse
        assertEquals(NetworkErrorType.WRONG_CREDENTIALS, error?.errorType)
        assertEquals("help desk", error?.supportContact)

        // on an error status; a 401 of another type than an expired token is the caller's too
        renewToken(401, """{"error":{"http_code":401,"error_type":"wrong_credentials"}}""")
        assertEquals(NetworkErrorType.WRONG_CREDENTIALS, (result as NetworkErrorException).errorResponse?.errorType)
        assertTrue(sessionEvents.isEmpty())
    }

    @Test
    fun expiredTokenEndsTheSessionInsteadOfCallingBack() {
        renewToken(401, """{"error":{"http_code":401,"error_type":"token_expired"}}""")
        assertEquals(listOf(SessionExpiredEvent(0)), sessionEvents)
        assertNull(result)
    }

    @Test
    fun unauthorizedWithoutJsonEndsTheSession() {
        renewToken(401, "<html>Unauthorized</html>")
        assertEquals(listOf(SessionExpiredEvent(0)), sessionEvents)
        assertNull(result)

        // another status without JSON is the caller's error
        renewToken(500, "")
        assertEquals(500, (result as GenericBackendException).code)
        assertEquals(listOf(SessionExpiredEvent(0)), sessionEvents)
    }

    @Test
    fun initialCallsWithoutSettingsEndInAnError() {
        body = """{"data":null}"""
        InitialServerCall.initialCalls(object : Listeners.InitialServerCallListener {
            override fun onSuccess() { result = "success" }
            override fun onError(errorMessage: String?) { result = "error" }
        })
        awaitOutcome()
        assertEquals("error", result)
    }

    private fun awaitOutcome() {
        val end = System.currentTimeMillis() + 5000
        while (result == null && sessionEvents.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
