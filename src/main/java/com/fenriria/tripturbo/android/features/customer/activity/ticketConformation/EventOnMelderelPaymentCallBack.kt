/*
 * Handles the result that comes back from the Melderel payment activity. On success it reads the
 * payment fields from the result extras, logs them along with a purchase event, and switches
 * loading on. When a token, a product identity and a non-negative amount are all present, it sends
 * them to the view model's Melderel callback request. Cancellation sets the cancelled state, and
 * the activity's ERROR code sets the error state from the "data" extra.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.app.Activity
import android.content.Context

import androidx.activity.result.ActivityResult

import com.fenriria.tripturbo.android.features.customer.paymentGateway.MelderelTripTurboActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

internal class EventOnMelderelPaymentCallBack(
    private val vm: ActivityTicketConformationVM,
    private val result: ActivityResult,
    private val context: Context
) {
    suspend operator fun invoke() {
        vm.state.isMelderelPaymentOpen.value = ActivityTicketConformationScreenState.OnMelderelPaymentOpen(false)

        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val id = data?.getStringExtra("idx")
            // getLongExtra falls back to 0 when the extra is absent, so amount is null only when
            // there is no result Intent at all.
            val amount = data?.getLongExtra("amount",0)
            val mobile = data?.getStringExtra("mobile")
            val productIdentity = data?.getStringExtra("productIdentity")
            val productName = data?.getStringExtra("productName")
            val token = data?.getStringExtra("token")
            AppLogger.log("melderelLauncher price amount " + amount.toString())
            AppLogger.log("melderelLauncher price id " + id.toString())
            AppLogger.log("melderelLauncher price mobile " + mobile.toString())
            AppLogger.log("melderelLauncher price productIdentity " + productIdentity.toString())
            AppLogger.log("melderelLauncher price product Name " + productName.toString())
            // Only whether a token arrived is logged, never its value.
            AppLogger.log("melderelLauncher price token received " + (token != null))
            vm.logFacebookEventsActivityPurchase(context, "NPR","MELDEREL")

            vm.state.isLoading.value = ScreenState.LOADING(true, "preparing ticket Please Wait")
            // If any required field is missing, the callback is skipped, but the loading state set
            // just above stays on.
            if (token != null && productIdentity != null && amount != null && amount >= 0) {
                vm.sendDataMelderelCallBack(
                    request = token,
                    productIdentity = productIdentity,
                    amount = amount
                )
            }
            vm.setState(vm.state)
        }
        else if (result.resultCode == Activity.RESULT_CANCELED) {
            vm.state.isCancelled.value =
                ScreenState.CANCELLED(
                    true,
                    "Payment Cancelled."
                )
            
            vm.setState(vm.state)
        }
        else if (result.resultCode == MelderelTripTurboActivity().ERROR) {
            val data = result.data
            AppLogger.log("RESULT_CANCELED $data")
            AppLogger.log("RESULT_EXTRAS_INVALID $data")
            // The message is the "data" extra; if that extra or the whole Intent is absent, the
            // message becomes the text "null".
            vm.state.isError.value = ScreenState.ERROR(true,data?.getStringExtra("data").toString())
        }

    }
}
