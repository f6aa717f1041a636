/*
 * Runs the domestic flight flow against the test backend: sectors, one-way and round-trip search,
 * reservation, booking, eSewa payment, ticket history and cancellation. Most steps drive the view
 * models' composeViewModel events directly. Activities are built only where the hand-off between
 * screens or the payment gateway needs them. The helpers chain: searchOneWay feeds bookOneAdult
 * and bookingActivity. Each step sets state fields, fires an event, then polls a state flag with
 * waitFor, because the requests finish on their own coroutines. Booking needs signIn first;
 * searching does not.
 */
package com.fenriria.tripturbo.android.flights

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.test.core.app.ApplicationProvider
import com.esewa.android.sdk.payment.ESewaPaymentActivity
import com.facebook.internal.FacebookInitProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.activities.loginCustomer
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook.DomesticFlightBookActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook.DomesticFlightBookVM
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook.DomesticFlightsBookScreen
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook.onValid
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreen
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListVM
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history.DomesticFlightHistoryActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history.DomesticFlightHistoryVM
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.DomesticFlightVM
import com.fenriria.tripturbo.android.features.customer.paymentGateway.EsewaTripTurboActivity
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.screen
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse
import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory
import com.fenriria.tripturbo.shows
import com.fenriria.tripturbo.tap
import com.fenriria.tripturbo.waitFor
import com.fenriria.tripturbo.texts
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.json.JSONObject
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

