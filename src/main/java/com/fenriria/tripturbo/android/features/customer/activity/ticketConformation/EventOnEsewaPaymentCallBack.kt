/*
 * Handles the result that comes back from the eSewa payment screen. After marking that screen
 * closed, a successful result logs a purchase event in NPR and decodes the payment-confirmation
 * extra with kotlinx.serialization. When the decoded response carries a transaction referenceId,
 * the response goes to the view model's eSewa callback request. Cancellation and result code 2 set
 * the cancelled or error state. Every path ends with setState so observers see the changed state.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.app.Activity
import android.content.Context

import androidx.activity.result.ActivityResult

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.EsewaPaymentResponse
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal class EventOnEsewaPaymentCallBack(
    private val vm: ActivityTicketConformationVM,
    private val result: ActivityResult,
    private val context: Context
) {
    suspend operator fun invoke() {
        vm.state.isEsewaPaymentOpen.value = ActivityTicketConformationScreenState.OnEsewaPaymentOpen(false)

        if (result.resultCode == Activity.RESULT_OK) {
            // Loading is switched on before decoding starts. Only the failure branch below
            // switches it off again; on the success path this class leaves it on.
            vm.state.isLoading.value = ScreenState.LOADING(true, "preparing ticket Please Wait")
            vm.logFacebookEventsActivityPurchase(context, "NPR","Esewa")
            val msg = result.data?.getStringExtra("com.esewa.android.sdk.paymentConfirmation")
            // If the extra is missing, nothing is decoded, and neither the callback nor the error
            // state is set.
            msg?.let {
                // Keys the app does not read are skipped; malformed JSON gives no response.
                val json = Json { ignoreUnknownKeys = true }
                // A SerializationException is caught and turned into null, so bad input lands in
                // the error branch below instead of escaping the coroutine.
                val response = try {
                    json.decodeFromString<EsewaPaymentResponse>(it)
                } catch (e: SerializationException) {
                    AppLogger.log("RESULT_OK decode failed ${e.message}")
                    null
                }
                val ref = response?.transactionDetails?.referenceId
                // Without a referenceId no callback is sent; loading stops and the user is sent to
                // support.
                if (response != null && ref != null) {
                    vm.sendDataEsewaCallBack(
                        request = response,referenceId = ref
                    )
                } else {
                    vm.state.isError.value = ScreenState.ERROR(
                        true,
                        "Payment is done but there is some problem, so contact in our customer support"
                    )
                    vm.state.isLoading.value = ScreenState.LOADING(false)
                }
            }
        }
        else if (result.resultCode == Activity.RESULT_CANCELED) {
            AppLogger.log("PAYMENT CANCELLED")
            val data = result.data
            AppLogger.log("RESULT_CANCELED $data")
            vm.state.isCancelled.value =
                ScreenState.CANCELLED(
                    true,
                    "Payment Cancelled."
                )
            
            vm.setState(vm.state)
        }
        // result code 2: the payment extras were invalid
        else if (result.resultCode == 2) {
            val data = result.data?.getStringExtra("com.esewa.android.sdk.paymentConfirmation")
            AppLogger.log("RESULT_EXTRAS_INVALID $data")
            // If the extra is absent, toString gives the text "null" as the message.
            vm.state.isError.value = ScreenState.ERROR(true,data.toString())
        }
        vm.setState(vm.state)
    }
}
