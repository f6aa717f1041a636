/*
 * Handles the result of the HBL card payment screen. It first closes the open flag. On success it
 * shows a loading state and passes the first booking's transaction id to
 * sendDataHblPaymentCallBack. On cancel it sets a cancelled message, and on the activity's ERROR
 * code it shows the "action" extra as the error text. setState then publishes the changes.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.app.Activity
import android.content.Context

import androidx.activity.result.ActivityResult

import com.fenriria.tripturbo.android.customtab.WebviewActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

suspend fun DomesticFlightBookVM.eventOnHblCardPaymentCallBack(result: ActivityResult, context: Context) {
    state.isHblCardPaymentOpen.value =
        DomesticFlightBookScreenState.OnHblCardPaymentOpen(
            run = false
        )
    if (result.resultCode == Activity.RESULT_OK) {
        state.isPaymentSuccess.value = true
        state.isLoading.value = ScreenState.LOADING(
            true,
            "preparing ticket Please Wait"
        )
        (state.flightBooking.value)?.get(0)?.txnId?.let {
            sendDataHblPaymentCallBack(
                it,
                context
            )
        }
    } else if (result.resultCode == Activity.RESULT_CANCELED) {
        state.isPaymentSuccess.value = false
        state.isCancelled.value = ScreenState.CANCELLED(
            true,
            "Payment Cancelled."
        )
        setState(state)
        setState(state)
    } else if (result.resultCode == WebviewActivity().ERROR) {
        state.isPaymentSuccess.value = false
        val data = result.data
        if (data != null) {
            val price = data.getStringExtra("action")
            AppLogger.log("HBL Launcher price" + price)
            state.isError.value =
                ScreenState.ERROR(
                    true,
                    price.toString()
                )
        }
    }
    setState(state)
}
