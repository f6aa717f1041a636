/*
 * Runs the app interactively under Robolectric as a single JUnit test, with a text loop standing
 * for both the person and the phone. run starts the backend, installs the manifest's content
 * providers and the file provider, and launches the launcher activity; then it reads commands.
 * Each command acts on the top activity's newest window and is followed by settle. settle moves
 * the paused clock in steps, and after each step it does Android's part: layout, permission
 * dialogs, starting requested activities, returning the results of finished ones, printing toasts
 * and serving downloads. stack, callers, forResult and picking are the state these steps share,
 * and restart clears them all.
 */
package com.fenriria.tripturbo.start

import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.database.Cursor
import android.database.CursorWrapper
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.OpenableColumns
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.layOut
import com.fenriria.tripturbo.windows
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.util.ReflectionHelpers
import uk.co.brightec.kbarcode.BarcodeView
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.io.FileOutputStream
import kotlin.math.hypot
import kotlin.system.exitProcess

/**
 * The start: Robolectric plays Android, the host. It boots the manifest's launcher activity with the
 * backend replacement running, prints what the screen shows, and takes commands on standard input:
 *   screen | tap TEXT [#N] | scroll down|up|left|right [TEXT] | type LABEL = TEXT | enter LABEL | set DATE|TIME | back | deny PERMISSION... | pick FILE... | scan CODE | wait SECONDS | shot FILE.png | restart | quit
 * It does Android's part: the activities that the app starts are started in turn (CLEAR_TASK ends the others) and
 * their results go back to the caller; toasts are printed; downloads are fetched; the system picker and the camera
 * answer by commands; `restart` reopens the app from the launcher. Nothing of the app is replaced; Android's PDF
 * renderer, which Robolectric lacks, has a plain stand-in (PdfRendererStandIn: page count and blank pages).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StartApp.AndroidDownloads::class, PdfRendererStandIn::class, PdfRendererStandIn.Page::class])
class StartApp {
    /**
     * The app's activities in start order; the last one is the top, which commands and settle act
     * on.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** The activities started for a result: who asked, with which request. Answered when they finish. */
    private val callers = HashMap<ActivityController<out Activity>, Pair<Activity, Intent>>()
    /**
     * Intents started for a result that are not yet matched to their start in the application's
     * queue. They are matched by identity, not by equality.
     */
    private val forResult = ArrayList<Intent>()
    /** A request for a file that the system picker would answer: `pick FILE...` answers it. */
    private var picking: Pair<Activity, Intent>? = null

    @Test
    fun run() {
        TestBackend.start()
        ShadowChoreographer.setPaused(true)  // frames follow the app's clock, so an endless animation can't hold it
        println("backend replacement on ${TestBackend.url}")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Done before launch, so any provider the app uses at startup already exists.
        installContentProviders(app)
        // Serves the files that `pick` hands to the app.
        Robolectric.setupContentProvider(Picked::class.java, Picked.AUTHORITY)
        launch()
        // Five seconds of the app's clock for the splash and the first screen.
        settle(5.0)
        printScreen()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            // The end of input ends the loop, as quit does.
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            // Splits off the first word; rest keeps the remaining text with its spaces, or is
            // empty.
            val (verb, rest) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            // A failing command prints its message, and the loop goes on.
            try {
                when (verb) {
                    "screen" -> printScreen()
                    "tap" -> { tap(rest); settle(1.0); printScreen() }
                    "scroll" -> { scroll(rest.substringBefore(" ").lowercase(), rest.substringAfter(" ", "").trim()); settle(1.0); printScreen() }
                    "enter" -> { enter(rest); settle(1.0); printScreen() }
                    "set" -> { set(rest); settle(0.2); printScreen() }
                    "type" -> { type(rest.substringBefore("=").trim(), rest.substringAfter("=").trim()); settle(0.2); printScreen() }
                    "back" -> { back(); settle(1.0); printScreen() }
                    "pick" -> { pickFiles(rest.split(Regex("\\s+"))); settle(1.0); printScreen() }
                    "deny" -> { refused += rest.split(Regex("\\s+")); shadowOf(app).denyPermissions(*refused.map { "android.permission.$it" }.toTypedArray()); println("(the person will not allow $refused)") }
                    "scan" -> { (BarcodeView.last?.takeIf { it.isAttachedToWindow } ?: error("no scanner is open")).report(rest); settle(1.0); printScreen() }
                    "wait" -> { settle(rest.toDoubleOrNull() ?: 1.0); printScreen() }
                    "shot" -> shot(rest.ifEmpty { "screen.png" })
                    "restart" -> { restart(); settle(5.0); printScreen() }
                    "quit", "exit" -> break
                    else -> println("commands: screen | tap TEXT [#N] | scroll down|up|left|right [TEXT] | type LABEL = TEXT | enter LABEL | set DATE|TIME | back | deny PERMISSION... | pick FILE... | scan CODE | wait SECONDS | shot FILE.png | restart | quit")
                }
            } catch (e: Exception) {
                // Prints only the message, without a trace, and the app stays as it was for the
                // next command.
                println("! ${e.message ?: e}")
            }
        }
    }

    /** As Android does before the app starts: the manifest's content providers (Robolectric leaves them out). */
    private fun installContentProviders(app: Application) {
        // GET_PROVIDERS fills in providers; a package without any gives null, hence orEmpty.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            val cls = Class.forName(provider.name).asSubclass(ContentProvider::class.java)
            Robolectric.setupContentProvider(cls, provider.authority)
        }
    }

    /**
     * The stack is empty only inside restart, between clear and launch, and at the moment
     * dropFinishedActivities ends the process.
     */
    private fun top(): Activity = stack.last().get()

    /** As the phone's launcher does: the manifest's launcher activity starts. */
    private fun launch() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("the manifest has no launcher activity")
        // setup() takes the launcher activity through create, start and resume.
        stack += Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
    }

    /** As closing the app and reopening it from the launcher: all its screens end, its files and preferences stay. */
    private fun restart() {
        // Pending requests belong to the old screens, so they are dropped before those screens
        // end.
        picking = null; callers.clear(); forResult.clear()
        // Newest first, as a back stack ends. finish marks each activity as finishing before the
        // controller takes it through pause, stop and destroy.
        for (controller in stack.asReversed()) { controller.get().finish(); controller.pause().stop().destroy() }
        stack.clear()
        launch()
        println("(the app's screens are closed; the launcher starts ${stack.last().get().componentName.shortClassName})")
    }

    /** Android's Back goes to the top window: the picker, a dialog, a sheet or a popup closes before the activity. */
    private fun back() {
        // An open picker takes Back first: its caller gets RESULT_CANCELED with no data, as when
        // the person leaves the picker.
        picking?.let { (caller, request) -> picking = null; return shadowOf(caller).receiveResult(request, Activity.RESULT_CANCELED, null) }
        // The newest window is on top, so a dialog or popup gets Back before the activity.
        val window = rootViews().last()
        // Both key events are sent, as a real key press makes both.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) window.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
    }

    /** As the system picker does: the caller gets the files that the user chose, as content: URIs. */
    private fun pickFiles(paths: List<String>) {
        val (caller, request) = picking ?: error("the app asks for no file")
        // Each path must name an existing file; a missing one stops the command before the caller
        // gets anything.
        val uris = paths.map { File(it).absoluteFile.apply { check(isFile) { "no file $this" } } }
            .map { Uri.Builder().scheme("content").authority(Picked.AUTHORITY).path(it.path).build() }
        // The first URI is the data, and all of them are in clipData, so the app finds them
        // whether it reads one file or several. Two files give data u1 and clipData u1, u2.
        val data = Intent().setData(uris[0]).apply { clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } } }
        // Cleared first, so the same request is never answered twice.
        picking = null
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, data)
    }

    /** Lets the app run for [seconds] of its clock, in bounded steps (frames come with the clock), no faster than the wall clock. */
    private fun settle(seconds: Double) {
        // The end is set on the app's clock, which idleFor moves on by 50 ms each step, so
        // settle(1.0) makes about 20 steps.
        val end = SystemClock.uptimeMillis() + (seconds * 1000).toLong()
        do {
            // Bounded steps keep an endless animation from running the looper for ever.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            frame()
            answerPermissionRequests()
            // Runs before finished activities are dropped, so a screen that starts another and
            // finishes leaves the new one on the stack. Otherwise the stack could empty and the
            // process would exit.
            startRequestedActivities()
            dropFinishedActivities()
            printToasts()
            download()
            // The wall-clock pause lets the backend and the app's background threads answer
            // between steps.
            Thread.sleep(50)
        } while (SystemClock.uptimeMillis() < end)
    }

    /** What the display does each frame: Compose lays out what changed (Robolectric has no display to draw on). */
    private fun frame() = rootViews().forEach { layOut(it) }

    /**
     * The permission request answered last. It is compared by identity because the shadow keeps
     * returning the latest request, so each request is answered once.
     */
    private var answered: Any? = null
    /** The permissions that the person refuses (`deny NAME...`); the others are allowed. */
    private val refused = HashSet<String>()

    /** The permission dialog: the person taps Allow, or Don't allow for a refused one (then, as on Android, the app may show its rationale). */
    private fun answerPermissionRequests() {
        val activity = top()
        // Only the top activity's latest request is seen; nothing happens if it has asked for
        // none.
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (request === answered) return
        answered = request
        // Refused names are kept without the android.permission. prefix, so the match is on the
        // last segment. A refused CAMERA denies android.permission.CAMERA.
        val (denied, allowed) = request.requestedPermissions.partition { it.substringAfterLast('.') in refused }
        println("(the app asks for ${request.requestedPermissions.joinToString { it.substringAfterLast('.') }}: " +
            (if (denied.isEmpty()) "allowed)" else "not allowed: ${denied.joinToString { it.substringAfterLast('.') }})"))
        // Granted on the application, so later checks by the app see them.
        shadowOf(activity.application).grantPermissions(*allowed.toTypedArray())
        // After a refusal, shouldShowRequestPermissionRationale answers true for that permission,
        // as on Android after a first refusal.
        denied.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        // The results follow the request's order, one per name, denied or granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (request.requestedPermissions[it] in denied) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED })
    }

    /**
     * Turns each start the app made into a built activity on the stack, one intent per turn, until
     * the queue is empty.
     */
    private fun startRequestedActivities() {
        while (true) {
            // Drains the top's for-result queue first. A negative request code marks a plain
            // start, so only real requests are kept.
            generateSequence { shadowOf(top()).nextStartedActivityForResult }.filter { it.requestCode >= 0 }.forEach { forResult += it.intent }
            // Every start passes through the application's queue, including those made for a
            // result.
            val intent: Intent = shadowOf(top().application).nextStartedActivity ?: return
            // The top activity is the caller only when this very intent was started for a result;
            // its entry is removed as it matches.
            val caller = top().takeIf { forResult.removeIf { it === intent } }
            val component = intent.component
            // Permission requests are answered by answerPermissionRequests and are never started.
            if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) continue
            // An intent with no component that expects a result is taken as a request for the
            // system picker.
            if (component == null && caller != null) {
                picking = caller to intent
                println("(the app asks for a file (${intent.action}): `pick FILE` answers as the system picker would)")
                continue
            }
            if (component == null) {
                println("(the app asks another app for ${intent.action} ${intent.data ?: ""}: nothing here answers)")
                continue
            }
            println("(starting ${component.shortClassName})")
            // Both flags must be set. The activities are only marked as finishing here;
            // dropFinishedActivities ends them in the same step.
            if (intent.flags and CLEAR_TASK == CLEAR_TASK) stack.forEach { it.get().finish() }  // as Android: the task's activities end first
            val cls = Class.forName(component.className).asSubclass(Activity::class.java)
            stack += Robolectric.buildActivity(cls, intent).setup()
            // Remembered so the result goes back to the caller when this activity finishes.
            if (caller != null) callers[stack.last()] = caller to intent
        }
    }

    /**
     * Each finishing activity answers its caller, if it has one, and leaves the stack; the one
     * below is then resumed.
     */
    private fun dropFinishedActivities() {
        val finished = stack.filter { it.get().isFinishing }
        for (controller in finished) {
            // Paused before its result goes back, and stopped and destroyed after.
            controller.pause()
            callers.remove(controller)?.let { (caller, request) ->
                val result = shadowOf(controller.get())
                println("(${controller.get().javaClass.simpleName} answers ${caller.javaClass.simpleName}: result ${result.resultCode})")
                // The result intent goes through a Parcel, so the caller gets a copy.
                shadowOf(caller).receiveResult(request, result.resultCode, parcelled(result.resultIntent))
            }
            controller.stop().destroy()
            stack.remove(controller)
        }
        // With no screen left the app has closed, and the whole process ends with status 0.
        if (stack.isEmpty()) {
            println("(the app has closed its last screen)")
            exitProcess(0)
        }
        // The new top is resumed, because the finishing screens had covered it.
        if (finished.isNotEmpty()) stack.last().resume()
    }

    /** As Android passes a result between activities: through a Parcel, so the caller gets a copy whose extras are still parcelled. */
    private fun parcelled(intent: Intent?): Intent? = intent?.let {
        val parcel = Parcel.obtain()
        // The read position must return to 0 before createFromParcel, and recycle runs even if
        // reading fails.
        try { it.writeToParcel(parcel, 0); parcel.setDataPosition(0); Intent.CREATOR.createFromParcel(parcel) } finally { parcel.recycle() }
    }

    /**
     * How many toasts are already printed. shownToasts keeps every toast, so only the newer ones
     * are printed.
     */
    private var toasts = 0

    /** Each toast that the app shows (Robolectric keeps them; a person would read them over the screen). */
    private fun printToasts() {
        val shown = shadowOf(top().application).shownToasts
        // The toast's text is read from its shadow's field through reflection.
        for (toast in shown.drop(toasts)) println("(toast: ${ReflectionHelpers.getField<String>(Shadow.extract(toast), "text")})")
        toasts = shown.size
    }

    /**
     * The last download id handled; since ids start at 1, it also counts the downloads handled.
     */
    private var downloads = 0L

    /** What Android's download manager does with each request: fetch its URL with its headers into its destination, then the broadcast. */
    private fun download() {
        val manager = shadowOf(top().getSystemService(DownloadManager::class.java))
        while (downloads < manager.requestCount) {  // the ids run 1, 2, ...
            val id = ++downloads
            val request = shadowOf(manager.getRequest(id))
            val file = File(request.destination.path!!)
            // A failed fetch marks the request as failed instead of ending the loop.
            runCatching {
                val connection = URL(request.uri.toString()).openConnection() as HttpURLConnection
                // The request's headers go with the fetch, as the download manager would send
                // them.
                request.requestHeaders.forEach { connection.setRequestProperty(it.first, it.second) }
                file.parentFile?.mkdirs()
                // copyTo returns the number of bytes copied, which becomes the size reported on
                // success.
                connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            }.onSuccess { size ->
                request.totalSize = size; request.bytesSoFar = size; request.status = DownloadManager.STATUS_SUCCESSFUL
                println("(downloaded ${request.uri} to $file, $size bytes)")
            }.onFailure {
                request.status = DownloadManager.STATUS_FAILED
                println("(the download of ${request.uri} failed: $it)")
            }
            // Sent for success and failure alike; the app reads the outcome from the manager's
            // status.
            top().sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        }
    }

    /** The windows of the top activity, oldest first: its own, its dialogs' and the popups over them. */
    private fun rootViews(): List<View> {
        // A window's token ties it to the window it sits over; an activity's own window has none.
        fun token(view: View) = (view.layoutParams as? WindowManager.LayoutParams)?.token
        // The top activity's own windows: those with no token, or with the token of the activity's
        // window.
        val own = windows().filter { token(it).let { t -> t == null || t == top().window.attributes.token } }
        // Kept in windows() order. A popup counts when its token is one of those windows' tokens.
        return windows().filter { it in own || token(it) in own.map { w -> w.windowToken } }
    }

    /**
     * Finds the Compose roots within a window's views, depth first; a window without Compose
     * content gives an empty list.
     */
    private fun semanticRoots(view: View = rootViews().last()): List<SemanticsNode> = when {
        view is ViewRootForTest -> listOf(view.semanticsOwner.rootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { semanticRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth first, each node before its children.
     */
    private fun SemanticsNode.walk(): Sequence<SemanticsNode> = sequence {
        yield(this@walk)
        for (child in children) yieldAll(child.walk())
    }

    /**
     * Description, then text, then the field's content in brackets, joined by spaces: a field with
     * text Email holding abc reads "Email [abc]".
     */
    private fun SemanticsNode.label(): String {
        val c = config
        val parts = listOfNotNull(
            c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
            c.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
            c.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" },
        )
        return parts.joinToString(" ").trim()
    }

    private fun SemanticsNode.tappable() = config.getOrNull(SemanticsActions.OnClick) != null

    /**
     * The top window's nodes, each with the name a person would give it: its text, or for a control with none its
     * role and the text beside it (among its siblings the text after a checkbox or radio button, before any other control;
     * else the text of the row that holds it; else the nearest within 48 dp), as `checkbox by Remember me`.
     */
    private fun named(): List<Pair<SemanticsNode, String>> {
        // Every node of the top window, in tree order.
        val nodes = semanticRoots().flatMap { it.walk().toList() }
        // Nodes with a label of their own: the candidates for naming a control that has none.
        val texts = nodes.filter { it.label().isNotEmpty() }
        // The gap between two rectangles, counting zero along an axis where they overlap and
        // taking the diagonal of the rest; boxes that touch give 0.
        fun gap(a: Rect, b: Rect) = hypot(maxOf(0f, a.left - b.right, b.left - a.right), maxOf(0f, a.top - b.bottom, b.top - a.bottom))
        return nodes.map { node ->
            node to node.label().ifEmpty {
                // A node with no label and no click action gets an empty name, and is not printed.
                if (!node.tappable()) return@ifEmpty ""
                val role = node.config.getOrNull(SemanticsProperties.Role)
                val bounds = node.boundsInRoot
                val row = node.parent?.children.orEmpty()
                val i = row.indexOfFirst { it.id == node.id }
                val before = row.take(i).lastOrNull { it.label().isNotEmpty() }
                val after = row.drop(i + 1).firstOrNull { it.label().isNotEmpty() }
                // Checkboxes, radio buttons and switches take the labelled sibling after them,
                // other controls the one before. Failing that, a labelled clickable parent that is
                // not a text field is used. Then comes the nearest label that does not enclose the
                // control, if it lies within 48 dp.
                val beside = (if (role in listOf(Role.Checkbox, Role.RadioButton, Role.Switch)) after ?: before else before ?: after)
                    ?: node.parent?.takeIf { it.tappable() && it.label().isNotEmpty() && SemanticsActions.SetText !in it.config }  // a row tapped as a whole
                    ?: texts.filter { !it.boundsInRoot.run { contains(bounds.topLeft) && contains(bounds.bottomRight - Offset(1f, 1f)) } }
                        .minByOrNull { gap(it.boundsInRoot, bounds) }?.takeIf { gap(it.boundsInRoot, bounds) <= 48 * top().resources.displayMetrics.density }
                (role?.toString()?.lowercase() ?: "control") + (beside?.let { " by " + it.label().take(40) } ?: "")
            }
        }
    }

    private fun printScreen() {
        val activity = top()
        // More than one window means a dialog or popup is over the activity.
        println("== ${activity.javaClass.simpleName}" + if (rootViews().size > 1) " (with a dialog)" else "")
        val window = rootViews().last()
        // Windows without Compose content are listed from their views. Each shown view with a
        // label is printed, marked when a tap reaches it or when it is checked.
        if (semanticRoots(window).isEmpty()) return views(window).forEach { v ->
            if (v.label().isNotBlank()) println("  ${v.label()}" + (if (clickable(v) != null) " (tap)" else "") + if ((v as? Checkable)?.isChecked == true) " (checked)" else "")
        }
        // Counts each tappable name, so a repeated one prints as (tap #2), the number that `tap
        // TEXT #2` takes.
        val seen = HashMap<String, Int>()
        for ((node, name) in named()) {
            if (name.isEmpty()) continue
            val marks = buildString {
                if (node.tappable()) append(" (tap" + seen.merge(name, 1, Int::plus)!!.let { if (it > 1) " #$it)" else ")" })
                if (node.config.getOrNull(SemanticsActions.SetText) != null) append(" (type)")
                if (node.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On) append(" (checked)")
                if (node.config.getOrNull(SemanticsProperties.Selected) == true) append(" (selected)")
            }
            println("  $name$marks")
        }
    }

    /** The shown views of a window that holds no Compose content (Android's own dialogs and pickers, popups of views). */
    private fun views(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * A TextView's text first, else an ImageView's description, else empty.
     */
    private fun View.label() = ((this as? TextView)?.text ?: (this as? ImageView)?.contentDescription ?: "").toString()

    /** What a finger on [view] taps: the view or the nearest clickable one around it, or its item in a list. */
    private fun clickable(view: View): View? = generateSequence(view) { it.parent as? View }
        .firstOrNull { it.isClickable || it.parent is AdapterView<*> }

    /** The Nth (`TEXT #N`) control that shows TEXT, else of those whose name holds TEXT as whole words (`OK` is not in "Booking"). */
    private fun <T> pick(query: String, all: List<Pair<T, String>>): T {
        // "OK #2" gives OK and 2; without a # suffix the whole query is the text, and the first
        // match is taken.
        val (text, n) = Regex("(.*?)\\s+#(\\d+)").matchEntire(query)?.destructured?.let { (t, n) -> t to n.toInt() } ?: (query to 1)
        // Matches whole words with case ignored: the lookarounds reject a letter, digit or
        // underscore on either side.
        val words = Regex("(?<!\\w)" + Regex.escape(text) + "(?!\\w)", RegexOption.IGNORE_CASE)
        // Exact names win, and whole-word matches are tried only when no name is exact.
        return (all.filter { it.second.equals(text, ignoreCase = true) }.ifEmpty { all.filter { words.containsMatchIn(it.second) } })
            .getOrNull(n - 1)?.first ?: error("nothing to do that with on the screen: \"$query\"")
    }

    /**
     * Only nodes that offer the action are considered, so #N counts among them alone.
     */
    private fun find(text: String, action: (SemanticsNode) -> Boolean) = pick(text, named().filter { action(it.first) })

    private fun tap(text: String) {
        val window = rootViews().last()
        // A Compose window is tapped through the node's click action; a null action does nothing.
        if (semanticRoots(window).isNotEmpty()) {
            find(text) { it.tappable() }.config[SemanticsActions.OnClick].action?.invoke()
            return
        }
        // In a view window the match is among the views a tap reaches, and the tap goes to the
        // clickable view around the match.
        val view = clickable(pick(text, views(window).filter { clickable(it) != null }.map { it to it.label() }))!!
        val list = view.parent as? AdapterView<*>
        // An item of a list is clicked through the list, so the list's item listener receives it.
        if (list != null) list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)))
        else view.performClick()
    }

    private fun type(label: String, text: String) {
        val node = find(label) { it.config.getOrNull(SemanticsActions.SetText) != null }
        // Focus comes first, as a finger on the field would give it; then SetText replaces the
        // field's content.
        node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    /** The keyboard's action key (Search, Next, Done, ...) in the field labelled [label]. */
    private fun enter(label: String) = find(label) { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
        .config[SemanticsActions.OnImeAction].action?.invoke()

    /** A finger's swipe over a list: by most of its length, the one that shows TEXT or else the largest one. */
    private fun scroll(direction: String, text: String) {
        // An unknown direction is not in the map and ends with the usage message.
        val (dx, dy) = mapOf("down" to (0f to 1f), "up" to (0f to -1f), "right" to (1f to 0f), "left" to (-1f to 0f))[direction]
            ?: error("scroll down|up|left|right [TEXT]")
        val axis = if (dy != 0f) SemanticsProperties.VerticalScrollAxisRange else SemanticsProperties.HorizontalScrollAxisRange
        // Only nodes that scroll along the requested axis count.
        val lists = semanticRoots().flatMap { it.walk().toList() }.filter { it.config.getOrNull(SemanticsActions.ScrollBy) != null && it.config.getOrNull(axis) != null }
        // With no text, the list with the largest area is used. With a text, it is the last list
        // in tree order that holds that text, so a list nested in another wins.
        val list = (if (text.isEmpty()) lists.maxByOrNull { it.size.width * it.size.height } else lists.lastOrNull { l -> l.walk().any { it.label().contains(text, ignoreCase = true) } })
            ?: error("no list scrolls $direction" + if (text.isEmpty()) "" else " with \"$text\"")
        // Moves by 80% of the list's size: a 1000-pixel-tall list scrolled down moves by 800.
        list.config[SemanticsActions.ScrollBy].action?.invoke(dx * list.size.width * 0.8f, dy * list.size.height * 0.8f)
    }

    /** Sets the date (2026-12-20) or the time (14:30) of the open date or time picker, as the person would before OK. */
    private fun set(value: String) {
        val all = views(rootViews().last())
        // The month is 1-based here and 0-based for DatePicker, so a month of 12 is passed as 11.
        Regex("(\\d+)-(\\d+)-(\\d+)").matchEntire(value)?.destructured?.let { (y, m, d) ->
            return (all.firstNotNullOfOrNull { it as? DatePicker } ?: error("no date picker is open")).updateDate(y.toInt(), m.toInt() - 1, d.toInt())
        }
        // The hour is taken on a 24-hour clock, as TimePicker's hour property takes it.
        Regex("(\\d+):(\\d+)").matchEntire(value)?.destructured?.let { (h, m) ->
            return (all.firstNotNullOfOrNull { it as? TimePicker } ?: error("no time picker is open")).run { hour = h.toInt(); minute = m.toInt() }
        }
        error("set takes a date (2026-12-20) or a time (14:30)")
    }

    private fun shot(path: String) {
        val view = rootViews().last()
        // At least 1 by 1 pixel, because createBitmap refuses a zero size for a window not laid
        // out yet.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Only the top window is drawn, not the windows beneath it.
        view.draw(Canvas(bitmap))
        FileOutputStream(File(path)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("(saved $path)")
    }

    /** The files that `pick` hands the app, served as the system picker serves them: name, size and contents. */
    class Picked : ContentProvider() {
        override fun onCreate() = true
        /**
         * The URI's path is the file's absolute path, as pickFiles builds it. The cursor has one
         * row with the file's name and size.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { File(uri.path!!).let { addRow(arrayOf(it.name, it.length())) } }
        /**
         * Opened read-only, afresh on each call.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Null for an extension that MimeTypeMap does not know.
         */
        override fun getType(uri: Uri) = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(uri.path!!).extension)
        /**
         * Writes are refused: nothing is inserted, deleted or updated.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        companion object { const val AUTHORITY = "picker" }
    }

    /** As Android's download manager: its ids start at 1, and its cursor answers the sizes through getInt too (Robolectric's: 0, getLong). */
    @Implements(DownloadManager::class)
    class AndroidDownloads : ShadowDownloadManager() {
        /**
         * The counter is a static field of Robolectric's shadow; a negative value is set back to
         * 0, so the ids that download() counts start at 1.
         */
        init { if (ReflectionHelpers.getStaticField<Long>(ShadowDownloadManager::class.java, "queueCounter") < 0) ReflectionHelpers.setStaticField(ShadowDownloadManager::class.java, "queueCounter", 0L) }
        @Implementation
        override fun query(query: DownloadManager.Query): Cursor = object : CursorWrapper(super.query(query)) {
            // The status column is read as an int as it is; every other column goes through
            // getLong, so sizes also come out right through getInt.
            override fun getInt(column: Int) = if (column == getColumnIndex(DownloadManager.COLUMN_STATUS)) super.getInt(column) else getLong(column).toInt()
        }
    }

    companion object {
        /**
         * Both flags together, as an activity starting a fresh task sets them.
         */
        private const val CLEAR_TASK = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        @JvmStatic
        fun main(args: Array<String>) {
            // Runs run() through JUnit, so the program can be started from main outside a test
            // task.
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            // The process ends with 1 when the run failed and 0 when it passed.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
