/*
 * Runs the account calls end to end: UserRepo talks over real HTTP to the backend stub that
 * TestBackend runs, and the session is stored through PrefManager. Before each test, the stub's
 * seed data is restored and the cached stores are dropped, so one test's registration or saved
 * session can't reach another. The tests cover a login whose token later calls carry, a refused
 * password, a log without the password, a call with no session, and a failing server versus an
 * absent one.
 */
package com.fenriria.tripturbo

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.RegistrationRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress

/** The account calls through the app's own UserRepo and network classes, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountApiTest {
    @Before
    fun backend() {
        // start returns at once when the stub is already running, so only the first test pays for
        // launching it.
        TestBackend.start().reset()
        // Lets PrefManager and the other stores open on this test's Application.
        AppSingletons.reset()
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun login(username: String, password: String) = runBlocking {
        UserRepo(app).sendLoginRequest(LogInRequest().apply { this.username = username; this.password = password })
    }

    @Test
    fun registeredUserLogsInAndGetsATokenThatLaterCallsSend() {
        val registration = runBlocking {
            UserRepo(app).sendRegistrationRequest(RegistrationRequest().apply {
                email = "ram@example.com"; password = "Ram@12345"; passwordConfirm = "Ram@12345"
                firstName = "Ram"; lastName = "Thapa"; role = "Vendor"; nationality = "Nepal"
            })
        }
        // Registration must succeed first, because the login below uses the same email and
        // password.
        assertEquals(AppResult.Status.SUCCESS, registration.status)

        val result = login("ram@example.com", "Ram@12345")
        assertEquals(AppResult.Status.SUCCESS, result.status)
        val user = result.response!!.data!!
        assertNotNull(user.accessToken)
        // The role sent at registration comes back as the user's only group.
        assertEquals(listOf("Vendor"), user.userDetail?.groups)

        // Saving the session gives getUserDetail a token to send; without it, the call ends as
        // TOKEN_EXPIRED, as a later test shows.
        PrefManager.createManager(app)!!.sessionManager.persist(Session().apply { this.user = user; isSessionActive = true })
        val detail = runBlocking { UserRepo(app).getUserDetail(user.userDetail!!.id!!.toLong()) }
        assertEquals(AppResult.Status.SUCCESS, detail.status)
        PrefManager.createManager(app)!!.sessionManager.deleteAll()
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServersMessage() {
        val result = login("customer@example.com", "not-the-password")
        assertEquals(AppResult.Status.ERROR, result.status)
        assertNotNull(result.error)
        // "Server error!!" is the text that comes back when no server answers, so any other text
        // shows the message came from the stub.
        assert(result.error != "Server error!!")
    }

    @Test
    fun loginKeepsThePasswordOutOfTheAppLog() {
        // Drops earlier log lines so that only this login's lines are searched.
        ShadowLog.clear()
        assertEquals(AppResult.Status.SUCCESS, login("customer@example.com", "Customer@123").status)
        val logged = ShadowLog.getLogs().map { it.msg }
        // The client's own lines are logged, but no request body with the password.
        assertTrue(logged.any { "http client:" in it })
        assertTrue(logged.none { "Customer@123" in it })
    }

    @Test
    fun callWithoutATokenIsTokenExpired() {
        PrefManager.createManager(app)!!.sessionManager.deleteAll()
        val result = runBlocking { UserRepo(app).getUserDetail(1) }
        assertEquals(AppResult.Status.TOKEN_EXPIRED, result.status)
    }

    @Test
    fun serverFaultGivesItsMessageAndNoServerGivesServerError() {
        // Frees the port the base URL points at, so a second server can answer there with a 503.
        TestBackend.stop()
        val faulty = HttpServer.create(InetSocketAddress("127.0.0.1", TestBackend.port), 0)
        faulty.createContext("/") { exchange ->
            val body = """{"message":"database is down"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(503, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        faulty.start()
        try {
            val fault = login("customer@example.com", "Customer@123")
            assertEquals(AppResult.Status.ERROR, fault.status)
            assertEquals("database is down", fault.error)
        } finally {
            faulty.stop(0)
        }

        // Nothing listens on the port now, so the repo reports its fixed text instead of a server
        // message.
        val unreachable = login("customer@example.com", "Customer@123")
        assertEquals(AppResult.Status.ERROR, unreachable.status)
        assertEquals("Server error!!", unreachable.error)
        // Brings the stub back on the same port; if an assertion above fails, the next test's
        // start in backend restarts it instead.
        TestBackend.start()
    }
}
