/*
 * Opens several screens under Robolectric with the extras each reads, then checks what they render
 * or what back answers. Every test goes through open, which builds and sets up the activity and
 * then moves the main looper's clock so posted work has run. texts gathers the text of every
 * Compose root in the window in tree order, and views gives the flat view list that texts and the
 * WebView lookup both search.
 */
package com.fenriria.tripturbo.android.leftovers

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.android.features.customer.bussewa.bus_history.ActivityBusHistory
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.features.customer.home.dashboard.profile.promo.ActivityPromo
import com.fenriria.tripturbo.android.features.customer.home.dashboard.profile.voucher.VoucherActivity
import com.fenriria.tripturbo.android.features.payment.gateways.nps.NpsPaymentActivity
import com.fenriria.tripturbo.android.features.payment.gateways.nps.NpsPaymentType
import com.fenriria.tripturbo.android.features.payment.gateways.nps.NpsWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The screens brought in from the first commit's decompiled Java, opened with the extras they read. */
@RunWith(RobolectricTestRunner::class)
class LeftoverScreensTest {

    @Before
    fun setUp() {
        // Runs before each test, so no screen sees singleton state an earlier test left behind.
        AppSingletons.reset()
    }

    private fun intent(cls: Class<out Activity>) = Intent(ApplicationProvider.getApplicationContext(), cls)

    /**
     * Sets up the activity through its full lifecycle, then advances the main looper 500 ms so
     * start-up work the screen posts has run before any assertion; the intent defaults to a bare
     * one for cls.
     */
    private fun <A : Activity> open(cls: Class<A>, intent: Intent = intent(cls)): A {
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity
    }

    @Test
    fun npsPaymentPageTitlesMobileBankingAndListsTheEligibleBanks() {
        val activity = open(NpsPaymentActivity::class.java, intent(NpsPaymentActivity::class.java)
            .putExtra("npsPaymentType", NpsPaymentType.MOBILE_BANKING)
            .putStringArrayListExtra("Eligible_Banks", arrayListOf("Nabil Bank", "Himalayan Bank")))
        // The title comes first and the banks follow in the extra's order, because texts walks
        // each semantics tree parent first, children in order.
        assertEquals(listOf("Mobile Banking", "Nabil Bank", "Himalayan Bank"), texts(activity.window.decorView))
    }

    @Test
    fun npsWebPageLoadsTheGivenPageAndBackAnswersCancelled() {
        val url = "http://127.0.0.1:1/nps/page"
        // The page never loads here, so its spinner never stops: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true)
        // With the choreographer paused, each 16 ms of clock yields one frame, so the 500 ms idle
        // in open runs about 31 frames and then returns.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = open(NpsWebActivity::class.java, intent(NpsWebActivity::class.java).putExtra("android", url))
        // single() fails the test unless exactly one WebView is in the window; lastLoadedUrl then
        // shows the extra reached loadUrl unchanged.
        val webView = views(activity.window.decorView).filterIsInstance<WebView>().single()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        activity.onBackPressedDispatcher.onBackPressed()
        // Back must both finish the page and leave RESULT_CANCELED as its result.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun voucherPageShowsItsTitleAndNoVouchers() {
        val activity = open(VoucherActivity::class.java)
        assertEquals(listOf("Discount Voucher", "No vouchers yet"), texts(activity.window.decorView))
    }

    @Test
    fun promoPageShowsItsTitleAndNoPromoCodes() {
        val activity = open(ActivityPromo::class.java)
        assertEquals(listOf("Promo Code", "No promo codes yet"), texts(activity.window.decorView))
    }

    @Test
    fun busHistoryAfterACompletedBookingGoesBackToTheDashboard() {
        val activity = open(ActivityBusHistory::class.java,
            intent(ActivityBusHistory::class.java).putExtra("BUS_BOOKING_COMPLETE", true))
        assertEquals(listOf("Bus History", "No bookings yet"), texts(activity.window.decorView))

        activity.onBackPressedDispatcher.onBackPressed()
        // With BUS_BOOKING_COMPLETE set, back explicitly starts the dashboard and also finishes
        // this page.
        assertEquals(CustomerDashBoardVMActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * Pre-order flattening: the view itself, then each child's subtree from index 0 up; a leaf
     * gives a one-element list.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only Compose roots (ViewRootForTest) contribute; the unmerged tree is walked so nested texts
     * appear one by one instead of merged into an ancestor.
     */
    private fun texts(view: View): List<String> = views(view).filterIsInstance<ViewRootForTest>().flatMap { root ->
        val out = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            // A node may carry several Text entries, each added in order; a node without Text adds
            // nothing.
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach { collect(it) }
        }
        collect(root.semanticsOwner.unmergedRootSemanticsNode)
        out
    }
}
