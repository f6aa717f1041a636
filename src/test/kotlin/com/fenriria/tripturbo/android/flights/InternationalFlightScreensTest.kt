/*
 * Robolectric tests that open the dashboard and the international flight activities and read their
 * Compose UI through semantics nodes. `nodes` walks the Android view tree down to each Compose
 * root and flattens that root's unmerged semantics tree; `texts` and `nodes0` read strings from
 * those nodes. `setUp` clears the test backend and the app singletons before every test, so no
 * test sees another's state. The dashboard test finds a clickable node, runs its click action,
 * checks the intent that was started, and then launches the activity from that same intent.
 */
package com.fenriria.tripturbo.android.flights

import android.content.Intent
import androidx.activity.ComponentActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.flight.international.InternationalFlightSearchActivity
import com.fenriria.tripturbo.android.features.customer.flight.international.InternationalFlightSearchVm
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The international flight screens: the dashboard's entry, and the two activities of the decompiled Java (they read no extras). */
@RunWith(RobolectricTestRunner::class)
class InternationalFlightScreensTest {
    @Before
    fun setUp() {
        // Starts the backend if needed and empties its data, so each test begins from the same
        // seeded state.
        TestBackend.start().reset()
        // Drops app-wide objects cached by an earlier test, so they are rebuilt against the reset
        // backend.
        AppSingletons.reset()
    }

    /**
     * A getter, so the application context is looked up on each use rather than captured at
     * construction.
     */
    private val app: MainApplication get() = ApplicationProvider.getApplicationContext()

    /** The decompiled Java activities, named (they come into the build once left-out.txt drops their folders). */
    @Suppress("UNCHECKED_CAST")
    private fun open(name: String): ComponentActivity {
        // `name` is relative to the international package, so "history.InternationalFlightHistory"
        // becomes the full class name; `Class.forName` throws if the class is not on the test
        // classpath.
        val cls = Class.forName("com.fenriria.tripturbo.android.features.customer.flight.international.$name") as Class<ComponentActivity>
        // The intent carries no extras; `setup()` drives the activity through create, start and
        // resume before it is returned.
        return Robolectric.buildActivity(cls, Intent(app, cls)).setup().get()
    }

    /**
     * The Compose case is tested before the `ViewGroup` case because a Compose root can also be a
     * `ViewGroup`, and descending into its child views would miss its semantics.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> {
            // Pre-order: a parent comes before its children, so `firstOrNull` on the result finds
            // the outermost match first.
            fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
            // The unmerged tree keeps each child's text on its own node instead of folding it into
            // the parent.
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Nodes without a `Text` property add nothing; a node with several text parts adds each one.
     */
    private fun texts(view: View) = nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun dashboardServiceItemStartsTheInternationalFlightSearch() {
        val dashboard = Robolectric.buildActivity(CustomerDashBoardVMActivity::class.java).setup().get()
        var item: SemanticsNode? = null
        waitFor("the dashboard's international flight item") {
            // `item` is set inside the condition so the match survives the wait; because of
            // pre-order, the outermost clickable node whose subtree mentions "International" wins.
            item = nodes(dashboard.window.decorView).firstOrNull { n ->
                n.config.getOrNull(SemanticsActions.OnClick) != null &&
                    (nodes0(n).any { it.contains("International", ignoreCase = true) })
            }
            item != null
        }
        // Runs the node's click handler directly instead of dispatching a touch; `!!` fails the
        // test if the action has no handler.
        item!!.config[SemanticsActions.OnClick].action!!.invoke()
        // `nextStartedActivity` takes the most recent started intent; if nothing was started,
        // `started.component` fails the test.
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(InternationalFlightSearchActivity::class.java.name, started.component!!.className)
        // Launching the target from the captured intent shows that it starts with what the
        // dashboard sends.
        Robolectric.buildActivity(InternationalFlightSearchActivity::class.java, started).setup().get()
    }

    /**
     * Collects text and content descriptions from the node and all of its descendants, so a label
     * that appears only as an icon description still matches.
     */
    private fun nodes0(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + n.children.flatMap { nodes0(it) }

    @Test
    fun internationalFlightActivityShowsTheInternationalFlightScreenWithItsViewModel() {
        val activity = open("activity.InternationalFlightActivity")
        // Runs the work posted to the main looper, such as the first composition, before the
        // screen is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(nodes(activity.window.decorView).isNotEmpty())
        // Inside the activity, `ViewModelProvider` returns the instance the activity already
        // created, so this checks the screen model the screen actually uses.
        assertNotNull(ViewModelProvider(activity)[InternationalFlightSearchVm::class.java].composeViewModel)
    }

    @Test
    fun internationalFlightHistoryShowsItsEmptyHistory() {
        val activity = open("history.InternationalFlightHistory")
        shadowOf(Looper.getMainLooper()).idle()
        // This needs an exact match against one text part, not a substring.
        assertTrue("International Flight History" in texts(activity.window.decorView))
    }
}
