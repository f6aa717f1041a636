package com.fenriria.tripturbo.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.features.common.MessageScreen
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.theme.MyAppTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UiFoundationScreenTest {

    @Test
    fun messageScreenUnderToolBarShowsItsTextsInTheAppTheme() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MyAppTheme {
                Column {
                    ToolBar(rememberNavController(), "Booking")
                    MessageScreen(
                        navHostController = rememberNavController(),
                        message = "Your booking is confirmed",
                        onClickOK = {},
                        onClickCancel = {}
                    )
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // Title and buttons come from the app's strings (message, cancel, ok).
        assertEquals(
            listOf("Booking", "Message", "Your booking is confirmed", "Cancel", "OK"),
            texts(activity.window.decorView)
        )
    }

    private fun texts(view: View): List<String> {
        if (view is ViewRootForTest) {
            val out = mutableListOf<String>()
            fun collect(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                node.children.forEach { collect(it) }
            }
            collect(view.semanticsOwner.unmergedRootSemanticsNode)
            return out
        }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }
}
