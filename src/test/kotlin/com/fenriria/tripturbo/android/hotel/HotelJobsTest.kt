/*
 * End-to-end Robolectric tests of hotel search, detail, booking, payment, history and
 * cancellation, driven through the real screen models, repos and network classes against the test
 * backend. `setUp` resets the backend and the singletons and gives the active network Wi-Fi
 * capabilities before every test. Helpers build on each other: `signIn` stores a session,
 * `trackedRoom` runs detail and then room tracking to get a guid, and `book` signs in, uses that
 * guid and carries a booking up to the payment choice. The UI tests host the booking screen in a
 * bare activity and pass the gateway activities' results back by hand.
 */
package com.fenriria.tripturbo.android.hotel

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.esewa.android.sdk.payment.ESewaPaymentActivity
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.common.AgeStatus
import com.fenriria.tripturbo.android.features.customer.hotel.activity.HotelActivity
import com.fenriria.tripturbo.android.features.customer.hotel.booking.CreateBookingScreen
import com.fenriria.tripturbo.android.features.customer.hotel.booking.CreateBookingVM
import com.fenriria.tripturbo.android.features.customer.hotel.booking.createCreateBookingDTO
import com.fenriria.tripturbo.android.features.customer.hotel.booking.createPreCheckDetailsDTO
import com.fenriria.tripturbo.android.features.customer.hotel.booking.onValid
import com.fenriria.tripturbo.android.features.customer.hotel.cancellation.HotelTicketCancellationVM
import com.fenriria.tripturbo.android.features.customer.hotel.cancellation.SubmitRequestAction
import com.fenriria.tripturbo.android.features.customer.hotel.cancellation.createTicketConfirmationDTO
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailsVM
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.ActivityHotelHistory
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.HotelHistoryVM
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM
import com.fenriria.tripturbo.android.features.customer.hotel.select_room.createSearchDetailTrackDTO
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForHotelList
import com.fenriria.tripturbo.android.features.customer.paymentGateway.EsewaTripTurboActivity
import com.fenriria.tripturbo.android.features.customer.paymentGateway.MelderelTripTurboActivity
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.says
import com.fenriria.tripturbo.screen
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelListResponse
import com.fenriria.tripturbo.shows
import com.fenriria.tripturbo.tap
import com.fenriria.tripturbo.waitFor
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The hotel jobs through the app's screen models, repo and network classes, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HotelJobsTest {
    /**
     * Read once per test instance; Robolectric gives each test method a fresh instance.
     */
    private val app: MainApplication = ApplicationProvider.getApplicationContext()
    /**
     * The dates are relative to the current day, so the searched stay is always in the future:
     * check-in in ten days, check-out two nights later.
     */
    private val checkIn = LocalDate.now().plusDays(10)
    private val checkOut = checkIn.plusDays(2)

    @Before
    fun setUp() {
        TestBackend.start().reset()
        AppSingletons.reset()
        // The shadowed connectivity manager has its active network marked as Wi-Fi, so
        // connectivity checks made before requests see a network.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    /** Runs the main looper (where the screen models launch) until the condition holds. */
    private var token = ""

    /**
     * Logs in through the real repo, keeps the access token, and persists the session so screen
     * models that read the stored session find the signed-in user. Each `!!` fails the test at
     * once if the login returns no user.
     */
    private fun signIn() {
        val user = runBlocking {
            UserRepo(app).sendLoginRequest(LogInRequest().apply { username = "customer@example.com"; password = "Customer@123" })
        }.response!!.data!!
        token = user.accessToken!!
        // Without this persisted session, `setSession` in `book` would find no user and the
        // booking form would not render.
        PrefManager.createManager(app)!!.sessionManager.persist(Session().apply { this.user = user; isSessionActive = true })
    }

    /** The search as the search screen's button builds it: one room, [adults] adults, Kathmandu (2487). */
    private fun search(adults: Int = 2) = SearchHotelDTO(
        adults = adults, checkIn = checkIn.toString(), checkOut = checkOut.toString(), children = 0,
        childrenAges = emptyList(), cityId = 2487, currency = "USD", language = "en-us", rooms = 1,
        userCountry = "NP", propertyIds = listOf(234324)
    )

    private fun firstPage(dto: SearchHotelDTO): List<HotelListResponse.Result> {
        // Uses a page size of 100, so one refresh load returns the whole seeded list; the null
        // filter means no hotel filter is applied.
        val source = SendPaginatedRequestForHotelList(CustomerRepo(app), dto, MutableStateFlow(false), app, hotelFilterData = null, pageSize = 100)
        // A refresh with a null key, a load size of 100 and no placeholders, as the pager's first
        // load would ask.
        val page = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 100, false)) }
        // If the load returns an error, this cast throws and the test fails there.
        return (page as PagingSource.LoadResult.Page).data
    }

    /** Detail of a hotel of the list, as the list's card builds it. */
    private fun detail(hotelId: Int, adults: Int = 2) = HotelDetailsDTO(
        adults = adults, checkIn = checkIn.toString(), checkOut = checkOut.toString(), children = 0,
        childrenAges = emptyList(), currency = "USD", language = "en-us", propertyIds = listOf(hotelId),
        rooms = 1, userCountry = "NP"
    )

    /** Detail, room choice and the tracked search: the guid that opens the booking screen. */
    private fun trackedRoom(): String {
        // Order matters: the detail response must arrive before `fetchRoomList`, and the first
        // room of that list is the one tracked.
        val vm = HotelDetailsVM(app, CustomerRepo(app))
        val dto = detail(101)
        vm.sendDataForHotelDetails(dto)
        waitFor("hotel detail") { vm.state.value.hotelDetailResponse.value != null }
        vm.fetchRoomList()
        val room = vm.state.value.roomsList.value!!.first()
        vm.sendCreatingBookingTrackRequest(createSearchDetailTrackDTO(room, dto))
        // Waits for the screen model's request to route to the booking screen; its guid is the
        // tracked search the booking screen loads.
        waitFor("tracked room") { vm.state.value.isRouteToBookingScreen.value.run }
        return vm.state.value.isRouteToBookingScreen.value.guid!!
    }

    /** A signed-in booking of the tracked room, up to the payment choice. */
    private fun book(): CreateBookingVM {
        // Signing in comes first so that `setSession` below finds a stored session; the assert
        // checks that the session made the form render.
        signIn()
        val guid = trackedRoom()
        val vm = CreateBookingVM(app, CustomerRepo(app))
        vm.setSession()
        assertTrue(vm.state.value.renderCreateBookingUI.value)
        vm.getTrackingDetail(guid)
        waitFor("tracking detail") { vm.state.value.trackingDetailResult.value != null }
        // The pre-check runs from the loaded tracking detail, so it can only run after that wait.
        vm.sendPreCheckBookingRequest(createPreCheckDetailsDTO(vm.state.value.trackingDetailResult.value!!), {}, false)
        waitFor("pre-check") { vm.state.value.isPreCheckSuccess.value }
        vm.state.value.apply {
            customerFirstName.value = "Sita"; customerLastName.value = "Rai"
            customerEmail.value = "customer@example.com"; customerNumber.value = "9800000000"
        }
        // With the four customer fields set, validation must pass before the booking request is
        // built from the state.
        assertTrue(onValid(vm.state.value))
        vm.createHotelBookingRequest(createCreateBookingDTO(vm.state.value, guid, app))
        // `run` is a nullable Boolean here, so `== true` also treats a missing dialog as not yet
        // shown.
        waitFor("payment choice") { vm.state.value.showPaymentOptionsDialog.value?.run == true }
        return vm
    }

    @Test
    fun searchForASeededCityListsItsHotelsWithRoomsForTheGuests() {
        val searchVm = SearchHotelVM(app, CustomerRepo(app))
        runBlocking { searchVm.getCitiesListForHotel("Kath") }
        // The partial name "Kath" must return exactly one city.
        assertEquals(listOf("Kathmandu"), searchVm.state.value.citiesList.value!!.map { it.cityName })

        val hotels = firstPage(search())
        // Compared as a set, because the page's order is not what is tested here.
        assertEquals(setOf("Valley View Hotel", "Durbar Guest House"), hotels.map { it.translatedName }.toSet())
        // Four adults in one room: only the room for four is left, so only its hotel.
        assertEquals(listOf("Valley View Hotel"), firstPage(search(adults = 4)).map { it.translatedName })
    }

    @Test
    fun theAgePickedForAChildIsTheAgeSearched() {
        val vm = SearchHotelVM(app, CustomerRepo(app))
        vm.calculateChildLimit {}                   // the dialog's add-child button: child 1, at 12
        vm.updateAgesList(0, AgeStatus.ADD_AGE, 5)  // child 1's drop-down: 5 picked
        assertEquals(listOf(5), vm.childAgesList.value)
    }

    private fun nodes(view: View): List<SemanticsNode> {
        if (view is ViewRootForTest) {
            val out = mutableListOf<SemanticsNode>()
            fun collect(node: SemanticsNode) { out += node; node.children.forEach { collect(it) } }
            collect(view.semanticsOwner.unmergedRootSemanticsNode)
            return out
        }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        return emptyList()
    }

    private fun texts(view: View) = nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun hotelEntryOpensTheSearchScreen() {
        // Launches the hotel entry with no extras, the same as opening it without a prior search.
        val activity = Robolectric.buildActivity(HotelActivity::class.java).setup().get()
        waitFor("the search screen") {
            // Each check moves the main looper's clock 100 ms, so delayed work and recompositions
            // run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts(activity.window.decorView).containsAll(listOf("Check-in date", "Search hotel"))
        }
    }

    @Test
    fun searchWithoutACheckOutDateIsRefused() {
        // Only the check-out date is blanked; the repo call must come back as an error whose text
        // names the missing field.
        val result = runBlocking { CustomerRepo(app).sendPaginatedListRequestForHotel(search().apply { checkOut = "" }, 1, 10) }
        assertEquals(com.fenriria.tripturbo.shared.framework.AppResult.Status.ERROR, result.status)
        assertTrue(result.error.toString(), result.error.toString().contains("checkOut"))
    }

    @Test
    fun detailShowsTheRoomsAvailableForTheDates() {
        val vm = HotelDetailsVM(app, CustomerRepo(app))
        vm.sendDataForHotelDetails(detail(101))
        waitFor("hotel detail") { vm.state.value.hotelDetailResponse.value != null }
        vm.fetchRoomList()
        // Rooms 1011 and 1012 are the seeded rooms of hotel 101 for these dates, in that order.
        assertEquals(listOf(1011, 1012), vm.state.value.roomsList.value!!.map { it.roomId })
        assertEquals("Valley View Hotel", vm.state.value.hotelDetailResponse.value!!.hotelData!!.translatedName)
    }

    @Test
    fun signedInBookingOfARoomCreatesTheBookingAndReachesThePaymentChoice() {
        val vm = book()
        val payment = vm.state.value.showPaymentOptionsDialog.value!!
        // The payment choice carries the transaction id and the booking id of the booking just
        // created.
        assertTrue(payment.txnId!!.isNotEmpty())
        assertEquals(payment.bookingId, vm.state.value.createHotelBookingResult.value!!.bookingId)
    }

    @Test
    fun bookingFormWithoutTheCustomersDetailsIsRefused() {
        // A fresh screen model with empty customer fields; `onValid` both returns false and sets
        // the message shown to the user.
        val vm = CreateBookingVM(app, CustomerRepo(app))
        assertFalse(onValid(vm.state.value))
        assertTrue(vm.state.value.showMessage.value!!.run)
    }

    @Test
    fun theBookingThenShowsInTheHistory() {
        val booking = book().state.value.createHotelBookingResult.value!!
        val history = HotelHistoryVM(app, CustomerRepo(app))
        history.getHotelHistoryList()
        waitFor("history") { history.state.value.hotelTicketHistory.value != null }
        // `single()` holds because the backend was reset, so the booking just made is the only one
        // in the history.
        val item = history.state.value.hotelTicketHistory.value!!.single()
        assertEquals(booking.bookingId, item.booking!!.agodaBookingId)
        assertEquals(booking.bookingId, item.booking!!.productId)  // the history's "Booking ID"
        assertEquals("Valley View Hotel", item.hotel!!.hotelName)
    }

    @Test
    fun aWrongPhoneCodeOnTheBookingScreenShowsTheRefusalWithoutTheProgress() {
        signIn()
        val vm = CreateBookingVM(app, CustomerRepo(app))
        vm.setSession()
        // The signed-in user's id and a wrong code go to the code check; the refusal must come
        // back as a message, with the progress indicator turned off.
        vm.sendOTPVerificationRequest(vm.state.value.session.value!!.user!!.userDetail!!.id!!.toLong(), "000000")
        waitFor("the refusal") { vm.state.value.showMessage.value?.run == true }
        assertTrue(vm.state.value.showMessage.value!!.message!!, vm.state.value.showMessage.value!!.message!!.contains("Invalid OTP"))
        assertFalse(vm.state.value.showProgress.value!!.run)
    }

    @Test
    fun cancellationWithoutAReasonIsRefusedAndWithOneIsConfirmed() {
        book()
        val history = HotelHistoryVM(app, CustomerRepo(app))
        history.getHotelHistoryList()
        waitFor("history") { history.state.value.hotelTicketHistory.value != null }
        val ticket = history.state.value.hotelTicketHistory.value!!.single()

        val vm = HotelTicketCancellationVM(app, CustomerRepo(app))
        // Fully qualified because the booking package's `onValid` is the one imported; with no
        // reason chosen, the cancellation form must fail validation.
        assertFalse(com.fenriria.tripturbo.android.features.customer.hotel.cancellation.onValid(vm.state.value))

        // A reason value is set so the submit passes validation; `SubmitRequestAction` is then
        // invoked the same way the screen's button invokes it.
        vm.state.value.reasonForCancellationValue.value = 17
        SubmitRequestAction(vm, ticket)()
        waitFor("cancellation summary") { vm.state.value.confirmTicketCancellation.value }
        // Confirmation is a second step, sent only after the cancellation summary has come back.
        vm.confirmHotelTicketCancellation(createTicketConfirmationDTO(vm.state.value))
        waitFor("confirmation") { vm.state.value.cancellationConfirmed.value }

        // The history is fetched again, because the earlier list was loaded before the
        // cancellation.
        history.getHotelHistoryList()
        waitFor("history after cancel") { history.state.value.hotelTicketHistory.value!!.single().isCancelled == true }
    }

    /**
     * Finds the first node that shows the label and accepts text input, then sets its text the way
     * typing would; `first` throws if no such field is on screen.
     */
    private fun type(label: String, text: String) = screen().first { it.says(label) && it.config.getOrNull(SemanticsActions.SetText) != null }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    /** Books on the booking screen and chooses [gateway]: the gateway's activity that the screen starts. */
    private fun bookAndPayWith(host: ComponentActivity, gateway: String): Intent {
        // The form shows before its tracked search has loaded; Book now is tapped once the search's dates show.
        val dates = Regex("\\d{4}-\\d\\d-\\d\\d - .+")
        // The regex wants a yyyy-MM-dd date followed by " - " and more text, which appears only
        // once the tracked search has loaded into the form.
        waitFor("the booking form") {
            shows("Book now") && screen().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.matches(dates) } }
        }
        // On the second booking the same screen keeps the typed details, so the fields are filled
        // only when the first name is not already there.
        if (!screen().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Sita" }) {
            type("First name", "Sita"); type("Last name", "Rai")
            type("Email", "customer@example.com"); type("Phone number", "9800000000")
        }
        tap("Book now")
        waitFor("the payment choice") { shows(gateway) }
        tap(gateway)
        var started: Intent? = null
        // The gateway is started for a result, so the intent is read from
        // `nextStartedActivityForResult`, which stays null until the screen has launched it.
        waitFor("the gateway") { shows(""); started = shadowOf(host).nextStartedActivityForResult?.intent; started != null }
        return started!!
    }

    /**
     * Delivers the gateway activity's result code and data back to `host` as the result of
     * `request`, the way the system would after the gateway finished.
     */
    private fun answer(host: ComponentActivity, request: Intent, gateway: android.app.Activity) =
        shadowOf(host).receiveResult(request, shadowOf(gateway).resultCode, shadowOf(gateway).resultIntent)

    @Test
    fun paymentChoiceOpensTheGatewayForTheBookingAndAPaidOneShowsPaidInTheHistory() {
        signIn()
        // A bare activity hosts the booking screen inside a navigator, so the test drives the
        // screen without the app's own entry activity.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent { Navigator(CreateBookingScreen(trackedRoom())) { CurrentScreen() } }

        // Unpaid: the checkout answers the user's cancel and the screen says so.
        val melderel = bookAndPayWith(host, "Melderel")
        assertEquals(MelderelTripTurboActivity::class.java.name, melderel.component!!.className)
        // The checkout activity is launched from the captured intent; its result, read through the
        // shadow, is the cancel that the screen must report.
        answer(host, melderel, Robolectric.buildActivity(MelderelTripTurboActivity::class.java, melderel).setup().get())
        waitFor("the cancel message") { shows("Payment Cancelled!") }
        tap("OK")

        // Paid: the test pays the second booking's transaction at eSewa; the screen confirms it and goes to the history.
        val esewa = bookAndPayWith(host, "eSewa")
        // The eSewa intent carries the booking's transaction id under this extra.
        val txnId = esewa.getStringExtra("PRODUCT_ID")!!
        // A test-only backend endpoint marks the transaction as paid; its JSON reply's
        // `data.reference` becomes the answer the SDK activity returns.
        val paid = URL(TestBackend.url + "__test__/payments/paid/$txnId/").openConnection() as HttpURLConnection
        paid.requestMethod = "POST"
        ESewaPaymentActivity.answerPaid(org.json.JSONObject(paid.inputStream.bufferedReader().readText()).getJSONObject("data").getString("reference"))
        val gateway = Robolectric.buildActivity(EsewaTripTurboActivity::class.java, esewa).setup().get()
        // Results are passed back in order: the SDK activity's result goes to the gateway first,
        // then the gateway's own result goes to the booking screen.
        val sdk = shadowOf(gateway).nextStartedActivityForResult.intent
        answer(gateway, sdk, Robolectric.buildActivity(ESewaPaymentActivity::class.java, sdk).setup().get())
        answer(host, esewa, gateway)
        waitFor("the success") { shows("Payment Complete") }
        tap("OK")
        // After the success dialog's OK, the screen starts the hotel history activity.
        val history = shadowOf(host).nextStartedActivity
        assertEquals(ActivityHotelHistory::class.java.name, history.component!!.className)

        // The history lists both bookings, the paid one first, and opens its voucher. (Its progress spins while
        // the download runs, which never ends here: frames come only as the test's clock moves.)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // The history activity is launched from the intent that the booking screen produced.
        Robolectric.buildActivity(ActivityHotelHistory::class.java, history).setup()
        // Two nodes with the hotel's name mean both bookings are listed.
        waitFor("the history") { shows("") ; screen().count { it.says("Valley View Hotel") } == 2 }
        // Nodes come in screen order, so the status texts read top to bottom: the paid booking
        // must be first.
        assertEquals(listOf("Paid", "BookingReceived"), screen().mapNotNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }?.firstOrNull { it == "Paid" || it == "BookingReceived" } })
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitFor("the voucher download") { shows(""); downloads.requestCount > 0 }
        // Tries download ids from 0 up to the request count, keeps the ones the shadow holds, and
        // takes the first as the voucher request.
        val request = shadowOf((0L..downloads.requestCount).mapNotNull { downloads.getRequest(it) }.first())
        val voucher = URL(request.uri.toString()).openConnection() as HttpURLConnection
        // Copies the Authorization header the app put on the download, so the test fetches the
        // voucher exactly as the app requested it.
        voucher.setRequestProperty("Authorization", request.requestHeaders.first { it.first == "Authorization" }.second)
        // ISO-8859-1 turns each byte into exactly one character, so the PDF's binary content
        // survives the conversion and the text checks still work.
        val pdf = voucher.inputStream.readBytes().toString(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("Status: Paid") && pdf.contains("Valley View Hotel"))
    }
}
