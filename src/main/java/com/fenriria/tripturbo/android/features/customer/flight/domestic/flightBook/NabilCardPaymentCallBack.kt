/*
 * Handles the result of the Nabil card payment web view for a domestic flight booking. On
 * RESULT_OK it shows a loading message, parses the "data" extra as a NabilResponse with Gson and
 * sends it with the first booking's txnId to sendNabilCallBackURL. Cancellation shows a cancelled
 * message, and WebviewActivity's ERROR code shows the "action" extra as an error. State is
 * published through setState after every branch.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenriria.tripturbo.android.customtab.WebviewActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.DomesticFlightBookingResponse
import com.fenriria.tripturbo.shared.dto.NabilResponse
import com.fenriria.tripturbo.shared.log.AppLogger

internal suspend fun DomesticFlightBookVM.nabilCardPaymentCallBack(
    activityResult: ActivityResult,
    appContext: Context
) {
    state.isNabilCardPaymentOpen.value =
        DomesticFlightBookScreenState.OnNabilCardPaymentOpen(run = false)
    when (activityResult.resultCode) {
        Activity.RESULT_OK -> {
            state.isPaymentSuccess.value = true
            state.isLoading.value =
                ScreenState.LOADING(run = true, message = "preparing ticket Please Wait")

            (state.flightBooking.value as List<DomesticFlightBookingResponse>?)?.let {
                // Only the first booking is used. A null list, a null first entry or a null txnId
                // sends no callback and leaves loading on, and an empty list makes it[0] throw.
                it[0]?.let { data ->
                    data.txnId?.let { txnId ->
                        val paymentData = activityResult.data?.getStringExtra("data")
                        // Gson returns null for a null or empty string, so model can be null when
                        // the "data" extra is missing.
                        val model = Gson().fromJson<NabilResponse>(
                            paymentData,
                            object : TypeToken<NabilResponse>() {}.type
                        )
                        AppLogger.log(message = "DATA FOR CALLBACK = ${GsonUtils.toString(model)}")
                        sendNabilCallBackURL(
                            txnId = txnId,
                            data = model,
                            context = appContext
                        )
                    }
                }
            }

        }
        Activity.RESULT_CANCELED -> {
            state.isPaymentSuccess.value = false
            state.isCancelled.value =
                ScreenState.CANCELLED(run = true, message = "Payment Cancelled.")
            setState(state = state)
            setState(state = state)
        }
        WebviewActivity().ERROR -> {
            state.isPaymentSuccess.value = false
            // Without a result Intent no error is set, so only the payment flags change.
            activityResult.data?.let { resultData ->
                val action = resultData.getStringExtra("action")
                AppLogger.log(message = "HBL Launcher price${action}")
                state.isError.value =
                    ScreenState.ERROR(run = true, error = action.toString())
            }
        }
    }

    setState(state = state)
}
