/*
 * Checks the provider side against seeded data: setUp prepares the app through
 * ProviderTestSupport, logs in an enrolled provider and builds a BottomNavigationVM straight from
 * the repos. Tests either call that view model's loaders and wait on its state, load a paging
 * source once with a Refresh, or build BottomNavigationActivity and tap shown texts, reading each
 * started activity from the shadow. The gate test logs in a second account, not yet enrolled, and
 * builds its own view model after that login.
 */
package com.fenriria.tripturbo.android.provider

import androidx.paging.PagingSource
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationVM
import com.fenriria.tripturbo.android.features.serviceprovider.pagination.SendPaginatedRequestForBookingListSource
import com.fenriria.tripturbo.android.features.serviceprovider.pagination.SpTransactionHistoryPagingItem
import com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.CompanyActivity
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.YourServiceActivity
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shownTexts
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The dashboard: its enrolment gate, then the enrolled dashboard: home, bookings, payouts and settings, through the activity, its view model and paging sources (the ticket scan: ProviderTicketScanTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ProviderDashboardTest {
    private lateinit var app: MainApplication
    private lateinit var vm: BottomNavigationVM

    @Before
    fun setUp() {
        app = ProviderTestSupport.setUp()
        ProviderTestSupport.logIn(app, "provider@example.com", "Provider@123")
        // Built after the login, so it works for the enrolled provider.
        vm = BottomNavigationVM(app, UserRepo(app), ServiceProviderRepo(app))
    }

    @Test
    fun theGateShowsTheEnrolmentPageWithTheCurrentStepUntilEnrolled() {
        // Logs in a second account over setUp's login; the gate view model below is built after
        // it.
        ProviderTestSupport.logIn(app, "vendor@example.com", "Vendor@123")
        val gate = BottomNavigationVM(app, UserRepo(app), ServiceProviderRepo(app))
        gate.composeViewModel.CheckCompany()
        ProviderTestSupport.waitUntil("the enrolment page") { gate.state.enrollmentPages.value?.isNotEmpty() == true }
        // The seeded vendor has a company but no payout account yet: step 2 is current.
        assertEquals(false, gate.state.isEnrollmentComplete.value)
        assertEquals("Payment", gate.state.pageName.value)
        // Exactly one page is current: position 2.
        assertEquals(listOf(2), gate.state.enrollmentPages.value!!.filter { it.isCurrentPosition }.map { it.position })
        // Nine enrolment pages in all.
        assertEquals(9, gate.state.enrollmentPages.value!!.size)
        // On the page, the service section (steps 4 to 9) is not done yet.
        Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        ProviderTestSupport.waitUntil("the service section") { "Service Section" in shownTexts() }
        // The status is the text shown right after the section title, so this relies on the order
        // of shownTexts.
        assertEquals(" (Incomplete)", shownTexts().let { it[it.indexOf("Service Section") + 1] })
    }

    @Test
    fun anEnrolledProvidersDashboardLoadsItsCompany() {
        vm.composeViewModel.CheckCompany()
        // Waits for the name, which is set only once the company has loaded.
        ProviderTestSupport.waitUntil("the company") { vm.state.serviceProviderInfo.value?.name != null }
        assertEquals(true, vm.state.isEnrollmentComplete.value)
        assertEquals("Himal Rafting", vm.state.serviceProviderInfo.value?.name)
    }

    @Test
    fun homeShowsTodaysBookingsAndTheirCustomers() {
        vm.composeViewModel.GetUpcommingBookingList()
        ProviderTestSupport.waitUntil("today's bookings") { vm.state.todaysBooking.value != null }
        val today = vm.state.todaysBooking.value!!
        // Two upcoming bookings today but three customers: the count is of people, not bookings.
        assertEquals(listOf(501, 502), today.upcomingBooking!!.map { it.id })
        assertEquals(3, today.todayCustomerCount)
    }

    @Test
    fun theBookingsTabPagesTheSeededBookingsAndARowOpensItsTickets() {
        val source = SendPaginatedRequestForBookingListSource(ServiceProviderRepo(app), app, MutableStateFlow(false))
        // Refresh with no key, a load size of 20 and no placeholders; the cast fails the test if
        // the source returns an Error instead of a Page.
        val page = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 20, false)) } as PagingSource.LoadResult.Page
        // The page keeps the backend's order, not the ids' order.
        assertEquals(listOf(503, 502, 501, 504), page.data.map { it.id })

        vm.composeViewModel.GetTicketListByBookingList(501)
        // The ticket dialog flag runs only once the tickets for booking 501 have loaded.
        ProviderTestSupport.waitUntil("the ticket list") { vm.state.isTicketListDialogOpen.value?.run == true }
        assertEquals(listOf("TIX-5011", "TIX-5012"), vm.state.ticketListByBooking.value!!.map { it.guid })
    }

    @Test
    fun settingsOpenTheirPagesAndTheConfirmedLogoutClearsTheSessionAndOpensTheCustomerDashboard() {
        val dashboard = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        ProviderTestSupport.waitUntil("the bottom bar") { "Settings" in shownTexts() }
        ProviderTestSupport.tap("Settings")
        ProviderTestSupport.waitUntil("the settings") { "Log Out" in shownTexts() }

        // Each tap's intent is taken in turn, since nextStartedActivity removes it from the queue.
        ProviderTestSupport.tap("Your Services")
        assertEquals(YourServiceActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component?.className)
        ProviderTestSupport.tap("View Company")
        assertEquals(CompanyActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component?.className)
        // Terms open inside the activity, not as a new one.
        ProviderTestSupport.tap("Terms Condition")
        ProviderTestSupport.waitUntil("the terms page") { "Terms and Conditions" in shownTexts() }
        // The tap on icon leaves the terms page before the next entry.
        ProviderTestSupport.tap("icon")
        ProviderTestSupport.tap("Customer Support")
        ProviderTestSupport.waitUntil("the support dialog") { "Phone" in shownTexts() }
        // Cancel closes the support dialog so the settings list is tappable again.
        ProviderTestSupport.tap("Cancel")

        ProviderTestSupport.tap("Log Out")
        ProviderTestSupport.waitUntil("the logout question") { app.getString(R.string.are_you_sure_logout) in shownTexts() }
        // The session must still exist while the question is open; only the confirmation removes
        // it.
        assertNotNull(SessionManager.createManager(app)!!.findOne())
        ProviderTestSupport.tap(app.getString(R.string.ok))
        assertNull(SessionManager.createManager(app)!!.findOne())
        assertEquals(CustomerDashBoardVMActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component?.className)
        // Logging out both starts the customer dashboard and finishes this activity.
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun payoutsListNewestFirst() {
        val source = SpTransactionHistoryPagingItem(ServiceProviderRepo(app), app, MutableStateFlow(false))
        // One Refresh load of 10 holds both payouts, the newest voucher first.
        val page = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 10, false)) } as PagingSource.LoadResult.Page
        assertEquals(listOf("V-0002", "V-0001"), page.data.map { it.voucherNo })
    }
}