/** The domestic flight jobs through the app's view models, repo and network classes, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class DomesticFlightJobsTest {
    @Before
    fun setUp() {
        // Puts the backend's data back to the seed so that flights, fares and bookings match the
        // assertions.
        TestBackend.start().reset()
        // Resets the app's singletons along with the backend.
        AppSingletons.reset()
    }

    /**
     * Read on each use, so it always gives the application of the current test.
     */
    private val app: MainApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Logs the seeded customer in through the shared helper.
     */
    private fun signIn() = loginCustomer(app)

    /** Search screen's view model: sectors, then a one-way search Kathmandu to Pokhara tomorrow, handed to the list. */
    private fun searchOneWay(): DomesticFlightListVM {
        val search = DomesticFlightVM(app, CustomerRepo(app))
        // Loads the sector list that the from and to places are chosen from.
        search.composeViewModel.eventOnFetchData(app)
        waitFor("sector codes") { search.state.flightSectorCodeSearchList.value != null }
        val sectors = search.state.flightSectorCodeSearchList.value!!
        // first() throws if the seed has no sector with this code.
        search.state.fromPlace.value = sectors.first { it.sectorCode == "KTM" }
        search.state.toPlace.value = sectors.first { it.sectorCode == "PKR" }
        // Tomorrow, in LocalDate's yyyy-MM-dd form.
        search.state.flyingDate.value = LocalDate.now().plusDays(1).toString()
        search.composeViewModel.eventOnSearchFlight()
        // The search answers by setting a route flag that carries the request built from the
        // state.
        waitFor("route to the list") { search.state.isRouteToFlightDetail.value?.run == true }
        val request = search.state.isRouteToFlightDetail.value!!.request!!

        val list = DomesticFlightListVM(app, CustomerRepo(app))
        // The city names are passed along for the list's heading.
        list.composeViewModel.fetchFlightList(request, "Kathmandu", "Pokhara")
        waitFor("flight list") { list.state.flightData.value?.flightsData != null }
        return list
    }

    /** Reserve the cheapest flight from the list, then book it for one adult up to the payment choice. */
    private fun bookOneAdult(): DomesticFlightBookVM {
        val list = searchOneWay()
        // The list is sorted by fare, so the first flight is the cheapest.
        val flight: DomesticFlightSearchResponse.FlightsData = list.state.flightData.value!!.flightsData!!.first()
        // The flight must be selected before the reservation is asked for.
        list.composeViewModel.eventOnClickFlightDetailForBook(flight)
        list.composeViewModel.eventOnRouteToBookActivity()
        // routeToBookActivity is set once the reservation is back, and it is held in
        // oneWayFlightReserve.
        waitFor("reservation") { list.state.routeToBookActivity.value?.run == true }

        val book = DomesticFlightBookVM(app, CustomerRepo(app))
        // Hands the booking view model the flight, its reservation, the nationality "NP" and the
        // agency commission. An empty string is used when the flight has no commission.
        book.composeViewModel.eventOnSetFlightInformation(flight, list.state.oneWayFlightReserve.value!!, "NP", flight.agencyCommission ?: "")
        // One adult form is made for the one adult searched. The session must be loaded before the
        // booking can be created.
        waitFor("passenger forms") { book.state.adultPassengerList.value.size == 1 && book.state.session.value != null }
        fillContact(book)
        // A passenger without a first name is refused before anything is sent.
        assertFalse(onValid({ book.state }, app, book.composeViewModel))
        waitFor("validation message") { book.state.isError.value?.run == true }
        // The message names the missing field and the passenger: the first adult.
        assertEquals("Please add first name on 1 Adult", book.state.isError.value!!.error)

        bookForThePassengers(book)
        return book
    }

    /**
     * Contact details and the accepted terms, which every booking in these tests gives.
     */
    private fun fillContact(book: DomesticFlightBookVM) = book.state.apply {
        contactName.value = "Ram Thapa"
        contactMobile.value = "9812345678"
        contactEmail.value = "ram@example.com"
        isAcceptTermsAndCondition.value = true
    }

    /** Names every adult passenger, then books up to the payment choice. */
    private fun bookForThePassengers(book: DomesticFlightBookVM) {
        // Gives every adult passenger a first and last name, which the earlier check refused
        // without.
        book.state.adultPassengerList.value.forEach { it.firstName.value = "Ram"; it.lastName.value = "Thapa" }
        // The same check now passes.
        assertTrue(onValid({ book.state }, app, book.composeViewModel))
        // Clears the last payment choice so that the wait below sees this booking's answer. The
        // payment test books twice, and would otherwise pass on the first answer.
        book.state.isSelectPaymentOptions.value = null
        book.composeViewModel.eventOnCreateDomesticFlightBooking()
        // The booking is created once the payment choice is offered.
        waitFor("payment choice") { book.state.isSelectPaymentOptions.value?.run == true }
    }

    @Test
    fun roundTripSearchListsTheReturnLegAndBooksBothFlights() {
        signIn()
        val search = DomesticFlightVM(app, CustomerRepo(app))
        search.composeViewModel.eventOnFetchData(app)
        waitFor("sector codes") { search.state.flightSectorCodeSearchList.value != null }
        val sectors = search.state.flightSectorCodeSearchList.value!!
        search.state.fromPlace.value = sectors.first { it.sectorCode == "KTM" }
        search.state.toPlace.value = sectors.first { it.sectorCode == "PKR" }
        search.state.flyingDate.value = LocalDate.now().plusDays(1).toString()
        // A return date three days out makes the search build a second request for the way back.
        search.state.returnDate.value = LocalDate.now().plusDays(3).toString()
        search.composeViewModel.eventOnSearchFlight()
        waitFor("route to the list") { search.state.isRouteToFlightDetail.value?.run == true }
        val route = search.state.isRouteToFlightDetail.value!!
        val back = route.returnRequest!!
        // The return request reverses the route.
        assertEquals("PKR" to "KTM", back.originLoactionCode to back.destinationLocationCode)

        val list = DomesticFlightListVM(app, CustomerRepo(app))
        list.composeViewModel.fetchFlightList(route.request!!, "Kathmandu", "Pokhara")
        waitFor("flight list") { list.state.flightData.value?.flightsData != null }
        // The return leg is listed separately, into returnFlightData.
        list.composeViewModel.fetchRoundTripFlightList(back)
        waitFor("return flight list") { list.state.returnFlightData.value?.flightsData?.isNotEmpty() == true }
        val out = list.state.flightData.value!!.flightsData!!.first()
        val ret = list.state.returnFlightData.value!!.flightsData!!.first()
        // The first return flight leaves Pokhara on the return date.
        assertEquals("PKR" to back.departureDate, ret.departure to ret.flightDate)

        list.composeViewModel.eventOnClickFlightDetailForBook(out)
        list.composeViewModel.eventOnClickRoundTripFlightDetailForBook(ret)
        // Reserves both selected legs together; roundTripFlightReserve holds the answer.
        list.composeViewModel.eventOnRouteToBookActivityRoundTrip()
        waitFor("both legs reserved") { list.state.routeToBookActivityRoundTrip.value?.run == true }

        val book = DomesticFlightBookVM(app, CustomerRepo(app))
        // Passes both flights, their joint reservation, the nationality and each leg's commission,
        // using an empty string when a leg has none.
        book.composeViewModel.eventOnSetFlightInformationRoundTrip(
            out, list.state.roundTripFlightReserve.value!!, ret, "NP", out.agencyCommission ?: "", ret.agencyCommission ?: ""
        )
        waitFor("passenger forms") { book.state.adultPassengerList.value.size == 1 && book.state.session.value != null }
        fillContact(book)
        bookForThePassengers(book)
        // One booking per leg, in the order outbound then return, each with its flight's id as the
        // product.
        assertEquals(listOf(out.flightId, ret.flightId), book.state.flightBooking.value!!.map { it!!.productId })
    }

    /** The booking activity as the list starts it for a reserved one-way flight. */
    private fun bookingActivity(): DomesticFlightBookActivity {
        // Reserves the cheapest one-way flight, as bookOneAdult does, before the activity is
        // started.
        val list = searchOneWay()
        val flight = list.state.flightData.value!!.flightsData!!.first()
        list.composeViewModel.eventOnClickFlightDetailForBook(flight)
        list.composeViewModel.eventOnRouteToBookActivity()
        waitFor("reservation") { list.state.routeToBookActivity.value?.run == true }
        // Builds the intent the list screen would send, with the flight and reservation serialized
        // to JSON under the screen's keys.
        val intent = Intent(app, DomesticFlightBookActivity::class.java)
            .putExtra(DomesticFlightsBookScreen.KEY_FLIGHT_BOOK_REQUEST, Json.encodeToString(DomesticFlightSearchResponse.FlightsData.serializer(), flight))
            .putExtra(DomesticFlightsBookScreen.KEY_FLIGHT_RESERVED_ONE_WAY, Json.encodeToString(FlightReserveResponse.serializer(), list.state.oneWayFlightReserve.value!!))
            .putExtra(DomesticFlightsBookScreen.PASSENGER_NATIONALITY, "NP")
            .putExtra(DomesticFlightsBookScreen.AGENCY_COMMISSION, flight.agencyCommission)
        // setup() creates the activity, which reads the extras and starts its own view model.
        return Robolectric.buildActivity(DomesticFlightBookActivity::class.java, intent).setup().get()
    }

    /** Chooses eSewa in the payment choice and runs the gateway (its stand-in) to its answer to the booking screen. */
    private fun payWithEsewa(activity: DomesticFlightBookActivity, paid: Boolean) {
        // The payment choice is offered once the booking is created.
        waitFor("the payment choice") { shows("eSewa") }
        tap("eSewa")
        var request: Intent? = null
        // Polls until the booking activity has started the gateway for a result. That intent is
        // kept, both to build the gateway and to hand its result back.
        waitFor("the gateway") { shows(""); request = shadowOf(activity).nextStartedActivityForResult?.intent; request != null }
        // Only for a paid run: the backend marks the payment of this product as paid and answers
        // with a reference.
        if (paid) {
            val mark = URL(TestBackend.url + "__test__/payments/paid/${request!!.getStringExtra("PRODUCT_ID")}/").openConnection() as HttpURLConnection
            mark.requestMethod = "POST"
            // ESewaPaymentActivity answers with a payment under this reference. Without it, the
            // answer is the one that ends with the cancel message.
            ESewaPaymentActivity.answerPaid(JSONObject(mark.inputStream.bufferedReader().readText()).getJSONObject("data").getString("reference"))
        }
        // Builds the gateway from the booking's request, and then the eSewa activity from the
        // gateway's request.
        val gateway = Robolectric.buildActivity(EsewaTripTurboActivity::class.java, request).setup().get()
        val sdk = shadowOf(gateway).nextStartedActivityForResult.intent
        val esewa = Robolectric.buildActivity(ESewaPaymentActivity::class.java, sdk).setup().get()
        // Hands each result one step back, eSewa to the gateway and then the gateway to the
        // booking. The gateway's own result exists only after it has received eSewa's, so this
        // order is needed.
        shadowOf(gateway).receiveResult(sdk, shadowOf(esewa).resultCode, shadowOf(esewa).resultIntent)
        shadowOf(activity).receiveResult(request, shadowOf(gateway).resultCode, shadowOf(gateway).resultIntent)
    }

    @Test
    fun unpaidFlightPaymentShowsItsMessageAndAPaidOneShowsSuccessThenTheFlightTickets() {
        // The payment choice logs to the Facebook SDK, which its content provider starts (as Android does).
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.fenriria.tripturbo.android.FacebookInitProvider")
        // The customer logs in before the booking screen loads its session and billing addresses.
        signIn()
        val activity = bookingActivity()
        // The activity's own view model, so the state read here is what the screen shows.
        val book = activity.viewModel
        // Waits for the passenger form and the session before any field is set.
        waitFor("passenger forms") { book.state.adultPassengerList.value.size == 1 && book.state.session.value != null }
        // The reservation's time limit counts down on the screen.
        waitFor("the countdown") { shows(""); book.state.timerValue.value.toIntOrNull() in 1..600 }
        // The customer's billing addresses are listed; a new one is created, listed and chosen for the booking.
        waitFor("billing addresses") { book.state.billingAddressList.value?.size == 1 }
        // Fills the billing form that the create event sends.
        book.state.apply { billingName.value = "Ram Thapa"; billingAddress.value = "Baneshwor, Kathmandu"; panVat.value = "123456789" }
        book.composeViewModel.eventOnCreateBillingAddress()
        // The new address is added to the list and chosen for the booking.
        waitFor("the new billing address") { book.state.billingAddressList.value?.size == 2 && book.state.selectedBillingAddress.value != null }
        // The chosen address is the one just created.
        assertEquals("Baneshwor, Kathmandu", book.state.billingAddressList.value!!.single { it.id == book.state.selectedBillingAddress.value!!.id }.address)
        fillContact(book)

        // The first booking round is left unpaid.
        bookForThePassengers(book)
        payWithEsewa(activity, paid = false)
        waitFor("the cancel message") { shows("Payment Cancelled.") }
        // Clears the cancellation so that the second round is not shown as cancelled too.
        book.state.isCancelled.value = null

        // A second booking round on the same screen, this time paid.
        bookForThePassengers(book)
        payWithEsewa(activity, paid = true)
        waitFor("the success") { shows("Payment completed") }
        // Done leaves for the ticket history, flagged as a completed booking, and closes the
        // booking screen.
        tap("Done")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DomesticFlightHistoryActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("KEY_FLIGHT_BOOK_COMPLETE", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPaidEsewaAnswerWithAFieldTheAppDoesNotReadStillConfirmsTheBooking() {
        // The payment's answer logs to the Facebook SDK, which its content provider starts (as Android does).
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.fenriria.tripturbo.android.FacebookInitProvider")
        signIn()
        val book = bookOneAdult()
        // The transaction id of the single booking, which is the product the payment is for.
        val txnId = book.state.flightBooking.value!![0]!!.txnId!!
        val mark = URL(TestBackend.url + "__test__/payments/paid/$txnId/").openConnection() as HttpURLConnection
        mark.requestMethod = "POST"
        // The reference the backend gives to the payment it has marked as paid.
        val reference = JSONObject(mark.inputStream.bufferedReader().readText()).getJSONObject("data").getString("reference")
        // eSewa's confirmation of the payment, with one field more than the app reads.
        val confirmation = JSONObject().put("productId", txnId).put("code", "00").put("merchantReceipt", "R-1")
            .put("transactionDetails", JSONObject().put("referenceId", reference).put("status", "COMPLETE"))
        // Feeds the view model eSewa's result directly, with RESULT_OK and the confirmation JSON
        // under the SDK's extra key, without going through the gateway activities.
        book.composeViewModel.eventOnEsewaPaymentCallBack(
            ActivityResult(Activity.RESULT_OK, Intent().putExtra("com.esewa.android.sdk.paymentConfirmation", confirmation.toString())), app
        )
        // The booking is confirmed even though the answer has a field more than the app reads.
        waitFor("the booking's confirmation") { book.state.successBooking.value?.run == true }
        // Loading is over once the confirmation is in.
        assertFalse(book.state.isLoading.value!!.run)
    }

    private fun history(): DomesticFlightHistoryVM {
        val vm = DomesticFlightHistoryVM(app, CustomerRepo(app), ServiceProviderRepo(app))
        // Loads the customer's flight bookings into the history state.
        vm.composeViewModel.eventOnFetchData()
        // Null until the backend's answer arrives; an empty list would still end the wait.
        waitFor("booking list") { vm.state.flightList.value != null }
        return vm
    }

    /**
     * The backend's own list for one status, read through the repo and not through the view model.
     */
    private fun listed(status: String): List<DomesticFlightBookingHistory> =
        runBlocking { CustomerRepo(app).sendDomesticFlightHistoryRequest(status) }.response!!.data!!

    @Test
    fun sectorsLoadAndOneWaySearchListsItsFlightsSortedByPrice() {
        // totalFare is read for every flight, and !! fails the test if one has none.
        val fares = searchOneWay().state.flightData.value!!.flightsData!!.map { it.totalFare!! }
        assertEquals(3, fares.size)
        // The list must come back already sorted by fare, ascending.
        assertEquals(fares.sorted(), fares)
    }

    @Test
    fun listActivityShowsTheSearchedRouteAndItsFlights() {
        // The request is built directly, without the search view model, for one adult tomorrow.
        val request = DomesticFlightSearchRequest(1, 0, LocalDate.now().plusDays(1).toString(), "PKR", "NP", "KTM", "E", false)
        val intent = Intent(app, DomesticFlightListActivity::class.java)
            .putExtra(DomesticFlightListScreen.KEY_FLIGHT_REQUEST, Json.encodeToString(DomesticFlightSearchRequest.serializer(), request))
            .putExtra(DomesticFlightListScreen.KEY_FLIGHT_DEPARTURE, "Kathmandu")
            .putExtra(DomesticFlightListScreen.KEY_FLIGHT_ARRIVAL, "Pokhara")
        val activity = Robolectric.buildActivity(DomesticFlightListActivity::class.java, intent).setup().get()
        // texts reads the view tree's texts, and the three seeded flights show as the results
        // count.
        waitFor("results on screen") { "3 Results found" in texts(activity.window.decorView) }
        // The heading joins the two city names passed in the extras.
        assertTrue("Kathmandu-Pokhara" in texts(activity.window.decorView))
    }

    @Test
    fun signedInBookingWithOneAdultCreatesTheBookingAndReachesThePaymentChoice() {
        signIn()
        val booking = bookOneAdult().state.flightBooking.value!!
        // One booking for the one-way flight.
        assertEquals(1, booking.size)
        // The booking has a transaction id, which payment needs.
        assertNotNull(booking[0]!!.txnId)
    }

    @Test
    fun theBookingIsListedUnderUpcoming() {
        signIn()
        bookOneAdult()
        // single() checks that the history holds exactly the one booking just made.
        val ticket = history().state.flightList.value!!.single()
        assertEquals("Ram", ticket.firstName)
        // The backend lists it under upcoming by the same id.
        assertEquals(listOf(ticket.id), listed("upcoming").map { it.id })
    }

    @Test
    fun rescheduleWithoutAReasonIsRefusedAndACancelRequestIsStored() {
        signIn()
        bookOneAdult()
        val vm = history()
        val ticket = vm.state.flightList.value!!.single()

        // A reschedule request with an empty reason; by the assertion below it is refused with a
        // message about the reason.
        vm.composeViewModel.eventOnSendCancelRequest(
            CancelFlightTicket(ticket.booking, "", "Open", ticket.id, "Open Date Reschedule"), true
        )
        waitFor("refusal") { vm.state.isError.value?.run == true }
        // The refusal message mentions the missing reason.
        assertTrue(vm.state.isError.value!!.error!!.contains("reason"))

        // A cancel request with a reason is accepted and stored.
        vm.composeViewModel.eventOnSendCancelRequest(
            CancelFlightTicket(ticket.booking, "Plans changed", "Open", ticket.id, "Cancel")
        )
        // Accepting the cancel reloads the upcoming list.
        waitFor("upcoming list reloaded") { vm.state.upcomingFlightList.value != null }
        assertTrue(vm.state.upcomingFlightList.value!!.isEmpty())
        // The backend lists the ticket under cancelled, as a request awaiting action.
        assertEquals("Cancellation Requested", listed("cancelled").single().currentStatus)
    }
}
