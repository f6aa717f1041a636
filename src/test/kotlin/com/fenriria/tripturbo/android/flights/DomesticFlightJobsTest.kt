package com.fenriria.tripturbo.android.flights

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook.DomesticFlightBookVM
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook.onValid
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreen
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListVM
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history.DomesticFlightHistoryVM
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.DomesticFlightVM
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import kotlinx.serialization.json.Json
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The domestic flight jobs through the app's view models, repo and network classes, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class DomesticFlightJobsTest {
    @Before
    fun setUp() {
        TestBackend.start().reset()
        AppSingletons.reset()
    }

    private val app: MainApplication get() = ApplicationProvider.getApplicationContext()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun signIn() {
        val user = runBlocking {
            UserRepo(app).sendLoginRequest(LogInRequest().apply { username = "customer@example.com"; password = "Customer@123" })
        }.response!!.data!!
        PrefManager.createManager(app)!!.sessionManager.persist(Session().apply { this.user = user; isSessionActive = true })
    }

    /** Search screen's view model: sectors, then a one-way search Kathmandu to Pokhara tomorrow, handed to the list. */
    private fun searchOneWay(): DomesticFlightListVM {
        val search = DomesticFlightVM(app, CustomerRepo(app))
        search.composeViewModel.eventOnFetchData(app)
        waitFor("sector codes") { search.state.flightSectorCodeSearchList.value != null }
        val sectors = search.state.flightSectorCodeSearchList.value!!
        search.state.fromPlace.value = sectors.first { it.sectorCode == "KTM" }
        search.state.toPlace.value = sectors.first { it.sectorCode == "PKR" }
        search.state.flyingDate.value = LocalDate.now().plusDays(1).toString()
        search.composeViewModel.eventOnSearchFlight()
        waitFor("route to the list") { search.state.isRouteToFlightDetail.value?.run == true }
        val request = search.state.isRouteToFlightDetail.value!!.request!!

        val list = DomesticFlightListVM(app, CustomerRepo(app))
        list.composeViewModel.fetchFlightList(request, "Kathmandu", "Pokhara")
        waitFor("flight list") { list.state.flightData.value?.flightsData != null }
        return list
    }

    /** Reserve the cheapest flight from the list, then book it for one adult up to the payment choice. */
    private fun bookOneAdult(): DomesticFlightBookVM {
        val list = searchOneWay()
        val flight: DomesticFlightSearchResponse.FlightsData = list.state.flightData.value!!.flightsData!!.first()
        list.composeViewModel.eventOnClickFlightDetailForBook(flight)
        list.composeViewModel.eventOnRouteToBookActivity()
        waitFor("reservation") { list.state.routeToBookActivity.value?.run == true }

        val book = DomesticFlightBookVM(app, CustomerRepo(app))
        book.composeViewModel.eventOnSetFlightInformation(flight, list.state.oneWayFlightReserve.value!!, "NP", flight.agencyCommission ?: "")
        waitFor("passenger forms") { book.state.adultPassengerList.value.size == 1 && book.state.session.value != null }
        book.state.apply {
            contactName.value = "Ram Thapa"
            contactMobile.value = "9812345678"
            contactEmail.value = "ram@example.com"
            isAcceptTermsAndCondition.value = true
        }
        // A passenger without a first name is refused before anything is sent.
        assertFalse(onValid({ book.state }, app, book.composeViewModel))
        waitFor("validation message") { book.state.isError.value?.run == true }
        assertEquals("Please add first name on 1 Adult", book.state.isError.value!!.error)

        book.state.adultPassengerList.value[0].apply { firstName.value = "Ram"; lastName.value = "Thapa" }
        assertTrue(onValid({ book.state }, app, book.composeViewModel))
        book.composeViewModel.eventOnCreateDomesticFlightBooking()
        waitFor("payment choice") { book.state.isSelectPaymentOptions.value?.run == true }
        return book
    }

    private fun history(): DomesticFlightHistoryVM {
        val vm = DomesticFlightHistoryVM(app, CustomerRepo(app), ServiceProviderRepo(app))
        vm.composeViewModel.eventOnFetchData()
        waitFor("booking list") { vm.state.flightList.value != null }
        return vm
    }

    private fun listed(status: String): List<DomesticFlightBookingHistory> =
        runBlocking { CustomerRepo(app).sendDomesticFlightHistoryRequest(status) }.response!!.data!!

    @Test
    fun sectorsLoadAndOneWaySearchListsItsFlightsSortedByPrice() {
        val fares = searchOneWay().state.flightData.value!!.flightsData!!.map { it.totalFare!! }
        assertEquals(3, fares.size)
        assertEquals(fares.sorted(), fares)
    }

    @Test
    fun listActivityShowsTheSearchedRouteAndItsFlights() {
        val request = DomesticFlightSearchRequest(1, 0, LocalDate.now().plusDays(1).toString(), "PKR", "NP", "KTM", "E", false)
        val intent = Intent(app, DomesticFlightListActivity::class.java)
            .putExtra(DomesticFlightListScreen.KEY_FLIGHT_REQUEST, Json.encodeToString(DomesticFlightSearchRequest.serializer(), request))
            .putExtra(DomesticFlightListScreen.KEY_FLIGHT_DEPARTURE, "Kathmandu")
            .putExtra(DomesticFlightListScreen.KEY_FLIGHT_ARRIVAL, "Pokhara")
        val activity = Robolectric.buildActivity(DomesticFlightListActivity::class.java, intent).setup().get()
        waitFor("results on screen") { "3 Results found" in texts(activity.window.decorView) }
        assertTrue("Kathmandu-Pokhara" in texts(activity.window.decorView))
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

    @Test
    fun signedInBookingWithOneAdultCreatesTheBookingAndReachesThePaymentChoice() {
        signIn()
        val booking = bookOneAdult().state.flightBooking.value!!
        assertEquals(1, booking.size)
        assertNotNull(booking[0]!!.txnId)
    }

    @Test
    fun theBookingIsListedUnderUpcoming() {
        signIn()
        bookOneAdult()
        val ticket = history().state.flightList.value!!.single()
        assertEquals("Ram", ticket.firstName)
        assertEquals(listOf(ticket.id), listed("upcoming").map { it.id })
    }

    @Test
    fun rescheduleWithoutAReasonIsRefusedAndACancelRequestIsStored() {
        signIn()
        bookOneAdult()
        val vm = history()
        val ticket = vm.state.flightList.value!!.single()

        vm.composeViewModel.eventOnSendCancelRequest(
            CancelFlightTicket(ticket.booking, "", "Open", ticket.id, "Open Date Reschedule"), true
        )
        waitFor("refusal") { vm.state.isError.value?.run == true }
        assertTrue(vm.state.isError.value!!.error!!.contains("reason"))

        vm.composeViewModel.eventOnSendCancelRequest(
            CancelFlightTicket(ticket.booking, "Plans changed", "Open", ticket.id, "Cancel")
        )
        waitFor("upcoming list reloaded") { vm.state.upcomingFlightList.value != null }
        assertTrue(vm.state.upcomingFlightList.value!!.isEmpty())
        assertEquals("Cancellation Requested", listed("cancelled").single().currentStatus)
    }
}
