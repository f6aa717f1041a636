/*
 * Tests booking an adventure activity. One test walks the real screens from the detail page
 * through the booking form, time ranges and participants to the payment choice. The other tests
 * drive view models, repos and the download helper directly against the test backend. setUp resets
 * the backend and singletons and stores the customer's session, so every request runs as that
 * user. Screens open one at a time from the intents the app starts, with the previous controller
 * destroyed, and the test polls until the app answers.
 */
package com.fenriria.tripturbo.android.activities

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetail
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.PdfDownloadListener
import com.fenriria.tripturbo.android.features.customer.activity.reserveactivity.TTReserveVM
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.ActivityBookingVm
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.PassengerData
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationActivity
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationVM
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.validateContact
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedActivityBookingList
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.DownloadUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.says
import com.fenriria.tripturbo.screen
import com.fenriria.tripturbo.shows
import com.fenriria.tripturbo.tap
import com.fenriria.tripturbo.waitFor
import com.facebook.internal.FacebookInitProvider
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** From the detail's Check Availability to the booking with participants and contact, then the history with its tickets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BookActivityTest {
    private lateinit var app: MainApplication
    /**
     * Controllers of the screens the walk-through has opened. openStarted destroys the last one
     * before it builds the next.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        // reset() is chained on the started backend, so the seeded data is back before the login
        // below.
        TestBackend.start().reset()
        AppSingletons.reset()
        app = ApplicationProvider.getApplicationContext()
        loginCustomer(app)
    }

    /**
     * A one-argument shorthand for the shared waitFor with a fixed label. Calls that pass their
     * own label go to the imported helper.
     */
    private fun waitFor(done: () -> Boolean) = waitFor("the app's answer", done)

    /** What TTReserveActivity gets from the booking form: two Nepali adults, tomorrow, the half-day raft (bulk: tickets). */
    private fun availability(): TTReserveVM {
        // LocalDate.toString gives yyyy-MM-dd, and the same day serves as both start and end of a
        // one-day booking.
        val day = LocalDate.now().plusDays(1).toString()
        val request = CheckBookingAvailabilityRequest(
            bookedFor = day, bookedUntil = day, isBulkBooking = true, serviceAndProviderId = 2, inventory_id = 21,
            timeUnit = "Day", extra_pricing_list = listOf(),
            peopleAttending = listOf(CheckBookingAvailabilityRequest.PeopleAttending("Adult", false, "Nepali", 0, 2))
        )
        // runBlocking makes the availability reply land in the view model's state before the view
        // model is returned.
        return TTReserveVM(app, CustomerRepo(app)).also { runBlocking { it.sendCheckBookingAvailabilityListRequest(request) } }
    }

    /**
     * Creates a booking as the checkout screen would. The availability reply and its first time
     * range are copied into a new ticket view model, and the booking is created for the same two
     * Nepali adults.
     */
    private fun bookedVm(): ActivityTicketConformationVM {
        val available = availability().state.bookingList.value!!
        return ActivityTicketConformationVM(app, CustomerRepo(app)).apply {
            state.bookingList.value = available
            state.range.value = available.allRanges!!.first()
            setPassengerData(PassengerData(noOfAdultPassenger = 2, nationality = "Nepal"))
            runBlocking { creatingBooking(PassengerData(noOfAdultPassenger = 2, nationality = "Nepal")) }
        }
    }

    /** The activity that the shown one starts, as Android would start it; the one before is closed. */
    private fun openStarted(): Activity {
        // The test peeks so the wait doesn't take the intent that the next line reads.
        waitFor("the next screen") { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        // removeLastOrNull gives null when no screen is tracked. Otherwise the previous screen
        // goes through pause, stop and destroy, in Android's order.
        screens.removeLastOrNull()?.pause()?.stop()?.destroy()
        // The class is loaded by the intent's component name, and the new controller is tracked so
        // the next call can close it.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
    }

    /** Types into the field that shows [placeholder] while empty. */
    private fun type(placeholder: String, text: String) = screen().first { it.says(placeholder) && it.config.contains(SemanticsActions.SetText) }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    @Test
    fun checkAvailabilityOnTheDetailBooksThroughParticipantsAndContactToThePaymentChoice() {
        // Robolectric leaves the manifest's content providers to the test, so the Facebook SDK's
        // provider is set up here before the detail screen opens.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.fenriria.tripturbo.android.FacebookInitProvider")
        screens += Robolectric.buildActivity(CustomerActivityDetail::class.java,
            Intent(app, CustomerActivityDetail::class.java).putExtra("ttActivityId", 1)).setup()
        waitFor("the detail") { shows("by Sky Pokhara Paragliding") }
        tap("Check Availability")
        openStarted()
        waitFor("the booking form") { shows("Proceed") }
        // The terms' box (it has no label of its own) is the form's last.
        screen().last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        tap("Proceed")
        openStarted()
        waitFor("the time ranges") { shows("07:00 - 08:00") }
        tap("07:00 - 08:00")
        tap("Check Out")
        openStarted()
        waitFor("the participants' form") { shows("Pay Now") }
        type("First name", "Ram"); type("Last name", "Thapa")  // the contact is the logged-in customer's
        tap("Pay Now")
        // Pay Now sends the participants and the contact. The payment choices appear once the
        // booking is created.
        waitFor("the payment choice") { shows("eSewa") }
        val state = (screens.last().get() as ActivityTicketConformationActivity).viewModel.state
        // The total is the server's figure as text, so it must match to two decimals.
        assertEquals("8500.00", state.createBookingResponse.value!!.totalAmount)
        assertTrue(state.isContactPersonAdded.value)
        assertFalse(state.bookingError.value)
    }

    @Test
    fun emptyContactNameIsRefused() {
        // validateContact takes the state as a lambda and reports into the view model's isError.
        val vm = ActivityTicketConformationVM(app, CustomerRepo(app))
        vm.state.contactMobile.value = "9800000000"; vm.state.contactEmail.value = "ram@example.com"
        // Mobile and email are filled, so the name is the only missing field and its message is
        // the one shown.
        assertFalse(validateContact({ vm.state }, vm.composeViewModel))
        assertEquals("Please enter contact name", (vm.state.isError.value as ScreenState.ERROR).error)
    }

    @Test
    fun bookingFormOfAnActivityWithoutInventoryStopsLoading() {
        val vm = ActivityBookingVm(app, CustomerRepo(app))
        vm.state.isLoading.value = ScreenState.LOADING(true)  // fetchData turns it on
        runBlocking { vm.sendActivityInventoryListRequest(3) }  // the sunrise flight has no inventory
        // Even with no inventory to list, the request must turn loading off.
        assertEquals(ScreenState.LOADING(false), vm.state.isLoading.value)
    }

    @Test
    fun aFailedTicketDownloadStopsTheDialogsSpinner() {
        val url = TestBackend.url + "media/tickets/TT-1.pdf"
        DownloadUtils.downloadFile(app, url)  // one before: Robolectric numbers downloads from 0, which is never polled
        val loading = mutableStateOf(true)
        val file = mutableStateOf("")
        // The returned id selects the shadow request whose status is set below.
        // PdfDownloadListener gets the loading and file states to update.
        val id = DownloadUtils.downloadFile(app, url, null, PdfDownloadListener(loading, file))
        // The system's download manager gives up on it (no network, say).
        shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(id)).status = DownloadManager.STATUS_FAILED
        // The listener must see the failure and turn loading off, leaving the file name empty.
        waitFor { !loading.value }
        assertEquals("", file.value)
    }

    @Test
    fun paidBookingAppearsInTheHistoryWithItsTickets() {
        // Starts from a created booking. The participants' names, Sita0 and Sita1, are then filled
        // in for each adult.
        val vm = bookedVm()
        vm.state.adultPassengerList.value.forEachIndexed { i, p -> p.firstName.value = "Sita$i"; p.lastName.value = "Rai" }
        vm.state.isLoading.value = ScreenState.LOADING(true)  // the participants' answer turns it off
        // The answer arrives asynchronously, so the test polls loading until it turns off.
        vm.sendParticipantsDataRequest()
        waitFor { vm.state.isLoading.value == ScreenState.LOADING(false) }
        // The test route marks the booking paid by this txnId, and check() fails the test unless
        // the route answers 200.
        val txn = vm.state.createBookingResponse.value!!.txnId
        (URL(TestBackend.url + "__test__/activities/mark-paid/?txnId=$txn").openConnection() as HttpURLConnection)
            .apply { requestMethod = "POST"; check(responseCode == 200) }.disconnect()

        // The history's paging source is loaded once as a refresh with no key and a page size of
        // 10. The cast fails if the load returns an error instead of a page.
        val page = runBlocking {
            SendPaginatedActivityBookingList(CustomerRepo(app), app, MutableStateFlow(false))
                .load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page
        // single() requires exactly one booking, the one just paid.
        val booking = page.data.single()
        assertTrue(booking.isPaid!!)
        assertEquals("7000.00", booking.totalNprPrice)  // two tickets at NPR 3,500
        // Ticket names follow the order of the adult list filled above.
        assertEquals(listOf("Sita0", "Sita1"), booking.ticketList!!.map { it.firstName })
    }
}
