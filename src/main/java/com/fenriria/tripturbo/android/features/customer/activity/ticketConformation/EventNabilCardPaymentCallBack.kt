/*
 * Handles the result that comes back from the Nabil card payment screen and updates the shared
 * view-model state to match. It first marks the payment screen as closed and then branches on the
 * result code. On success it parses the returned JSON into a NabilResponse and passes it, with the
 * booking's txnId, to the view model's callback request. Cancel and error results set the matching
 * screen state, and every branch ends by pushing the changed state back through setState.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.app.Activity
import android.content.Context

import androidx.activity.result.ActivityResult

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenriria.tripturbo.android.customtab.WebViewActivityNabil
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.NabilResponse
import com.fenriria.tripturbo.shared.log.AppLogger

internal class EventNabilCardPaymentCallBack(
    private val vm: ActivityTicketConformationVM,
    private val result: ActivityResult,
    private val context: Context
) {
    suspend operator fun invoke() {
        vm.state.isNabilCardPaymentOpen.value = ActivityTicketConformationScreenState.OnNabilCardPaymentOpen(false)
        if (result.resultCode == Activity.RESULT_OK) {
            vm.state.isLoading.value = ScreenState.LOADING(true, "Preparing ticket. Please wait.")

            // Nothing is sent unless a booking response with a txnId already exists; either way,
            // the loading state set above stays on.
            vm.state.createBookingResponse.value?.let {
                it.txnId?.let { bookingId ->
                    val data = result.data?.getStringExtra("data")
                    // The "data" extra holds a JSON string, and Gson builds the NabilResponse from
                    // it, using a TypeToken to name the target type.
                    val nabilResponse = Gson().fromJson<NabilResponse>(
                        data,
                        object : TypeToken<NabilResponse>() {}.type
                    )
                    AppLogger.log("DATA FOR CALLBACK = " + GsonUtils.toString(nabilResponse))
                    vm.sendNabilCallBackURL(bookingId, nabilResponse, context)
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
        else if (result.resultCode == WebViewActivityNabil().ERROR) {
            result.data?.let { result ->
                val action = result.getStringExtra("action")
                AppLogger.log("Nabil Launcher price" + action.toString())
                // The error message is the "action" extra, so a missing extra shows up as the text
                // "null".
                vm.state.isError.value = ScreenState.ERROR(true,action.toString())
            }
        }
        vm.setState(vm.state)
    }
}
