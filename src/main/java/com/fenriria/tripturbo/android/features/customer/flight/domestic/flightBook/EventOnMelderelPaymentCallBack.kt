/*
 * Turns the Melderel payment screen result into screen state. On success it reads the token,
 * product identity and amount extras, logs purchase events and passes the extras to
 * sendDataMelderelCallBack. If any of them is missing, it shows a customer-support error instead.
 * The cancel result and the activity's ERROR code set a cancel or error message, and setState
 * publishes the state at the end.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult

import com.fenriria.tripturbo.android.features.customer.paymentGateway.MelderelTripTurboActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Handles the Melderel payment screen result. The open flag is reset before branching on the result
 * code.
 */
suspend fun DomesticFlightBookVM.eventOnMelderelPaymentCallBack(result: ActivityResult, context: Context) {
    state.isMelderelPaymentOpen.value =
        DomesticFlightBookScreenState.OnMelderelPaymentOpen(
            run = false
        )
    if (result.resultCode == Activity.RESULT_OK) {
        state.isPaymentSuccess.value = true
        state.isLoading.value = ScreenState.LOADING(
            true,
            "preparing ticket Please Wait"
        )
        val data: Intent? = result.data
        val idx = data?.getStringExtra("idx")
        // getLongExtra returns 0 when the "amount" extra is absent, so amount is null only when
        // there is no result data at all; a missing amount is sent as 0 rather than caught by the
        // null check below.
        val amount = data?.getLongExtra("amount", 0)
        val mobile = data?.getStringExtra("mobile")
        val product_identity = data?.getStringExtra("productIdentity")
        val product_name = data?.getStringExtra("productName")
        val token = data?.getStringExtra("token")
        // Both purchase events are logged before the extras are checked, so they fire on every OK
        // result, even when the callback cannot be sent.
        logFacebookEventsFlightPurchase(context,"MELDEREL")
        customFlightPurchase(context,"Esewa")
        if (token != null && product_identity != null && amount != null) {
            sendDataMelderelCallBack(
                token,
                product_identity,
                amount
            )
        } else {
            state.isError.value =
                ScreenState.ERROR(
                    true,
                    "Payment is done but there is some problem, so contact in our customer support"
                )
            // Loading is switched off only on this failure path; when the callback is sent, this
            // handler leaves the loading state set.
            state.isLoading.value =
                ScreenState.LOADING(
                    false
                )
            setState(state)
        }
    } else if (result.resultCode == Activity.RESULT_CANCELED) {
        state.isPaymentSuccess.value = false
        state.isCancelled.value = ScreenState.CANCELLED(
            true,
            "Payment Cancelled."
        )
        setState(state)
        setState(state)
    } else if (result.resultCode == MelderelTripTurboActivity().ERROR) {
        state.isPaymentSuccess.value = false
        val data = result.data
        // The error text comes from the "data" extra. Without result data, no error message is
        // set.
        if (data != null) {
            val price = data.getStringExtra("data")
            AppLogger.log("melderelLauncher price" + price)
            state.isError.value =
                ScreenState.ERROR(
                    true,
                    price.toString()
                )
        }
    }
    setState(state)
}
