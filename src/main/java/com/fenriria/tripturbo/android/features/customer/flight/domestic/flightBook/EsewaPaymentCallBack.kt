/*
 * Handles the result returned by the eSewa payment screen and updates the booking screen state to
 * match. On RESULT_OK it shows a loading message, logs purchase analytics and decodes the
 * confirmation JSON. When a reference id is found it hands it to sendDataEsewaCallBack; otherwise
 * it shows a support error and stops loading. Cancellation shows a cancelled message, and result
 * code 2 shows the raw confirmation extra as an error. The state is published through setState at
 * the end.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.EsewaPaymentResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal suspend fun DomesticFlightBookVM.esewaPaymentCallBack(
    activityResult: ActivityResult,
    appContext: Context
) {
    // Cleared before the result code is examined, so the payment-open flag is off whichever branch
    // runs.
    state.isEsewaPaymentOpen.value =
        DomesticFlightBookScreenState.OnEsewaPaymentOpen(run = false)
    when (activityResult.resultCode) {
        Activity.RESULT_OK -> {
            state.isPaymentSuccess.value = true
            state.isLoading.value =
                ScreenState.LOADING(run = true, message = "Preparing ticket please wait")
            // Both purchase loggers and the Firebase event fire on OK before the confirmation is
            // checked, so they record a purchase even when no reference id follows.
            logFacebookEventsFlightPurchase(appContext, "Esewa")
            customFlightPurchase(appContext, "Esewa")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(application)
            val data = activityResult.data?.getStringExtra("com.esewa.android.sdk.paymentConfirmation")
            val params = ParametersBuilder()
            // A missing confirmation extra is sent as the text "null", since toString is called on
            // a nullable String.
            params.param("payment_data", data.toString())
            firebaseAnalytics.logEvent("purchase", params.bundle)
            // With no result Intent this block is skipped, so loading stays on and no error is
            // shown.
            activityResult.data?.let { resultData ->
                val confirmation =
                    resultData.getStringExtra("com.esewa.android.sdk.paymentConfirmation")
                AppLogger.log(message = "RESULT_OK$confirmation")
                // Keys the app does not read are skipped; malformed JSON throws
                // SerializationException, which is caught and gives no result.
                val json = Json { ignoreUnknownKeys = true }
                val result = try {
                    confirmation?.let { json.decodeFromString<EsewaPaymentResponse>(it) }
                } catch (e: SerializationException) {
                    AppLogger.log(message = "RESULT_OK decode failed ${e.message}")
                    null
                }
                // The callback is sent only when both transactionDetails and referenceId are
                // present. Otherwise (a null confirmation on OK too) payment went through with
                // nothing to verify: the user is sent to support and loading stops.
                val ref = result?.transactionDetails?.referenceId
                if (ref != null) {
                    sendDataEsewaCallBack(referenceId = ref)
                } else {
                    state.isError.value =
                        ScreenState.ERROR(
                            run = true,
                            error = "Payment is done but there is some problem," +
                                    " so contact in our customer support"
                        )
                    state.isLoading.value = ScreenState.LOADING(run = false)
                    setState(state = state)
                }
            }
        }
        // Loading is not touched here; only the payment flag and the cancelled message change.
        Activity.RESULT_CANCELED -> {
            state.isPaymentSuccess.value = false
            AppLogger.log(message = "RESULT_CANCELED ${activityResult.data}")
            state.isCancelled.value =
                ScreenState.CANCELLED(run = true, message = "Payment Cancelled.")
            setState(state = state)
            setState(state = state)
        }
        // eSewa result code for invalid payment extras
        2 -> {
            state.isPaymentSuccess.value = false
            val resultIntentData =
                activityResult.data?.getStringExtra("com.esewa.android.sdk.paymentConfirmation")
            AppLogger.log(message = "RESULT_EXTRAS_INVALID $resultIntentData")
            // Loading stops here; the error text is the raw extra, or "null" when the extra is
            // missing.
            state.isLoading.value = ScreenState.LOADING(run = false)
            state.isError.value =
                ScreenState.ERROR(run = true, error = resultIntentData.toString())
        }
    }

    // Also runs for result codes not matched above, which only clear the payment-open flag.
    setState(state = state)
}
