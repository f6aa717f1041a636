/*
 * Drives the customer dashboard under Robolectric: each test builds the real activity, waits
 * through DashboardUi on its view model's state or on the texts of its Compose semantics tree,
 * then invokes click actions and reads the intents the activity started from its shadow with
 * nextStartedActivity. Robolectric records started activities instead of launching them, so a test
 * builds the next activity itself from the captured intent. setUp calls DashboardUi.start before
 * every test. The qualifier gives a 411 by 2000 dp screen and native graphics mode lets views
 * really draw, which the pixel check needs. The last two tests call OfferDetailVM and
 * PermissionChecker directly, without the dashboard.
 */
package com.fenriria.tripturbo.android.dashboard

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.HomeScreenDataManager
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetail
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVM
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.features.customer.offer.OfferDetailActivity
import com.fenriria.tripturbo.android.features.customer.offer.OfferDetailScreen
import com.fenriria.tripturbo.android.features.customer.offer.OfferDetailVM
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.repo.CustomerRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The customer dashboard and its Offer tab, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2000dp")
class CustomerDashboardTest {
    /**
     * Read on every access; the !! fails the test with a NullPointerException if the application
     * has not set its instance.
     */
    private val app get() = MainApplication.instance!!

    /** The screen's pixels, drawn as a frame would draw them. */
    private fun pixels(activity: Activity): IntArray {
        // The activity must already be laid out: Bitmap.createBitmap throws on a zero width or
        // height.
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // getPixels copies row by row with a stride of the bitmap width, so pixel (x, y) lands at
        // index y * width + x; a 2 by 3 view gives 6 ints, pixel (1, 2) at index 5.
        return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    }

    @Before
    fun setUp() = DashboardUi.start()

