/*
 * Helpers shared by the dashboard tests. start resets the test backend and the app's singletons.
 * waitUntil polls through waitFor, which runs the app between checks. nodes collects the semantics
 * trees of every Compose root in an activity's window. texts and click search those trees: texts
 * lists each text node's strings, and click invokes the first clickable node that matches and then
 * lets the main looper run briefly so the click's effects take place.
 */
package com.fenriria.tripturbo.android.dashboard

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.waitFor
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the dashboard tests share: the backend in its seed state, waiting on the main looper, the Compose tree of a screen. */
object DashboardUi {
    /**
     * Starts the backend if needed and puts its data back to the seed.
     */
    fun start() {
        TestBackend.start().reset()
        AppSingletons.reset()
    }

    /** Runs the app until the condition holds (AppScreen's waitFor). */
    fun waitUntil(what: String, condition: () -> Boolean) = waitFor(what, condition)

    /**
     * Uses the unmerged tree, so each text node contributes its own strings instead of a parent's
     * merged list. The order is depth first, as nodes collects them.
     */
    fun texts(activity: Activity): List<String> =
        nodes(activity, merged = false).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the clickable node whose text (or description) is [text]. */
    fun click(activity: Activity, text: String) {
        // Searches the merged tree, where a clickable parent holds its children's texts. Text must
        // match exactly, while a description only needs to be in the list. If nothing matches,
        // first() throws.
        nodes(activity, merged = true).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text))
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the main looper for 50 ms so that the work the click posted, such as recomposition
        // or starting an activity, takes place before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Collects every node in preorder: each node comes before its children, and roots come in view
     * order.
     */
    fun nodes(activity: Activity, merged: Boolean): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) { out += node; node.children.forEach { collect(it) } }
        fun walk(view: View) {
            // Each Compose view root contributes its whole tree, merged or unmerged as asked.
            // Other view groups are searched for roots further down.
            if (view is ViewRootForTest) collect(if (merged) view.semanticsOwner.rootSemanticsNode else view.semanticsOwner.unmergedRootSemanticsNode)
            else if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        // Starts at the decor view so that every Compose root in the window is found.
        walk(activity.window.decorView)
        return out
    }
}
