/*
 * Holds the setup and UI helpers that the provider tests call. setUp starts and empties the test
 * backend, clears the app's singletons and gives Robolectric's connectivity manager a wifi
 * network. Each test therefore begins on the seeded data with the app online, and logIn is called
 * after it. logIn, tap and testGet act on the app or the backend at once, while waitUntil runs the
 * app until a condition holds.
 */
package com.fenriria.tripturbo.android.provider

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.screen
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shownTexts
import com.fenriria.tripturbo.waitFor
import com.fenriria.tripturbo.windows
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** What the provider tests share: the backend, the network the app asks for, a session, waiting. */
object ProviderTestSupport {
    fun setUp(): MainApplication {
        TestBackend.start()
        // Starting first makes reset act on a backend that may still hold the previous test's
        // data.
        TestBackend.reset()
        // Clears the app's shared objects so that each test builds them afresh.
        AppSingletons.reset()
        val app = MainApplication.instance!!
        // The app asks for a wifi, cellular or ethernet transport before each call.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Attached to the active network, which is the network the app's check reads.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        return app
    }

    /** Logs in through the app's UserRepo and keeps the session as the login screen does. */
    fun logIn(app: MainApplication, username: String, password: String): Session {
        // runBlocking because sendLoginRequest suspends; the test waits here for the backend's
        // answer.
        val result = runBlocking {
            UserRepo(app).sendLoginRequest(LogInRequest().apply { this.username = username; this.password = password })
        }
        // result.error is the assert's message, so a refused login shows the backend's reason.
        assertEquals(result.error, "SUCCESS", result.status.name)
        val session = Session().apply { user = result.response!!.data; isSessionActive = true }
        // Persisted through PrefManager, where the view models that read the saved session will
        // find this user.
        PrefManager.createManager(app)!!.sessionManager.persist(session)
        return session
    }

    /** Runs the app until the condition holds (AppScreen's waitFor). */
    fun waitUntil(what: String, condition: () -> Boolean) = waitFor(what, condition)

    /**
     * A node may hold several texts; a node without the property gives an empty list.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Taps what shows or is described by this text (in the newest window that has it), of this role if given. */
    fun tap(text: String, role: Role? = null) {
        // lastOrNull picks the match from the newest window, the one that covers the others.
        val node = screen().lastOrNull {
            // Only clickable nodes count, and a text must equal a whole text or description of the
            // node, not a part of one.
            it.config.contains(SemanticsActions.OnClick) && (role == null || it.config.getOrNull(SemanticsProperties.Role) == role) &&
                (text in it.texts() || text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
        }
            ?: throw AssertionError("nothing to tap shows \"$text\"; the screen shows ${shownTexts()}")
        // Invokes the semantics action directly instead of sending a touch, so the node's position
        // on screen does not matter.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the main looper run for a moment, so the tap's immediate effects are applied before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** The backend's test-only paths. */
    fun testGet(path: String): String {
        // The path carries its own query string and is appended to the backend's base URL.
        val connection = URL(TestBackend.url + path).openConnection() as HttpURLConnection
        // Reads the whole body as text. HttpURLConnection's inputStream throws on an error status.
        return connection.inputStream.bufferedReader().readText().also { connection.disconnect() }
    }
}
