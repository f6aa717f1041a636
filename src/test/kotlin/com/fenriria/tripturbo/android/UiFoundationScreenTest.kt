/*
 * Renders the toolbar above the message screen inside the app theme on a plain ComponentActivity
 * under Robolectric, then reads back every text the window shows. The expected list is compared in
 * order, so the toolbar's title must come first and the two buttons last.
 */
package com.fenriria.tripturbo.android

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.features.common.MessageScreen
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.texts
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiFoundationScreenTest {

    @Test
    fun messageScreenUnderToolBarShowsItsTextsInTheAppTheme() {
        // setup() takes the activity through create, start and resume, so setContent attaches to a
        // live window.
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
        // Moving the main looper's clock ahead by half a second lets Compose run its frames and
        // any delayed work before the window is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // Title and buttons come from the app's strings (message, cancel, ok).
        assertEquals(
            listOf("Booking", "Message", "Your booking is confirmed", "Cancel", "OK"),
            texts(activity.window.decorView)
        )
    }

}
