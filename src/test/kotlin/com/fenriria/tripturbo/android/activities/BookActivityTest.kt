package com.fenriria.tripturbo.android.activities

import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.activity.reserveactivity.TTReserveVM
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.PassengerData
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationVM
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.validateContact
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedActivityBookingList
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import com.fenriria.tripturbo.waitFor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** Jobs 10 and 12: availability, the booking with participants and contact, then the history with its tickets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BookActivityTest {
    private lateinit var app: MainApplication

    @Before
    fun setUp() {
        TestBackend.start().reset()
        AppSingletons.reset()
        app = ApplicationProvider.getApplicationContext()
        loginCustomer(app)
    }

    private fun waitFor(done: () -> Boolean) = waitFor("the app's answer", done)

    /** What TTReserveActivity gets from the booking form: two Nepali adults, tomorrow, the tandem flight. */
    private fun availability(): TTReserveVM {
        val day = LocalDate.now().plusDays(1).toString()
        val request = CheckBookingAvailabilityRequest(
            bookedFor = day, bookedUntil = day, isBulkBooking = false, serviceAndProviderId = 1, inventory_id = 11,
            timeUnit = "Hour", extra_pricing_list = listOf(),
            peopleAttending = listOf(CheckBookingAvailabilityRequest.PeopleAttending("Adult", false, "Nepali", 2, 0))
        )
        return TTReserveVM(app, CustomerRepo(app)).also { runBlocking { it.sendCheckBookingAvailabilityListRequest(request) } }
    }

    private fun bookedVm(): ActivityTicketConformationVM {
        val available = availability().state.bookingList.value!!
        return ActivityTicketConformationVM(app, CustomerRepo(app)).apply {
            state.bookingList.value = available
            state.range.value = available.allRanges!!.first()
            setPassengerData(PassengerData(noOfAdultPassenger = 2, nationality = "Nepal"))
            runBlocking { creatingBooking(PassengerData(noOfAdultPassenger = 2, nationality = "Nepal")) }
        }
    }

    @Test
    fun bookingWithAdultsADateAndATimeRangeIsCreatedWithItsParticipantsAndContact() {
        val reserve = availability()
        assertEquals(listOf("07:00", "09:00", "11:00"), reserve.state.bookingList.value!!.allRanges!!.map { it.from })
        assertEquals(17000.0, reserve.state.bookingList.value!!.priceInfo!!.totalNprPrice!!, 0.0)

        val vm = bookedVm()
        val booking = vm.state.createBookingResponse.value!!
        assertEquals("17000.00", booking.totalAmount)
        assertTrue(booking.txnId!!.isNotEmpty())

        vm.state.adultPassengerList.value.forEachIndexed { i, p -> p.firstName.value = "Ram$i"; p.lastName.value = "Thapa" }
        vm.state.contactName.value = "Ram Thapa"; vm.state.contactMobile.value = "9800000000"; vm.state.contactEmail.value = "ram@example.com"
        vm.state.isLoading.value = ScreenState.LOADING(true)  // the participants' answer turns it off
        vm.sendParticipantsDataRequest()
        waitFor { vm.state.isLoading.value == ScreenState.LOADING(false) }
        runBlocking { vm.sendContactDetailRequest() }
        assertTrue(vm.state.isContactPersonAdded.value)
        assertTrue(vm.state.isSelectPaymentOptions.value!!.run)
        assertFalse(vm.state.bookingError.value)
    }

    @Test
    fun emptyContactNameIsRefused() {
        val vm = ActivityTicketConformationVM(app, CustomerRepo(app))
        vm.state.contactMobile.value = "9800000000"; vm.state.contactEmail.value = "ram@example.com"
        assertFalse(validateContact({ vm.state }, vm.composeViewModel))
        assertEquals("Please enter contact name", (vm.state.isError.value as ScreenState.ERROR).error)
    }

    @Test
    fun paidBookingAppearsInTheHistoryWithItsTickets() {
        val vm = bookedVm()
        vm.state.adultPassengerList.value.forEachIndexed { i, p -> p.firstName.value = "Sita$i"; p.lastName.value = "Rai" }
        vm.state.isLoading.value = ScreenState.LOADING(true)  // the participants' answer turns it off
        vm.sendParticipantsDataRequest()
        waitFor { vm.state.isLoading.value == ScreenState.LOADING(false) }
        val txn = vm.state.createBookingResponse.value!!.txnId
        (URL(TestBackend.url + "__test__/activities/mark-paid/?txnId=$txn").openConnection() as HttpURLConnection)
            .apply { requestMethod = "POST"; check(responseCode == 200) }.disconnect()

        val page = runBlocking {
            SendPaginatedActivityBookingList(CustomerRepo(app), app, MutableStateFlow(false))
                .load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page
        val booking = page.data.single()
        assertTrue(booking.isPaid!!)
        assertEquals(listOf("Sita0", "Sita1"), booking.ticketList!!.map { it.firstName })
    }
}
