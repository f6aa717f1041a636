/*
 * Drives each payment gateway screen with the extras the booking screens pass, then checks the
 * billing callbacks through CustomerRepo against TestBackend. setUp resets the backend, logs the
 * seeded customer in and persists that session, so both the raw http helper and the repositories
 * act as the same customer. Each gateway test first creates a flight booking to get a txnId and
 * runs the gateway activity. The booking only becomes paid after markPaid and the matching
 * callback, and ticketIssued is the check that shows this.
 */
package com.fenriria.tripturbo.android.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dalbetra.esewapaymentsdk.EsewaPayment
import com.esewa.android.sdk.payment.ESewaPaymentActivity
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.customtab.WebViewActivityNabil
import com.fenriria.tripturbo.android.customtab.WebviewActivity
import com.fenriria.tripturbo.android.features.customer.paymentGateway.EsewaTripTurboActivity
import com.fenriria.tripturbo.android.features.customer.paymentGateway.MelderelTripTurboActivity
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.NabilResponse
import com.fenriria.tripturbo.shared.dto.customer.EsewaPaymentResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.google.gson.Gson
import com.melderel.checkout.helper.MelderelCheckOut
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
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/**
 * The payment gateways as the booking screens start them (the extras their code reads), their stand-ins
 * and the billing callbacks through the app's CustomerRepo against the backend replacement: unpaid unless the
 * test marks the transaction paid.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentGatewayTest {
    /**
     * The Robolectric application context, shared by every repository and activity the tests
     * build.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var token: String

    @Before
    fun setUp() {
        // The backend is reset before the login, so bookings and paid marks from an earlier test
        // are gone and the seeded customer starts fresh.
        TestBackend.start().reset()
        AppSingletons.reset()
        // This blocks because the token must exist before any test calls http.
        val login = runBlocking {
            UserRepo(app).sendLoginRequest(LogInRequest().apply { username = "customer@example.com"; password = "Customer@123" })
        }
        // The chain of !! makes setUp fail at once if the login is refused, rather than letting
        // tests fail later on a missing token.
        val user = login.response!!.data!!
        token = user.accessToken!!
        // Persisting an active session lets code that reads it through PrefManager see the same
        // user whose token the http helper sends.
        PrefManager.createManager(app)!!.sessionManager.persist(Session().apply { this.user = user; isSessionActive = true })
    }

    /**
     * Sends one request to TestBackend with the bearer token and returns the status together with
     * the parsed JSON body. The path is appended to TestBackend.url, and a body is written only
     * when one is given.
     */
    private fun http(method: String, path: String, body: String? = null): Pair<Int, JSONObject> {
        val connection = URL(TestBackend.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = connection.responseCode
        // HttpURLConnection throws from inputStream on an error status, so statuses of 400 and
        // above are read from errorStream. Either body must be JSON, or JSONObject throws.
        val text = (if (code < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
        return code to JSONObject(text)
    }

    /** A flight booking of the seeded customer (the flights area's endpoints): its txnId. */
    private fun flightBooking(): String {
        // Tomorrow's date keeps the departure in the future, whatever day the test runs.
        val date = LocalDate.now().plusDays(1)
        val search = http("POST", "domestic/search/",
            """{"originLoactionCode":"KTM","destinationLocationCode":"PKR","departureDate":"$date","adultPassenger":1}""").second
        // The first flight of the KTM to PKR search is used; an empty flights_data array makes
        // getJSONObject(0) throw.
        val flightId = search.getJSONObject("data").getJSONArray("flights_data").getJSONObject(0).getString("flight_id")
        // The reserve answer is not checked; the booking that follows uses the same flight_id.
        http("POST", "domestic/reserve/", """{"flight_id":"$flightId"}""")
        val booking = http("POST", "domestic/create-domestic-booking/",
            """{"bookings":[{"flight_id":"$flightId","passenger_details":[{"first_name":"Sita","last_name":"Rai","passenger_type":"ADULT"}]}],
               "contactName":"Sita Rai","contactEmail":"customer@example.com","contactMobile":"9800000000"}""").second
        // This txnId is the identifier every gateway start, paid mark and callback below refers
        // to.
        return booking.getJSONArray("data").getJSONObject(0).getString("txnId")
    }

    /** The test's own mark: the customer paid this transaction at the gateway; gives the gateway reference. */
    private fun markPaid(txnId: String) =
        http("POST", "__test__/payments/paid/$txnId/").second.getJSONObject("data").getString("reference")

    /** The flights area still refuses to issue the ticket of an unpaid booking. */
    private fun ticketIssued() = http("POST", "domestic/issue-ticket/", """{"bookingId":1}""").first == 200

    /**
     * Starts EsewaTripTurboActivity and captures the SDK activity it launches for a result. It
     * then runs that SDK activity and hands its result code and intent back to the wrapper. It
     * returns the wrapper's own result. The amount goes in as a String, unlike the Long that
     * melderel passes.
     */
    private fun esewa(txnId: String): Pair<Int, Intent?> {
        val start = Intent(app, EsewaTripTurboActivity::class.java)
            .putExtra("PRODUCT_NAME", "ActivityBooking").putExtra("PRODUCT_AMOUNT", "4704.0").putExtra("PRODUCT_ID", txnId)
        val controller = Robolectric.buildActivity(EsewaTripTurboActivity::class.java, start).setup()
        // The wrapper must have launched the SDK screen for a result during setup; otherwise this
        // is null and the test throws.
        val sdkIntent = shadowOf(controller.get()).nextStartedActivityForResult.intent
        assertEquals(ESewaPaymentActivity::class.java.name, sdkIntent.component!!.className)
        val sdk = Robolectric.buildActivity(ESewaPaymentActivity::class.java, sdkIntent).setup().get()
        val sdkResult = shadowOf(sdk)
        // receiveResult delivers the SDK's answer to the wrapper as if the SDK screen had closed,
        // and the wrapper is then expected to finish.
        shadowOf(controller.get()).receiveResult(sdkIntent, sdkResult.resultCode, sdkResult.resultIntent)
        assertTrue(controller.get().isFinishing)
        return shadowOf(controller.get()).resultCode to shadowOf(controller.get()).resultIntent
    }

    @Test
    fun esewaAnswersCancelledAndPaysOnlyWhenTheTestMarksItPaid() {
        val txnId = flightBooking()
        assertEquals(Activity.RESULT_CANCELED, esewa(txnId).first)

        val reference = markPaid(txnId)
        // The reference comes from markPaid, so the paid answer the SDK activity gives carries a
        // reference the backend knows as paid.
        ESewaPaymentActivity.answerPaid(reference)
        val (code, data) = esewa(txnId)
        assertEquals(Activity.RESULT_OK, code)
        val confirmation = Json.decodeFromString<EsewaPaymentResponse>(
            data!!.getStringExtra(EsewaPayment.EXTRA_RESULT_MESSAGE)!!)
        assertEquals(txnId, confirmation.productId)
        // A RESULT_OK from the gateway alone has not paid the booking.
        assertEquals(false, ticketIssued())
        val callback = runBlocking { CustomerRepo(app).sendEsewaCallbackRequestNew(confirmation.transactionDetails!!.referenceId!!) }
        assertEquals(AppResult.Status.SUCCESS, callback.status)
        assertTrue(ticketIssued())
    }

    @Test
    fun esewaCallbackForAReferenceTheGatewayNeverPaidIsRefused() {
        // A booking exists, so the refusal below comes from the unpaid reference and not from a
        // missing booking.
        flightBooking()
        val callback = runBlocking { CustomerRepo(app).sendEsewaCallbackRequestNew("REF-NOT-PAID") }
        assertEquals(AppResult.Status.ERROR, callback.status)
        assertEquals("Payment not complete.", callback.error)
    }

    /**
     * Unlike esewa, no separate SDK activity is driven: the activity has already finished by the
     * end of setup, and its result is read directly. The amount extra is a Long.
     */
    private fun melderel(txnId: String): Pair<Int, Intent?> {
        val start = Intent(app, MelderelTripTurboActivity::class.java)
            .putExtra("PRODUCT_NAME", "ActivityBooking").putExtra("PRODUCT_AMOUNT", 4704L).putExtra("PRODUCT_ID", txnId)
        val activity = Robolectric.buildActivity(MelderelTripTurboActivity::class.java, start).setup().get()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).resultCode to shadowOf(activity).resultIntent
    }

    @Test
    fun melderelCheckoutAnswersCancelledThenPaidWithTheTestsToken() {
        val txnId = flightBooking()
        assertEquals(Activity.RESULT_CANCELED, melderel(txnId).first)
        // A made-up token for the unpaid txnId is refused. 470400 is the amount that the paid
        // answer carries later.
        val refused = runBlocking { CustomerRepo(app).sendMelderelCallbackRequest("made-up", txnId, 470400) }
        assertEquals(AppResult.Status.ERROR, refused.status)

        // The reference markPaid returns is the answer MelderelCheckOut gives on the next run.
        MelderelCheckOut.answerPaid(markPaid(txnId))
        val (code, data) = melderel(txnId)
        assertEquals(Activity.RESULT_OK, code)
        // Started with 4704, the result carries 470400, a hundred times that amount.
        assertEquals(470400L, data!!.getLongExtra("amount", 0))
        val callback = runBlocking {
            // The token, productIdentity and amount are passed to the callback exactly as the
            // result intent gave them.
            CustomerRepo(app).sendMelderelCallbackRequest(data.getStringExtra("token")!!,
                data.getStringExtra("productIdentity")!!, data.getLongExtra("amount", 0))
        }
        assertEquals(AppResult.Status.SUCCESS, callback.status)
        assertTrue(ticketIssued())
    }

    /** The page's JSON (the replacement serves JSON): what it hands to the web view at its end. */
    private fun pageResult(url: String) =
        http("GET", url.removePrefix(TestBackend.url)).second.getJSONObject("data").get("result").toString()

    @Test
    fun hblPageOpensInTheWebViewAndAnUnpaidVerificationLeavesTheBookingUnpaid() {
        val txnId = flightBooking()
        val prePayment = runBlocking { CustomerRepo(app).sendDataOnHblPaymentUrl(txnId, "NPR") }
        val pageUrl = prePayment.response!!.data!!.paymentPageUrl!!
        val start = Intent(app, WebviewActivity::class.java).putExtra("paymentPageUrl", pageUrl)
        val activity = Robolectric.buildActivity(WebviewActivity::class.java, start).setup().get()
        // The WebView is taken as the first child of the content view; the cast fails if the
        // activity puts anything else there.
        val webView = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)

        activity.paymentResult(pageResult(pageUrl))
        // Running the main looper lets any work that paymentResult posted to the main thread
        // finish before the result code is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val verify = runBlocking { CustomerRepo(app).sendDataHblPaymentCallBack(txnId) }
        assertEquals(AppResult.Status.ERROR, verify.status)
        assertEquals(false, ticketIssued())
    }

    @Test
    fun webViewBackIsACancel() {
        // Only the back press matters here; the backend root is loaded just so the activity has a
        // URL.
        val start = Intent(app, WebviewActivity::class.java).putExtra("paymentPageUrl", TestBackend.url)
        val activity = Robolectric.buildActivity(WebviewActivity::class.java, start).setup().get()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPageThatFailsToLoadAnswersErrorWithItsDescription() {
        val start = Intent(app, WebviewActivity::class.java).putExtra("paymentPageUrl", TestBackend.url)
        val activity = Robolectric.buildActivity(WebviewActivity::class.java, start).setup().get()
        val webView = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(TestBackend.url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }
        val error = object : android.webkit.WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_CONNECT
            override fun getDescription(): CharSequence = "net::ERR_CONNECTION_REFUSED"
        }
        // This is the client the activity installed on its WebView, read through the shadow.
        shadowOf(webView).webViewClient.onReceivedError(webView, request, error)
        assertEquals(activity.ERROR, shadowOf(activity).resultCode)
        assertEquals("net::ERR_CONNECTION_REFUSED", shadowOf(activity).resultIntent.getStringExtra("action"))
    }

    @Test
    fun nabilPagePaidByTheTestIsVerified() {
        val txnId = flightBooking()
        val request = runBlocking { CustomerRepo(app).sendDataOnNabilPayment(txnId, "NPR") }
        val pageUrl = request.response!!.data!!.paymentURL!!
        markPaid(txnId)
        val start = Intent(app, WebViewActivityNabil::class.java).putExtra("paymentPageUrl", pageUrl)
        val activity = Robolectric.buildActivity(WebViewActivityNabil::class.java, start).setup().get()
        activity.paymentResult(pageResult(pageUrl))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        val nabil = Gson().fromJson(shadowOf(activity).resultIntent.getStringExtra("data"), NabilResponse::class.java)
        val verify = runBlocking { CustomerRepo(app).sendDataNabilPaymentCallBack(txnId, nabil) }
        assertEquals(AppResult.Status.SUCCESS, verify.status)
        assertEquals("Success", verify.response!!.status)
        assertTrue(ticketIssued())
    }
}
