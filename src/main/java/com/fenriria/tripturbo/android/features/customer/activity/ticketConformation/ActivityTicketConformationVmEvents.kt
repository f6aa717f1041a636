/*
 * Routes ticket-confirmation screen events to ActivityTicketConformationVM. Many handlers launch
 * work in the view model's viewModelScope. That work either calls the view model's helpers or
 * invokes a payment handler object built around vm. Several handlers then push vm.state through
 * setState so observers see the fields just changed. The initiate-checkout handlers instead log an
 * analytics event right away, choosing a currency and a provider label.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.PassengerData
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; shared screen state lives in vm.state and is changed only through vm.
 */
class ActivityTicketConformationVmEvents(val vm: ActivityTicketConformationVM) : IActivityTicketConformationVm {

    override fun eventOnSetData(data: PassengerData) {
        vm.viewModelScope.launch {
            // The session is set and the passenger data applied before creatingBooking runs, all in
            // order inside one coroutine.
            vm.setSession()
            vm.setPassengerData(data)
            // setState runs only after creatingBooking returns, and it pushes the same vm.state
            // object so observers see whatever creatingBooking changed in it.
            vm.creatingBooking(data).also { vm.setState(vm.state) }
        }
    }

    override fun eventOnFetchData(data: CheckBookingAvailabilityRequest) {
        TODO("Not yet implemented")
    }

    override fun eventValidation(message: String) {
        // Runs on the caller's thread with no coroutine: the message is stored as ERROR(true,
        // message) and the state is pushed at once.
        vm.state.isError.value = ScreenState.ERROR(true, message)
        vm.setState(vm.state)
    }

    override fun selectPaymentMethod() {
        vm.viewModelScope.launch {
            // LOADING(false) is written first, then the participants request is sent before the
            // contact detail request; the state is pushed only after both calls return.
            vm.state.isLoading.value = ScreenState.LOADING(false)
            vm.sendParticipantsDataRequest()
            vm.sendContactDetailRequest()
            vm.setState(vm.state)
        }
    }
    override fun AddContactDetail() {
        vm.viewModelScope.launch {
           // AddContactDetail(vm) builds a handler around the view model, and the trailing ()
           // invokes it inside viewModelScope.
           AddContactDetail(vm)()
        }
    }

    override fun eventOnEsewaPaymentCallBack(
        result: ActivityResult, context: Context
    ) {
        try {
            vm.viewModelScope.launch {
                // The Esewa result and context go to a handler object built for this vm, which is
                // invoked inside the launched coroutine.
                EventOnEsewaPaymentCallBack(vm,result, context)()
            }
        } catch (e: Exception) {
            // A null exception message falls back to the fixed text, so the error state always
            // carries a string.
            vm.state.isError.value = ScreenState.ERROR(true, e.message ?: "Something went wrong")
            vm.setState(vm.state)
        }
    }

    /**
     * Uses the same launch-and-invoke pattern as the Esewa callback, with a Melderel handler.
     */
    override fun eventOnMelderelPaymentCallBack(result: ActivityResult, context: Context) {
        try {
            vm.viewModelScope.launch {
                EventOnMelderelPaymentCallBack(vm,result,context)()
            }
        } catch (e: Exception) {
            vm.state.isError.value = ScreenState.ERROR(true, e.message ?: "Something went wrong")
            vm.setState(vm.state)
        }
    }

    override fun eventOnHblCardPaymentCallBack(result: ActivityResult,context: Context) {
        try {
              vm.viewModelScope.launch {
                EventOnHblCardPaymentCallBack(vm,result, context)()
            }
        } catch (e: Exception) {
            vm.state.isError.value = ScreenState.ERROR(true, e.message ?: "Something went wrong")
            vm.setState(vm.state)
        }
    }

    override fun eventOnSendHblCardPaymentURL(type: String) {
        vm.viewModelScope.launch {
            // The type string goes straight to sendDataOnHblPaymentUrl; this handler writes no
            // state itself.
            vm.sendDataOnHblPaymentUrl(type)
        }
    }

    override fun eventNabilCardPaymentCallBack(result: ActivityResult, context: Context) {
        try {
            vm.viewModelScope.launch {
                EventNabilCardPaymentCallBack(vm,result,context)()
            }
        } catch (e: Exception) {
            vm.state.isError.value = ScreenState.ERROR(true, e.message ?: "Something went wrong")
            vm.setState(vm.state)
        }
    }

    override fun eventOnSendNabilPaymentURL(currencyType: String) {
        vm.viewModelScope.launch {
            vm.sendDataOnNabilPayment(currencyType)
        }
    }

    override fun melderelInitiateCheckOut(context: Context, selectedCountry: String) {
        // The Melderel, Esewa and Nabil checkouts always log NPR; only HBL picks its currency from
        // the country.
        vm.logFacebookEventsActivityInitiateCheckOut(context, "NPR", "MELDEREL", selectedCountry)
    }

    override fun eswaInitiateCheckOut(context: Context, selectedCountry: String) {
        vm.logFacebookEventsActivityInitiateCheckOut(context, "NPR", "Esewa", selectedCountry)
    }

    override fun HBLInitiateCheckOut(context: Context, selectedCountry: String) {
        // Compares against the localized nepal string, so selectedCountry must come from the same
        // resources: the Nepal label gives NPR, and any other country gives USD.
        val currency = if (selectedCountry == context.getString(R.string.nepal)) "NPR" else "USD"

        vm.logFacebookEventsActivityInitiateCheckOut(context, currency, "HBL", selectedCountry)
    }

    override fun NABILInitiateCheckOut(context: Context, selectedCountry: String) {
        vm.logFacebookEventsActivityInitiateCheckOut(context, "NPR", "Nabil", selectedCountry)
    }


}
