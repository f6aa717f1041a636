/*
 * Handles the result that comes back from the HBL card payment web view. The open flag is cleared
 * first. On success a purchase event is logged in NPR, and if a booking response with a txnId
 * exists, that id goes to the view model's HBL callback request along with the context. Cancel and
 * error results set the matching screen state, and setState runs at the end of every path. Unlike
 * the other gateway handlers here, invoke does not suspend.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.app.Activity
import android.content.Context

import androidx.activity.result.ActivityResult

import com.fenriria.tripturbo.android.customtab.WebviewActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

internal class EventOnHblCardPaymentCallBack(
    private val vm: ActivityTicketConformationVM,
    private val result: ActivityResult,
    private val context: Context
) {
    operator fun invoke() {
        vm.state.isHblCardPaymentOpen.value = ActivityTicketConformationScreenState.OnHblCardPaymentOpen(false)
        if (result.resultCode == Activity.RESULT_OK) {
            vm.state.isLoading.value = ScreenState.LOADING(true, "preparing ticket Please Wait")
            vm.logFacebookEventsActivityPurchase(context, "NPR","HBL")
            vm.state.createBookingResponse.value?.let {
               it.txnId?.let { bookingId ->
                   vm.sendDataHblPaymentCallBack(
                       bookingId,context
                   )
               }
            }
        }
        else if (result.resultCode == Activity.RESULT_CANCELED) {
            vm.state.isCancelled.value =
                ScreenState.CANCELLED(
                    true,
                    "Payment Cancelled."
                )
            
            vm.setState(vm.state)
        }
        else if (result.resultCode == WebviewActivity().ERROR) {
            // The error message is the "action" extra, so a missing extra appears as the text
            // "null".
            result.data?.let { result ->
                val action = result.getStringExtra("action")
                AppLogger.log("HBL Launcher price" + action.toString())
                vm.state.isError.value = ScreenState.ERROR(true,action.toString())
            }
        }
        vm.setState(vm.state)
    }
}
