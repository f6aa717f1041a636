/*
 * Checks which screen the launcher activity opens after its splash: once with no saved session and
 * once with a saved Vendor session. Each test resolves the launcher intent from the package
 * manager, as the system would, and builds that activity. It runs the paused main looper for four
 * seconds of the app's clock and reads the next activity the splash started. setUp resets the
 * backend and the app's singletons and grants the camera and notification permissions, so no
 * permission request interrupts the routing.
 */
package com.fenriria.tripturbo.start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.domain.UserDetail
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** The manifest's launcher, as Android starts it: the splash routes by the saved session's group. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LauncherTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        TestBackend.start().reset()
        AppSingletons.reset()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun screenAfterSplash(): String? {
        // The class is taken from the manifest, so the test follows any change of launcher
        // activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val splash = Robolectric.buildActivity(cls, intent).setup().get()
        // In paused looper mode the splash's delayed work runs only as the clock is moved on, here
        // by four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Null when the splash has started nothing by then.
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun withNoSessionTheLauncherOpensTheCustomerDashboard() {
        assertEquals(CustomerDashBoardVMActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun withAVendorSessionTheLauncherOpensTheProviderDashboard() {
        PrefManager.createManager(app)!!.sessionManager.persist(Session().apply {
            // Only a token and the groups are set; the routing goes by the group.
            user = User(accessToken = "t", userDetail = UserDetail(id = 2, groups = listOf("Vendor")))
            isSessionActive = true
        })
        assertEquals(BottomNavigationActivity::class.java.name, screenAfterSplash())
    }
}
