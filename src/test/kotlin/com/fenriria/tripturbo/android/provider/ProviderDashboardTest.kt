package com.fenriria.tripturbo.android.provider

import androidx.paging.PagingSource
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationVM
import com.fenriria.tripturbo.android.features.serviceprovider.pagination.SendPaginatedRequestForBookingListSource
import com.fenriria.tripturbo.android.features.serviceprovider.pagination.SpTransactionHistoryPagingItem
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dashboard: its enrolment gate (job 2), then the enrolled dashboard (jobs 13-16): home, bookings, ticket scan and payouts, through its view model and paging sources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ProviderDashboardTest {
    private lateinit var app: MainApplication
    private lateinit var vm: BottomNavigationVM

    @Before
    fun setUp() {
        app = ProviderTestSupport.setUp()
        ProviderTestSupport.logIn(app, "provider@example.com", "Provider@123")
        vm = BottomNavigationVM(app, UserRepo(app), ServiceProviderRepo(app))
    }

    @Test
    fun theGateShowsTheEnrolmentPageWithTheCurrentStepUntilEnrolled() {
        ProviderTestSupport.logIn(app, "vendor@example.com", "Vendor@123")
        val gate = BottomNavigationVM(app, UserRepo(app), ServiceProviderRepo(app))
        gate.composeViewModel.CheckCompany()
        ProviderTestSupport.waitUntil("the enrolment page") { gate.state.enrollmentPages.value?.isNotEmpty() == true }
        // The seeded vendor has a company but no payout account yet: step 2 is current.
        assertEquals(false, gate.state.isEnrollmentComplete.value)
        assertEquals("Payment", gate.state.pageName.value)
        assertEquals(listOf(2), gate.state.enrollmentPages.value!!.filter { it.isCurrentPosition }.map { it.position })
        assertEquals(9, gate.state.enrollmentPages.value!!.size)
    }

    @Test
    fun anEnrolledProvidersDashboardLoadsItsCompany() {
        vm.composeViewModel.CheckCompany()
        ProviderTestSupport.waitUntil("the company") { vm.state.serviceProviderInfo.value?.name != null }
        assertEquals(true, vm.state.isEnrollmentComplete.value)
        assertEquals("Himal Rafting", vm.state.serviceProviderInfo.value?.name)
    }

    @Test
    fun homeShowsTodaysBookingsAndTheirCustomers() {
        vm.composeViewModel.GetUpcommingBookingList()
        ProviderTestSupport.waitUntil("today's bookings") { vm.state.todaysBooking.value != null }
        val today = vm.state.todaysBooking.value!!
        assertEquals(listOf(501, 502), today.upcomingBooking!!.map { it.id })
        assertEquals(3, today.todayCustomerCount)
    }

    @Test
    fun theBookingsTabPagesTheSeededBookingsAndARowOpensItsTickets() {
        val source = SendPaginatedRequestForBookingListSource(ServiceProviderRepo(app), app, MutableStateFlow(false))
        val page = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 20, false)) } as PagingSource.LoadResult.Page
        assertEquals(listOf(503, 502, 501, 504), page.data.map { it.id })

        vm.composeViewModel.GetTicketListByBookingList(501)
        ProviderTestSupport.waitUntil("the ticket list") { vm.state.isTicketListDialogOpen.value?.run == true }
        assertEquals(listOf("TIX-5011", "TIX-5012"), vm.state.ticketListByBooking.value!!.map { it.guid })
    }

    @Test
    fun aScannedTicketIsVerifiedAndShownAndAnUnknownOneShowsTheServersMessage() {
        vm.composeViewModel.eventVerifyScanQRCodeOnServer("TIX-5021")
        ProviderTestSupport.waitUntil("the scanned ticket") { vm.state.showTicketScanData.value?.run == true }
        val ticket = vm.state.showTicketScanData.value!!.data!!
        assertEquals("John", ticket.firstName)
        assertEquals(true, ticket.isDelivered)

        vm.composeViewModel.eventVerifyScanQRCodeOnServer("TIX-0000")
        ProviderTestSupport.waitUntil("the server's message") { vm.state.isError.value?.run == true }
        assertEquals("Ticket not found for your services.", vm.state.isError.value?.error)
    }

    @Test
    fun payoutsListNewestFirst() {
        val source = SpTransactionHistoryPagingItem(ServiceProviderRepo(app), app, MutableStateFlow(false))
        val page = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 10, false)) } as PagingSource.LoadResult.Page
        assertEquals(listOf("V-0002", "V-0001"), page.data.map { it.voucherNo })
    }
}
