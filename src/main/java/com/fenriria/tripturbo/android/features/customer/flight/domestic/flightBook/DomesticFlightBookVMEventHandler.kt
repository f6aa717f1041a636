/*
 * Routes the domestic flight booking screen's intents and UI events to a DomesticFlightBookVM. It
 * holds no booking data of its own: uiState reads through to the view model, and every state
 * change is written into vm.state and then passed to setState. Most events launch their work in
 * the view model's viewModelScope, so suspending view model calls never run on the caller. The
 * gateway payment callbacks share one shape: they launch the view model's handler and, if an
 * exception is caught, store an ERROR ScreenState carrying its message.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each override forwards to the vm given here, so one handler serves one view model instance.
 */
class DomesticFlightBookVMEventHandler(var vm: DomesticFlightBookVM) :
    IDomesticFlightBookVm {
    override val uiState get() = vm.uiStateUI
    // The flight data comes with the activity's extras, so the screen is there from the start.
    override val asyncOperation = MutableStateFlow<AsyncOperation>(AsyncOperation.Success)
    /**
     * Built with default arguments, so it has no replay and an event emitted while nothing
     * collects is not seen later.
     */
    override val mExternalEvent = MutableSharedFlow<MExternalEvent>()

    /**
     * The when needs no else because it covers both intent types.
     */
    override fun processIntent(intent: DomesticFlightBookIntent) {
        when (intent) {
            is DomesticFlightBookIntent.UpdateDate ->
                if (intent.type == "return") vm.state.returnDate.value = intent.newDate
                else vm.state.departureDate.value = intent.newDate
            is DomesticFlightBookIntent.GetFlightData -> asyncOperation.value = AsyncOperation.Success
        }
    }

    override fun eventOnSetFlightInformation(
        flightData: DomesticFlightSearchResponse.FlightsData,
        flightReserved: FlightReserveResponse,
        passengerNationality: String,
        agencyCommission: String
    ) {
        vm.viewModelScope.launch {
            // The call passes agencyCommission before passengerNationality, the reverse of this
            // method's parameter order, so the argument positions must match
            // eventOnSetFlightInformation's signature.
            vm.eventOnSetFlightInformation(flightData, flightReserved, agencyCommission,passengerNationality)
        }
    }

    /**
     * Fills both legs, the passenger lists and the summed prices into state, then publishes them
     * with one setState at the end.
     */
    override fun eventOnSetFlightInformationRoundTrip(
        flightData: DomesticFlightSearchResponse.FlightsData,
        flightReserved: FlightReserveResponse,
        returnFlightRequest: DomesticFlightSearchResponse.FlightsData,
        passengerNationality: String,
        agencyCommission: String,
        returnAgencyCommission: String
    ) {
        vm.viewModelScope.launch {
            vm.apply {
                // Both calls finish inside this coroutine before any state field below is written.
                setSession()
                sendBillingAddressList()

                state.isRoundTrip.value = true
                state.roundTripFlightDetail.value = returnFlightRequest
                // The flightId and flightDate of both legs must be non-null, or the coroutine
                // throws NullPointerException before setState runs.
                state.returnFlightId.value = returnFlightRequest.flightId!!
                state.returnDate.value = returnFlightRequest.flightDate!!
                state.agencyCommission.value = agencyCommission

                // A null count becomes 0, but a non-numeric string throws NumberFormatException;
                // for example adult "2" with child null gives 2 passengers.
                val numberOfAdult = flightData.adult?.toInt() ?: 0
                val numberOfChild = flightData.child?.toInt() ?: 0
                val numberOfPassengers = numberOfAdult + numberOfChild
                state.onwayFlightDetail.value = flightData
                state.oneWayFlightReservationDetail.value = flightReserved
                state.numberOfPassengers.value = numberOfPassengers
                state.flightId.value = flightData.flightId!!
                state.departureDate.value = flightData.flightDate!!
                state.returnAgencyCommission.value = returnAgencyCommission
                // The adult list is cleared and the child list is replaced with a new one before
                // entries are added.
                state.adultPassengerList.value.clear()
                // With zero adults the range 1..0 is empty and nothing is added; every new entry
                // gets the same passengerNationality.
                for (i in 1..numberOfAdult) {
                    state.adultPassengerList.value.add(AdultPassengerState().apply {
                        this.nationality.value = passengerNationality
                    })
                }
                state.childPassengerList.value = arrayListOf()
                // The child list ends with exactly numberOfChild entries.
                for (i in 1..numberOfChild) {
                    state.childPassengerList.value!!.add(ChildPassengerState().apply {
                        this.nationality.value = passengerNationality
                    })
                }

                // Each total adds the onward leg to the return leg, for example 5000 plus 4500
                // gives 9500, and is stored as its toString form; a null on either leg throws.
                val totalPrice = flightData.totalPrice!! + returnFlightRequest.totalPrice!!
                state.totalPrice.value = totalPrice.toString()
                val totalPriceAfterDiscount =
                    flightData.totalCommissionedCost!! + returnFlightRequest.totalCommissionedCost!!
                state.totalPriceAfterDiscount.value = totalPriceAfterDiscount.toString()
                val totalDiscount =
                    flightData.discountAmount!! + returnFlightRequest.discountAmount!!
                state.totalDiscount.value = totalDiscount.toString()

                // The same mutated state object is passed back, after every field above is set.
                setState(state)
            }
        }
    }

    /**
     * Shows errorMessage as the screen's error through the same state and setState path as the
     * payment failures.
     */
    override fun eventValidation(errorMessage: String) {
        vm.viewModelScope.launch {
            vm.apply {
                state.isError.value = ScreenState.ERROR(true, errorMessage)
                setState(state)
            }
        }
    }

    /**
     * On a caught exception it prints the trace, records it to Crashlytics and shows e.message, or
     * "something went wrong" when that is null.
     */
    override fun eventOnEsewaPaymentCallBack(result: ActivityResult, context: Context) {
        try {
            vm.viewModelScope.launch {
                vm.esewaPaymentCallBack(result, context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
            vm.apply {
                state.isError.value = ScreenState.ERROR(
                    true,
                    e.message ?: "something went wrong"
                )
                setState(state)
            }
        }
    }

    /**
     * Handles errors like the eSewa callback but does not record to Crashlytics.
     */
    override fun eventOnMelderelPaymentCallBack(result: ActivityResult, context: Context) {
        try {
            vm.viewModelScope.launch {
                vm.eventOnMelderelPaymentCallBack(result, context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            vm.apply {
                state.isError.value = ScreenState.ERROR(
                    true,
                    e.message ?: "something went wrong"
                )
                setState(state)
            }
        }
    }

    override fun eventOnHblCardPaymentCallBack(result: ActivityResult, context: Context) {
        try {
            vm.viewModelScope.launch {
                vm.eventOnHblCardPaymentCallBack(result, context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            vm.apply {
                state.isError.value = ScreenState.ERROR(
                    true,
                    e.message ?: "something went wrong"
                )
                setState(state)
            }
        }
    }

    override fun eventOnSendHblCardPaymentURL(currency: String) {
        vm.viewModelScope.launch {
            vm.eventOnSendHblCardPaymentURL(currency)
        }
    }

    /**
     * Its catch neither prints nor records the exception, and its fallback message starts with a
     * capital letter.
     */
    override fun eventNabilCardPaymentCallBack(result: ActivityResult, context: Context) {
        try {
            vm.viewModelScope.launch {
                vm.nabilCardPaymentCallBack(result, context)
            }
        } catch (e: Exception) {
            vm.apply {
                state.isError.value = ScreenState.ERROR(
                    true,
                    e.message ?: "Something went wrong"
                )
                setState(state)
            }
        }
    }

    override fun eventOnSendNabilPaymentURL(currencyType: String) {
        vm.viewModelScope.launch {
            vm.eventOnSendNabilPaymentURL(currencyType)
        }

    }

    override fun eventOnCreateDomesticFlightBooking() {
        vm.viewModelScope.launch {
            vm.createDomesticFlightBooking()
        }
    }

    override fun eventOnCreateBillingAddress() {
        vm.viewModelScope.launch {
            vm.createBillingAddress()
        }
    }

    /**
     * The four checkout loggers run at once, not in a coroutine, and pass "NPR" with a gateway
     * label.
     */
    override fun melderelInitiateCheckOut(context: Context) {
        vm.logFacebookEventsFlightInitiateCheckOut(context, "NPR", "MELDEREL")
    }

    override fun eswaInitiateCheckOut(context: Context) {
        vm.logFacebookEventsFlightInitiateCheckOut(context, "NPR", "Esewa")
    }

    override fun HBLInitiateCheckOut(context: Context) {
        vm.logFacebookEventsFlightInitiateCheckOut(context, "NPR", "HBL")
    }

    override fun NABILInitiateCheckOut(context: Context) {
        vm.logFacebookEventsFlightInitiateCheckOut(context, "NPR", "Nabil")
    }
}
