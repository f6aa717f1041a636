/*
 * Books an activity on its confirmation screen, pays through two gateways, then checks the booking
 * history and ticket download against the test backend. bookingScreen runs the availability check
 * and starts the screen with the extras it reads; choose taps through to a gateway and returns the
 * intent the screen started. Built activities do not pass results to each other here, so each
 * gateway's result is fed back with receiveResult. toTheHistory follows the success dialog and
 * tears the finished screen down, using screens, which holds controllers in opening order.
 */
package com.fenriria.tripturbo.android.payments

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.esewa.android.sdk.payment.ESewaPaymentActivity
import com.facebook.internal.FacebookInitProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.activities.loginCustomer
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory.ActivityBookingHistoryActivity
import com.fenriria.tripturbo.android.features.customer.activity.reserveactivity.TTReserveVM
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.PassengerData
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationActivity
import com.fenriria.tripturbo.android.features.customer.activity.ticketConformation.ActivityTicketConformationScreen
import com.fenriria.tripturbo.android.features.customer.paymentGateway.EsewaTripTurboActivity
import com.fenriria.tripturbo.android.features.customer.paymentGateway.MelderelTripTurboActivity
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.says
import com.fenriria.tripturbo.screen
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import com.fenriria.tripturbo.shows
import com.fenriria.tripturbo.tap
import com.fenriria.tripturbo.waitFor
import com.melderel.checkout.helper.MelderelCheckOut
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** An activity booking's payment choice on its screen: eSewa and Melderel through their stand-ins to the result and the history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ActivityPaymentTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app: MainApplication get() = ApplicationProvider.getApplicationContext()
    /**
     * Controllers of the booking screens, oldest first; toTheHistory destroys the first, so
     * screens must reach the history in the order they were opened.
     */
    private val screens = mutableListOf<ActivityController<ActivityTicketConformationActivity>>()

    @Before
    fun setUp() {
        TestBackend.start().reset()
        AppSingletons.reset()
        // Every booking call in these tests runs as a logged-in customer.
        loginCustomer(app)
        // The payment choice logs to the Facebook SDK, which its content provider starts (as Android does).
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.fenriria.tripturbo.android.FacebookInitProvider")
    }

    /** The booking screen as the reserve screen starts it: two Nepali adults, tomorrow, the tandem flight's [slot]. */
    private fun bookingScreen(slot: Int): ActivityTicketConformationActivity {
        // Tomorrow as an ISO date, used as both the start and the end of the booking.
        val day = LocalDate.now().plusDays(1).toString()
        val reserve = TTReserveVM(app, CustomerRepo(app))
        runBlocking {
            reserve.sendCheckBookingAvailabilityListRequest(CheckBookingAvailabilityRequest(
                bookedFor = day, bookedUntil = day, isBulkBooking = false, serviceAndProviderId = 1, inventory_id = 11,
                timeUnit = "Hour", extra_pricing_list = listOf(),
                peopleAttending = listOf(CheckBookingAvailabilityRequest.PeopleAttending("Adult", false, "Nepali", 2, 0))))
        }
        // The availability answer the check left in state; !! fails the test if it filled nothing.
        val available = reserve.state.bookingList.value!!
        // Only the chosen slot's range goes in as the time range, so slot must be a valid index
        // into allRanges.
        val intent = Intent(app, ActivityTicketConformationActivity::class.java)
            .putExtra(ActivityTicketConformationScreen.KEY_AVAILABLE_DATA, Json.encodeToString(CheckAvailabilityResponse.serializer(), available))
            .putExtra(ActivityTicketConformationScreen.KEY_TIME_RANGE,
                Json.encodeToString(CheckAvailabilityResponse.AllRange.serializer(), available.allRanges!![slot]))
            .putExtra(ActivityTicketConformationScreen.SELECTED_COUNTRY, app.getString(R.string.nepal))
            .putExtra(ActivityTicketConformationScreen.PASSENGER_DATA, Json.encodeToString(PassengerData.serializer(),
                PassengerData(noOfAdultPassenger = 2, nationality = "Nepal")))
        val activity = Robolectric.buildActivity(ActivityTicketConformationActivity::class.java, intent).setup()
            .also { screens += it }.get()
        val state = activity.viewModel.state
        // The screen creates the booking and passenger rows asynchronously, so names are filled
        // only once both exist.
        waitFor("the booking") { state.createBookingResponse.value != null && state.adultPassengerList.value.size == 2 }
        state.adultPassengerList.value.forEachIndexed { i, p -> p.firstName.value = "Sita$i"; p.lastName.value = "Rai" }
        state.contactName.value = "Sita Rai"; state.contactMobile.value = "9800000000"; state.contactEmail.value = "customer@example.com"
        return activity
    }

    /** Pay Now, then [gateway] in the payment choice: the gateway activity the screen starts. */
    private fun choose(activity: ActivityTicketConformationActivity, gateway: String): Intent {
        waitFor("the form") { shows("Pay Now") }
        tap("Pay Now")
        waitFor("the payment choice") { shows(gateway) }
        tap(gateway)
        var request: Intent? = null
        // Polls until the screen has started an activity for result; that first intent is kept as
        // the gateway request.
        waitFor("the gateway") { shows(""); request = shadowOf(activity).nextStartedActivityForResult?.intent; request != null }
        shows("")  // the gateway opens once
        // Drains every further started-for-result intent and requires that none targets the same
        // component, so a second launch of the gateway fails here.
        assertEquals(null, generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }.find { it.component == request!!.component })
        return request!!
    }

    /** The test's own mark at the gateway: the reference the gateway hands back. */
    private fun markPaid(txnId: String): String {
        // A test-only backend route marks the transaction paid and answers with JSON whose
        // data.reference is returned.
        val mark = URL(TestBackend.url + "__test__/payments/paid/$txnId/").openConnection() as HttpURLConnection
        mark.requestMethod = "POST"
        return JSONObject(mark.inputStream.bufferedReader().readText()).getJSONObject("data").getString("reference")
    }

    private fun payWithEsewa(activity: ActivityTicketConformationActivity, paid: Boolean) {
        val request = choose(activity, "eSewa")
        // PRODUCT_ID carries the transaction id; when paid, the backend's reference goes to
        // ESewaPaymentActivity.answerPaid before that activity is built, and when not, nothing is
        // passed.
        if (paid) ESewaPaymentActivity.answerPaid(markPaid(request.getStringExtra("PRODUCT_ID")!!))
        val gateway = Robolectric.buildActivity(EsewaTripTurboActivity::class.java, request).setup().get()
        // The gateway activity starts the SDK activity during setup; that intent is taken from the
        // shadow and built as an activity of its own.
        val sdk = shadowOf(gateway).nextStartedActivityForResult.intent
        val esewa = Robolectric.buildActivity(ESewaPaymentActivity::class.java, sdk).setup().get()
        // Results go innermost first: the SDK's into the gateway, then the gateway's into the
        // booking screen, each matched to the intent that started it.
        shadowOf(gateway).receiveResult(sdk, shadowOf(esewa).resultCode, shadowOf(esewa).resultIntent)
        shadowOf(activity).receiveResult(request, shadowOf(gateway).resultCode, shadowOf(gateway).resultIntent)
    }

    /** The success dialog's button opens the activity booking history, with the booking's ticket to download. */
    private fun toTheHistory(activity: ActivityTicketConformationActivity): Intent {
        waitFor("the success") { shows("Payment Complete") }
        tap("Download Ticket")
        // Idling runs the work the tap posted, so the history start and the finish have happened
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle()
        val history = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityBookingHistoryActivity::class.java.name, history.component!!.className)
        assertTrue(activity.isFinishing)
        // The finished screen's controller is taken through pause, stop and destroy; removeAt(0)
        // relies on it being the oldest one still held.
        screens.removeAt(0).pause().stop().destroy()
        return history
    }

    @Test
    fun esewaCancelShowsItsMessageAndPaidEsewaAndMelderelShowConfirmedInTheHistoryAndTheTicketDownloads() {
        val esewaBooking = bookingScreen(0)
        // A cancelled attempt comes first; after OK the same screen takes a second, paid attempt.
        payWithEsewa(esewaBooking, paid = false)
        waitFor("the cancel message") { shows("Payment Cancelled.") }
        tap("OK")
        payWithEsewa(esewaBooking, paid = true)
        // Only the first booking's history intent is kept; it drives the ticket download at the
        // end.
        val ticket = toTheHistory(esewaBooking)

        // Slot 1 gives the second booking a different time range from the first.
        val melderelBooking = bookingScreen(1)
        val request = choose(melderelBooking, "Melderel")
        // The second choice must start its own gateway activity, not the first one's.
        assertEquals(MelderelTripTurboActivity::class.java.name, request.component!!.className)
        MelderelCheckOut.answerPaid(markPaid(request.getStringExtra("PRODUCT_ID")!!))
        val checkout = Robolectric.buildActivity(MelderelTripTurboActivity::class.java, request).setup().get()
        shadowOf(melderelBooking).receiveResult(request, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)
        toTheHistory(melderelBooking)

        // The history, as the menu opens it: both bookings confirmed by their callbacks.
        Robolectric.buildActivity(ActivityBookingHistoryActivity::class.java).setup()
        // The wait ends only once exactly two rows say Confirmed and one row names TT-1.
        waitFor("the history") { shows(""); screen().count { it.says("Confirmed") } == 2 && screen().any { it.says("TT-1") } }

        // The paid booking's ticket, as the history that the success dialog opened downloads it: the replacement
        // serves its PDF at the app's URL, to the app's headers. The download never ends here and its dialog's spinner
        // turns for ever: frames wait for the clock, which the waits move on in bounded steps.
        ShadowChoreographer.setPaused(true)
        Robolectric.buildActivity(ActivityBookingHistoryActivity::class.java, ticket).setup()
        // Robolectric's DownloadManager shadow records enqueued requests without downloading, so
        // the request's URL and headers can be replayed by hand.
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        waitFor("the ticket download") { shows(""); downloads.requestCount > 0 }
        val download = shadowOf(downloads.getRequest(1))
        assertTrue(download.uri.toString(), download.uri.toString().startsWith(TestBackend.url + "download-booking-tickets/"))
        val pdf = URL(download.uri.toString()).openConnection() as HttpURLConnection
        // Each recorded header pair is set on the connection, so the backend gets the same headers
        // the app attached.
        download.requestHeaders.forEach { pdf.setRequestProperty(it.first, it.second) }
        assertEquals("application/pdf", pdf.contentType)
        // A PDF body begins with %PDF, which is checked on the decoded bytes.
        assertTrue(pdf.inputStream.readBytes().decodeToString().startsWith("%PDF"))
    }
}
