package com.fenriria.tripturbo.start

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.layOut
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * The start: Robolectric plays Android, the host. It boots the manifest's launcher activity with the
 * backend replacement running, prints what the screen shows, and takes commands on standard input:
 *   screen | tap TEXT | type LABEL = TEXT | back | wait SECONDS | shot FILE.png | quit
 * Activities that the app starts are started in turn; nothing of the app is replaced.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val stack = ArrayList<ActivityController<out Activity>>()

    @Test
    fun run() {
        TestBackend.start()
        println("backend replacement on ${TestBackend.url}")
        val app = ApplicationProvider.getApplicationContext<Application>()
        installContentProviders(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("the manifest has no launcher activity")
        stack += Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        settle(5.0)
        printScreen()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val (verb, rest) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (verb) {
                    "screen" -> printScreen()
                    "tap" -> { tap(rest); settle(1.0); printScreen() }
                    "type" -> { type(rest.substringBefore("=").trim(), rest.substringAfter("=").trim()); settle(0.2); printScreen() }
                    "back" -> { top().onBackPressedDispatcherOrActivity(); settle(1.0); printScreen() }
                    "wait" -> { settle(rest.toDoubleOrNull() ?: 1.0); printScreen() }
                    "shot" -> shot(rest.ifEmpty { "screen.png" })
                    "quit", "exit" -> break
                    else -> println("commands: screen | tap TEXT | type LABEL = TEXT | back | wait SECONDS | shot FILE.png | quit")
                }
            } catch (e: Exception) {
                println("! ${e.message ?: e}")
            }
        }
    }

    /** As Android does before the app starts: the manifest's content providers (Robolectric leaves them out). */
    private fun installContentProviders(app: Application) {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            val cls = Class.forName(provider.name).asSubclass(ContentProvider::class.java)
            Robolectric.setupContentProvider(cls, provider.authority)
        }
    }

    private fun top(): Activity = stack.last().get()

    private fun Activity.onBackPressedDispatcherOrActivity() {
        if (this is androidx.activity.ComponentActivity) onBackPressedDispatcher.onBackPressed() else onBackPressed()
    }

    /** Lets the app run for a while: the main looper, the activities it starts and finishes. */
    private fun settle(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))  // the app's clock keeps pace
            frame()
            answerPermissionRequests()
            startRequestedActivities()
            dropFinishedActivities()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What the display does each frame: Compose lays out what changed (Robolectric has no display to draw on). */
    private fun frame() = rootViews().forEach { layOut(it) }

    private var answered: Any? = null

    /** The permission dialog: the person taps Allow. */
    private fun answerPermissionRequests() {
        val activity = top()
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (request === answered) return
        answered = request
        println("(the app asks for ${request.requestedPermissions.joinToString { it.substringAfterLast('.') }}: allowed)")
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    private fun startRequestedActivities() {
        while (true) {
            val intent: Intent = shadowOf(stack.last().get().application).nextStartedActivity ?: return
            val component = intent.component
            if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) continue
            if (component == null) {
                println("(the app asks another app for ${intent.action} ${intent.data ?: ""}: nothing here answers)")
                continue
            }
            println("(starting ${component.shortClassName})")
            val cls = Class.forName(component.className).asSubclass(Activity::class.java)
            stack += Robolectric.buildActivity(cls, intent).setup()
        }
    }

    private fun dropFinishedActivities() {
        val finished = stack.filter { it.get().isFinishing }
        for (controller in finished) {
            controller.pause().stop().destroy()
            stack.remove(controller)
        }
        if (stack.isEmpty()) {
            println("(the app has closed its last screen)")
            exitProcess(0)
        }
        if (finished.isNotEmpty()) stack.last().resume()
    }

    /** The windows of the top activity, oldest first: its own and those of its dialogs. */
    @Suppress("UNCHECKED_CAST")
    private fun rootViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val token = top().window.attributes.token
        return views.filter { it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.token.let { t -> t == null || t == token } }
    }

    private fun semanticRoots(view: View = rootViews().last()): List<SemanticsNode> = when {
        view is ViewRootForTest -> listOf(view.semanticsOwner.rootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { semanticRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.walk(): Sequence<SemanticsNode> = sequence {
        yield(this@walk)
        for (child in children) yieldAll(child.walk())
    }

    private fun SemanticsNode.label(): String {
        val c = config
        val parts = listOfNotNull(
            c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
            c.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
            c.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" },
        )
        return parts.joinToString(" ").trim()
    }

    private fun printScreen() {
        val activity = top()
        println("== ${activity.javaClass.simpleName}" + if (rootViews().size > 1) " (with a dialog)" else "")
        val window = rootViews().last()
        val roots = semanticRoots(window)
        if (roots.isEmpty()) {
            printViews(window)
        } else for (root in roots) for (node in root.walk()) {
            val text = node.label()
            if (text.isEmpty()) continue
            val marks = buildString {
                if (node.config.getOrNull(SemanticsActions.OnClick) != null) append(" (tap)")
                if (node.config.getOrNull(SemanticsActions.SetText) != null) append(" (type)")
            }
            println("  $text$marks")
        }
    }

    private fun printViews(view: View) {
        if (view is TextView && view.isShown && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i))
    }

    private fun find(text: String, action: (SemanticsNode) -> Boolean): SemanticsNode {
        val nodes = semanticRoots().flatMap { it.walk().toList() }
        return nodes.firstOrNull { action(it) && it.label().equals(text, ignoreCase = true) }
            ?: nodes.firstOrNull { action(it) && it.label().contains(text, ignoreCase = true) }
            ?: error("nothing to do that with on the screen: \"$text\"")
    }

    private fun tap(text: String) {
        val node = find(text) { it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    private fun type(label: String, text: String) {
        val node = find(label) { it.config.getOrNull(SemanticsActions.SetText) != null }
        node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    private fun shot(path: String) {
        val view = rootViews().last()
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(File(path)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("(saved $path)")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
