/*
 * Tests the ticket scan on the provider dashboard, from the camera permission request to the scan
 * result shown on screen. scan() plays the parts of Android and the camera. It takes the intent
 * the dashboard started for a result, builds BarcodeActivity from it and makes BarcodeView report
 * a code. It then hands the scanner's result back to the dashboard and tears the scanner down. The
 * test taps once without the permission, then grants it and scans a known code and an unknown one.
 */
package com.fenriria.tripturbo.android.provider

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.Role
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.qrscanner.BarcodeActivity
import com.fenriria.tripturbo.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import uk.co.brightec.kbarcode.BarcodeView

/**
 * The ticket scan from the enrolled dashboard: the centre button, BarcodeActivity, the code back to the dashboard and to the server.
 * A class of its own: the scanner's frames run on a paused Choreographer, which must not carry over to other tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ProviderTicketScanTest {
    private lateinit var app: MainApplication

    @Before
    fun setUp() {
        app = ProviderTestSupport.setUp()
        ProviderTestSupport.logIn(app, "provider@example.com", "Provider@123")
    }

    /** The centre button scans with BarcodeActivity; the code the camera reports goes back to the dashboard and to the server. */
    private fun scan(dashboard: BottomNavigationActivity, code: String) {
        ProviderTestSupport.tap("", Role.Button)
        // Taken rather than peeked, so the next scan sees only its own request.
        val started = shadowOf(dashboard).nextStartedActivityForResult
        assertEquals(BarcodeActivity::class.java.name, started.intent.component?.className)
        // Built from the same intent, so the scanner gets whatever the dashboard put in it.
        val scanner = Robolectric.buildActivity(BarcodeActivity::class.java, started.intent).setup()
        // report stands for the camera reading the code; the scanner finishes on it, as the next
        // line checks.
        BarcodeView.last!!.report(code)
        assertTrue(scanner.get().isFinishing)
        // Delivers the scanner's result code and data to the dashboard, as its activity result.
        shadowOf(dashboard).receiveResult(started.intent, shadowOf(scanner.get()).resultCode, shadowOf(scanner.get()).resultIntent)
        // Ended here, so its view does not stay alive into the next scan.
        scanner.pause().stop().destroy()
    }

    @Test
    fun aScannedTicketIsVerifiedAndShownAndAnUnknownOneShowsTheServersMessage() {
        // The scanner's two lines blink for ever: frames wait for the clock, which the test moves on in bounded steps.
        ShadowChoreographer.setPaused(true)
        val dashboard = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        // Waits until the bottom bar is composed, so the tap below can find the button.
        ProviderTestSupport.waitUntil("the bottom bar") { "Payments" in shownTexts() }

        // Without the camera permission the button asks for it and starts nothing.
        ProviderTestSupport.tap("", Role.Button)
        // Only the camera permission is asked for.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(dashboard).lastRequestedPermission.requestedPermissions.toList())
        // Robolectric records the permission request as a started activity with this action.
        // Taking it empties the queue for the next check.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(dashboard).nextStartedActivity.action)
        // Nothing else was started, so without the permission the scanner does not open.
        assertNull(shadowOf(dashboard).peekNextStartedActivity())

        // Granted on the application, so the next tap goes straight to the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        scan(dashboard, "TIX-5021")
        ProviderTestSupport.waitUntil("the scanned ticket") { "Ticket: TIX-5021" in shownTexts() }
        // Checks the state behind the text as well: the scan's response is marked as delivered.
        assertEquals(true, dashboard.bottomNavigationVm.state.scanActivityResponse.value!!.isDelivered)

        scan(dashboard, "TIX-0000")
        // An unknown code ends in the backend's message on screen.
        ProviderTestSupport.waitUntil("the server's message") { "Ticket not found for your services." in shownTexts() }
    }

}
