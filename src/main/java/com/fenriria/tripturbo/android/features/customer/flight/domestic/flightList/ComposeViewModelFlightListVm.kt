/*
 * Bridges UI events to DomesticFlightListVM. Each override either launches a suspending view-model
 * call in viewModelScope or edits the shared screen state's value holders directly. State edits
 * change viewModel.state in place, and most then pass that same object back through setState so
 * observers see the change; the sort and filter handlers only write the values. Picking a flight
 * drives two bottom sheets, detail and book, whose visibility is held as wrapper objects carrying
 * a Boolean.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.AirLine
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.model.SortFlight
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import kotlinx.coroutines.launch

class ComposeViewModelFlightListVm(private val viewModel: DomesticFlightListVM) :
    IDomesticFlightListVm {
    override fun fetchFlightList(
        request: DomesticFlightSearchRequest,
        departure: String,
        arrival: String
    ) {
        // The fetch is launched rather than called so this non-suspending callback can start it;
        // it runs in the view model's scope and is cancelled with it.
        viewModel.viewModelScope.launch {
            viewModel.fetchFlightList(request, departure, arrival)
        }
    }

    override fun fetchRoundTripFlightList(request: DomesticFlightSearchRequest) {
        viewModel.viewModelScope.launch {
            // Compares the stored outbound departure date with the return request's departure
            // date; a negative difference shows an error instead of sending the request.
            // request.departureDate must be non-null, because the !! throws otherwise.
            if (DateAndTimeUtils.getDifferenceBetweenDate(viewModel.state.departureDate.value, request.departureDate!!) < 0) {
                viewModel.state.apply {
                    isError.value = ScreenState.ERROR(
                        run = true,
                        error = viewModel.application.resources.getString(R.string.return_date_should_be_greater_then_departure_date)
                    )
                }
                // The state object was changed in place, so it is passed back to setState to
                // publish the error.
                viewModel.setState(viewModel.state)
            }else {
                viewModel.setStateAndSendRequestReturnFlight(request)
            }
        }
    }

    override fun eventOnClickFlightDetail(data: DomesticFlightSearchResponse.FlightsData?) {
        viewModel.state.apply {
            selectedFlightForDetail.value = data
            // Null data is stored as it is, since nothing here checks it before the detail sheet
            // is opened.
            showPickFlightDetail.value = DomesticFlightListScreenState.PickBottomSheetFlightDetail(true)
        }
        viewModel.setState(viewModel.state)
    }

    override fun eventOnClickFlightDetailForBook(data: DomesticFlightSearchResponse.FlightsData?) {
        viewModel.state.apply {
            selectedFlight.value = data
            showPickBSBook.value = DomesticFlightListScreenState.PickBottomSheetBook(true)
            // The detail sheet is closed in the same update that opens the book sheet, so one
            // setState call switches from one sheet to the other.
            showPickFlightDetail.value = DomesticFlightListScreenState.PickBottomSheetFlightDetail(false)
        }
        viewModel.setState(viewModel.state)
    }

    override fun eventOnClickRoundTripFlightDetailForBook(data: DomesticFlightSearchResponse.FlightsData) {
        viewModel.state.apply {
            // The return leg goes to returnSelectedFlight and leaves selectedFlight from the
            // outbound pick; the detail sheet flag is not touched here.
            returnSelectedFlight.value = data
            showPickBSBook.value = DomesticFlightListScreenState.PickBottomSheetBook(true)
        }
        viewModel.setState(viewModel.state)
    }
    
    override fun eventOnRouteToBookActivity() {
        viewModel.viewModelScope.launch {
            viewModel.eventOnRouteToBookActivity()
        }
    }

    override fun eventOnRouteToBookActivityRoundTrip() {
        viewModel.viewModelScope.launch {
            viewModel.eventOnRouteToBookActivityRoundTrip()
        }
    }

    override fun eventOnOpenFilterDialogue() {
        viewModel.state.showFlightFilterDialogue.value = DomesticFlightListScreenState.PickFlightFilterDialogue(true)
        viewModel.setState(viewModel.state)
    }

    override fun eventOnClickFlightSort(descSorting: Boolean, sortItem: String) {
        viewModel.sortFlightList(SortFlight(
            isRoundTrip = viewModel.state.isRoundTrip.value,
            isDescending = descSorting,
            type = sortItem
        ))

        // Closes the dialogue after sorting; unlike the other state edits, setState is not called
        // afterwards.
        viewModel.state.showFlightFilterDialogue.value = DomesticFlightListScreenState.PickFlightFilterDialogue(false)
    }

    override fun eventOnClickFlightFilter(key: AirLine) {
        viewModel.state.selectedAirline.value = key

        // The "all" key restores the unfiltered lists from the stored responses instead of
        // filtering, and the return list is restored only on round trips. Any other key goes to
        // filterFlightByAirline together with the trip type.
        if (key.value == "all") {
            if (viewModel.state.isRoundTrip.value)
                viewModel.state.returnFlightData.value = viewModel.state.responseReturnFlightData.value

            viewModel.state.flightData.value = viewModel.state.responseFlightData.value
        }else {
            viewModel.filterFlightByAirline(key, viewModel.state.isRoundTrip.value)
        }

        viewModel.state.showFlightFilterDialogue.value = DomesticFlightListScreenState.PickFlightFilterDialogue(false)
    }

    override fun eventOnReSendOtp() {
        viewModel.viewModelScope.launch {
            viewModel.eventOnReSendOtp()
        }
    }

    override fun eventOnAddMobileNumber(phone: String, country: String) {
        viewModel.viewModelScope.launch {
            viewModel.eventOnAddMobileNumber(phone, country)
        }
    }

    override fun eventOnVerifyOTP(code: String) {
        viewModel.viewModelScope.launch {
            viewModel.eventOnVerifyOTP(code)
        }
    }

    override fun onSetSession() {
        viewModel.viewModelScope.launch {
            viewModel.setSession()
        }

    }

    override fun onUpdateSession() {
        viewModel.state.session.value?.user
    }

    override fun eventOnLogFacebookEvents(context: Context) {
        viewModel.state.isRoundTrip.value
    }
}