    @Test
    fun dashboardOpensOnTheHomeTabWithTheSeededFeedAndItsBumperOfferOnce() {
        // setup() runs the activity through create, start, resume and visible, so its content is
        // composed before the first wait.
        val activity = Robolectric.buildActivity(CustomerDashBoardVMActivity::class.java).setup().get()
        // Asks the activity's own ViewModelStore, so this reads the screen's state only if the
        // activity got its view model from the same store with the default key.
        val vm = ViewModelProvider(activity)[CustomerDashBoardVM::class.java]
        // A count of at least 10 means one full page of destinations has loaded; the other three
        // values are null until their own requests answer.
        DashboardUi.waitUntil("the home feed") {
            (vm.state.popularDestinationItem?.itemCount ?: 0) >= 10 && vm.state.servicesGroupList.value != null &&
                vm.state.offerItemNew.value != null && vm.state.bumperOffer.value != null
        }
        // Only the active offers; destinations in the backend's priority order, a page of 10 at a time.
        assertEquals(listOf(1, 2), vm.state.offerItemNew.value?.map { it.id })
        // peek reads a loaded item without asking the pager for more, unlike get, so the assertion
        // does not trigger another page load.
        assertEquals("Pokhara", vm.state.popularDestinationItem?.peek(0)?.name)
        assertEquals(listOf("Adventure", "Leisure"), vm.state.servicesGroupList.value?.map { it?.name })
        // The shown texts go in as the failure message, so a failing run prints what was on
        // screen.
        assertTrue(DashboardUi.texts(activity).toString(), DashboardUi.texts(activity).containsAll(listOf("Activities", "Offers", "Top Destinations", "Categories")))

        // The bumper offer pops up; its image opens its detail and closes it, and the store remembers its id
        // so that it is not shown again.
        assertEquals(11, vm.state.bumperOffer.value?.popUpContent?.id)
        // Uses the merged tree, where a node's Text holds the texts of its merged children, and
        // picks the node carrying the offer's title.
        val title = DashboardUi.nodes(activity, merged = true).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Summer Bumper Offer" }
        }
        // The clickable sibling under the same parent, other than the title itself, is taken as
        // the offer image; its OnClick action is invoked directly rather than through a touch.
        title.parent!!.children.first { it.id != title.id && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The click must have saved offer 11 in the HomeScreenDataManager store before the detail
        // opens.
        assertEquals(11, HomeScreenDataManager.createManager(app)!!.findOne()?.offer?.popUpContent?.id)
        // nextStartedActivity removes the intent from the shadow's queue, so the later check at
        // the coin icon sees the next one.
        val bumper = Robolectric.buildActivity(OfferDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        DashboardUi.waitUntil("the bumper offer") { DashboardUi.texts(bumper).contains("Up to 20% off on activities this summer.") }
        // A null error text means the detail loaded without a refusal.
        assertEquals(null, ViewModelProvider(bumper)[OfferDetailVM::class.java].state.isError.value?.error)

        // The coin icon needs a session: without one it opens the login.
        DashboardUi.click(activity, "coin")
        // The bumper detail's intent was already taken, so this is the intent the coin click
        // started.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun anOffersDetailOpensFromTheOfferTabAndItsCardOpensTheOfferedActivity() {
        val dashboard = Robolectric.buildActivity(CustomerDashBoardVMActivity::class.java).setup().get()
        // The tab labels appear only once the dashboard has composed.
        DashboardUi.waitUntil("the tabs") { DashboardUi.texts(dashboard).contains("Offer") }
        DashboardUi.click(dashboard, "Offer")
        // The offer cards are images: the clickable items of the tab's grid.
        fun cards() = DashboardUi.nodes(dashboard, merged = true).filter { it.config.getOrNull(SemanticsProperties.CollectionInfo) != null }
            .flatMap { grid -> grid.children.filter { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        // Two cards, matching the two active offers the first test finds in the feed.
        DashboardUi.waitUntil("the offer cards") { cards().size == 2 }
        // The cards show the offers' pictures, loaded from the replacement: the seed's offer placeholder, all orange.
        DashboardUi.waitUntil("the offer pictures") { pixels(dashboard).contains(0xFFFF8C00.toInt()) }
        // The first card belongs to offer 1, as the intent extra below shows.
        cards().first().config[SemanticsActions.OnClick].action!!.invoke()

        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(OfferDetailActivity::class.java.name, intent.component?.className)
        // getIntExtra defaults to 0, so a missing extra fails as 0 rather than throwing.
        assertEquals(1, intent.getIntExtra(OfferDetailScreen.OFFER_ITEM, 0))
        // The detail activity gets the same intent, so it reads offer 1 from the extra.
        val detail = Robolectric.buildActivity(OfferDetailActivity::class.java, intent).setup().get()
        DashboardUi.waitUntil("the offer") { DashboardUi.texts(detail).contains("Paragliding in Pokhara") }
        assertTrue(DashboardUi.texts(detail).contains("Flat 10% off on tandem paragliding."))
        // Tapping the offered activity's title starts its detail page.
        DashboardUi.click(detail, "Paragliding in Pokhara")
        val next: Intent = shadowOf(detail).nextStartedActivity
        assertEquals(CustomerActivityDetail::class.java.name, next.component?.className)
        // The activity id travels under the ttActivityId key; a missing key reads as 0 and fails.
        assertEquals(1, next.getIntExtra("ttActivityId", 0))
    }

    @Test
    fun tappingTheTabsStacksNoCopiesSoBackReturnsHome() {
        val dashboard = Robolectric.buildActivity(CustomerDashBoardVMActivity::class.java).setup().get()
        DashboardUi.waitUntil("the tabs") { DashboardUi.texts(dashboard).contains("Offer") }
        // Tapping the same tab twice: if each tap pushed a copy, one back press would land on the
        // Offer tab again and the wait for the home tab would time out.
        DashboardUi.click(dashboard, "Offer")
        DashboardUi.click(dashboard, "Offer")
        // Back goes through the dispatcher, as the system back button would.
        dashboard.onBackPressedDispatcher.onBackPressed()
        DashboardUi.waitUntil("the home tab") { DashboardUi.texts(dashboard).contains("Top Destinations") }
        // Leaves the home tab again, so that its feed is not still loading when the next test starts.
        DashboardUi.click(dashboard, "Offer")
        // Both conditions together: the Offer tab's own heading is shown and the home feed's
        // heading has gone.
        DashboardUi.waitUntil("the offer tab alone") { DashboardUi.texts(dashboard).let { "Trip Turbo Offers" in it && "Top Destinations" !in it } }
    }

    @Test
    fun anOfferThatIsNoLongerActiveIsRefused() {
        // Built by hand with a fresh CustomerRepo; no activity is involved.
        val vm = OfferDetailVM(app, CustomerRepo(app))
        // Offer 3 is not one of the two active offers, 1 and 2, so the request is refused.
        vm.composeViewModel.fetchData(3)
        // Waits on the error flag, as a refused load never sets the detail.
        DashboardUi.waitUntil("the refusal") { vm.state.isError.value?.run == true }
        assertEquals("Offer not found.", vm.state.isError.value?.error)
        // The detail stays null after a refusal.
        assertEquals(null, vm.state.offerDetail.value)
    }

    /** What the dashboard asks at its start (PermissionChecker): with notifications allowed, for no permission. */
    @Test
    fun withNotificationsAllowedTheDashboardAsksForNoPermission() {
        // Granting through the application's shadow makes the permission count as held for every
        // activity built afterwards.
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // true is taken to mean there is nothing left to ask for.
        assertTrue(PermissionChecker.askForWriteExternalNotificationPermissions(activity))
        // A null lastRequestedPermission means requestPermissions was never called.
        assertEquals(null, shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
    }
}
