/*
 * Test helpers that read and drive the app's Compose screens under Robolectric without a real
 * display. windows finds every shown window, layOut runs the layout a frame would, and screen,
 * shownTexts and texts read the resulting semantics trees. shows, tap and waitFor build on these
 * to check for a text, press a clickable node and wait for a condition.
 */
package com.fenriria.tripturbo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Every shown window of the app, oldest first: the activities' and their dialogs'. */
@Suppress("UNCHECKED_CAST")
fun windows(): List<View> {
    // WindowManagerGlobal holds the root views of all added windows. Its mViews list is read by
    // reflection, in the order the windows were added.
    val global = Class.forName("android.view.WindowManagerGlobal")
    return (global.getDeclaredField("mViews").apply { isAccessible = true }
        .get(global.getMethod("getInstance").invoke(null)) as List<View>).filter { it.isShown }
}

/**
 * Robolectric draws no frames, and Compose composes what a navigation or a lazy list adds only when it lays out:
 * lay out the Compose content of [view] now, as a frame would (as Compose's test rule does).
 */
@OptIn(ExperimentalComposeUiApi::class)
fun layOut(view: View) {
    // Compose's own view is the one that implements ViewRootForTest. Other view groups are
    // searched child by child, so Compose content nested inside ordinary views is found too.
    if (view is ViewRootForTest) view.measureAndLayoutForTest()
    else if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
}

/** Every window of the app, laid out as a frame would: their merged semantics, as a person reads the screen. */
fun screen(): List<SemanticsNode> {
    fun roots(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> listOf(v.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }
    fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
    // Each window is laid out before it is read, and then its semantics trees are flattened depth
    // first, with each parent before its children.
    return windows().onEach { layOut(it) }.flatMap { roots(it) }.flatMap { walk(it) }
}

/** The texts that the app's windows show now. */
fun shownTexts(): List<String> = screen().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/**
 * Matches a whole text exactly, not a substring.
 */
fun SemanticsNode.says(text: String) = config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }

/** Lets the app run a moment, then whether the screen shows [text]. */
fun shows(text: String): Boolean {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return screen().any { it.says(text) }
}

/**
 * Takes the first clickable node showing the text and runs its click action directly, with no
 * touch event. If no such node exists, it throws NoSuchElementException.
 */
fun tap(text: String) = screen().first { it.says(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
    .config[SemanticsActions.OnClick].action!!.invoke()

/**
 * Runs the app (the network answers on other threads) until [done] holds. Each turn lays out the windows, as a frame
 * would, and moves the app's clock by a bounded step, so that a repeating animation can't keep the looper busy for ever.
 * It gives up after two minutes: long enough that only a real fault fails it, not a busy machine.
 */
fun waitFor(what: String, done: () -> Boolean) {
    // The deadline is in real time, because the looper clock moves only when idled.
    val end = System.currentTimeMillis() + 120_000
    while (true) {
        windows().forEach { layOut(it) }
        if (done()) break
        check(System.currentTimeMillis() < end) {
            "timed out waiting for $what; the screen shows ${shownTexts()}"
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Idling moves the looper's clock forward, and the sleep gives the network threads real
        // time to answer.
        Thread.sleep(20)
    }
    // One more step runs whatever the state change that met the condition has posted.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}

/** The texts of one window's Compose content, each on its own (unmerged). */
fun texts(view: View): List<String> {
    if (view is ViewRootForTest) {
        val out = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach { collect(it) }
        }
        // The unmerged tree keeps texts that merged semantics would fold into a parent, such as a
        // button's label, as separate entries.
        collect(view.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }
    if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    return emptyList()
}
