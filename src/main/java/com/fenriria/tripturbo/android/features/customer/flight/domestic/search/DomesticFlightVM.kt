/*
 * Backs the domestic flight search screen: user events come in through the composeViewModel
 * object, and server results come in from the repository. Each handler writes fields of the shared
 * DomesticFlightState and then reassigns state to itself. Opening or refreshing the screen loads
 * the sector list and, for an active session, the recent searches, which also prefill origin and
 * destination. A search builds an onward request and an optional reversed return request, then
 * sets a route flag. Every failed request passes through responseToState, which clears loading and
 * sets an error.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.dto.FlightSector
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

/**
 * The application serves as the Context for the connectivity check, the expiry toast and logout;
 * the repository performs both network calls.
 */
class DomesticFlightVM constructor(val application: MainApplication, val repository: CustomerRepo) : BaseVM<DomesticFlightState>() {
    override fun initState(): DomesticFlightState {
        return DomesticFlightState()
    }
    /**
     * Built on first access and reused after that; every handler reads and writes the same state
     * held by this view model.
     */
    val composeViewModel : IDomesticFlight by lazy {
        object :IDomesticFlight{
            override fun eventOnFromDialogueClick() {
                // The sector list passed in is whatever the last successful sector fetch stored;
                // isFrom tells the picker which end of the route the chosen sector fills.
                state.showPickPlaceDialog.value = DomesticFlightScreenState.PickPlace(
                    run = true,
                    sectorList = state.flightSectorCodeSearchList.value,
                    isFrom = true)
                state = state
            }

            /**
             * Same as the origin picker, but with isFrom false, so the choice fills the
             * destination.
             */
            override fun eventOnToDialogueClick() {
                state.showPickPlaceDialog.value = DomesticFlightScreenState.PickPlace(
                    run = true,
                    sectorList = state.flightSectorCodeSearchList.value,
                    isFrom = false)
                state = state
            }

            /**
             * Keeps the return date after the departure date by pushing it forward rather than
             * rejecting the pick.
             */
            override fun eventOnStartDateDialogueClick(date: String) {
                // With no return date yet, a return date is invented, as the day after, only when
                // round trip is selected; a one-way pick sets the departure alone.
                if (state.returnDate.value.isNullOrEmpty()){
                    state.flyingDate.value = date
                    if(state.isRoundTripSelected.value){
                        state.returnDate.value = DateAndTimeUtils.getTomorrowFromGivenDate(date)
                    }
                }else{
                    //check the diffrence between given date and return date, if it is equal or less than 0 then set given date as
                    //flying date and set return date as tomarrow of that date
                    val diffrence = DateAndTimeUtils.getDifferenceBetweenDate(date,state.returnDate.value!!)
                    // Example: if the picked departure falls on the existing return day, the
                    // difference is 0, so the return moves to the day after the new departure.
                    if (diffrence<=0){
                        state.flyingDate.value = date
                        state.returnDate.value = DateAndTimeUtils.getTomorrowFromGivenDate(date)
                    }else{
                        state.flyingDate.value = date
                    }
                }
                state = state
            }

            /**
             * Mirror of the start-date rule: the departure date is moved back instead of the
             * return date moving forward.
             */
            override fun eventOnEndDateDialogueClick(date: String) {
                // Unlike the start-date handler, this branch does not look at isRoundTripSelected;
                // a return pick with no departure always sets departure to the previous day.
                if (state.flyingDate.value.isNullOrEmpty()){
                    state.returnDate.value = date
                    state.flyingDate.value = DateAndTimeUtils.getYesterdayFromGivenDate(date)
                }else{
                    //check the diffrence between flying date and given date, if it is equal or less than 0 then set given date as
                    //return date and set flying date as yesterday of that date
                    val diffrence = DateAndTimeUtils.getDifferenceBetweenDate(state.flyingDate.value!!,date)
                    // Example: choosing a return date on or before the current departure gives a
                    // difference of 0 or less, so departure becomes the day before the chosen
                    // return.
                    if (diffrence<=0){
                        state.returnDate.value = date
                        state.flyingDate.value = DateAndTimeUtils.getYesterdayFromGivenDate(date)
                    }else{
                        state.returnDate.value = date
                    }
                }
                state = state
            }

            /**
             * Only raises the run flag; the counts chosen in the sheet reach state by other means.
             */
            override fun eventOnPassengerDialogueClick() {
                state.showPickBSPassenger.value = DomesticFlightScreenState.PickBottomSheetPassenger(
                    run = true)
                state = state
            }

            override fun eventOnNationalityDialogueClick() {
                state.showNationalityPickPassenger.value = DomesticFlightScreenState.PickNationalityDialogPassenger(
                    run = true
                )
                state  = state
            }

            override fun eventOnTicketClassDialogueClick() {
                state.showPickBSTicket.value = DomesticFlightScreenState.PickBottomSheetTicket(
                    run = true
                )
                state = state
            }

            /**
             * Both requests copy passenger counts, nationality and class from state at the moment
             * of the call; missing places become null codes rather than blocking the search.
             */
            override fun eventOnSearchFlight() {
                viewModelScope.launch {
                    val onwardRequest = DomesticFlightSearchRequest(
                        adultPassenger = state.noOfAdultPassenger.value,
                        childPassenger = state.noOfChildPassenger.value,
                        departureDate = state.flyingDate.value,
                        destinationLocationCode = state.toPlace.value?.sectorCode ?: null,
                        nationality = state.nationality.value,
                        originLoactionCode = state.fromPlace.value?.sectorCode ?: null,
                        seatClass = state.ticketClass.value,
                        returnFlight = false,
                    )
                    // A non-empty return date alone decides a round trip here; isRoundTripSelected
                    // is not consulted. Example: origin A, destination B with a return date gives
                    // an onward A to B request and a return B to A request.
                    if (!state.returnDate.value.isNullOrEmpty() ){
                        // the return leg flies back from the onward destination to the onward origin
                        val returnRequest = DomesticFlightSearchRequest(
                            adultPassenger = state.noOfAdultPassenger.value,
                            childPassenger = state.noOfChildPassenger.value,
                            departureDate = state.returnDate.value!!,
                            destinationLocationCode = state.fromPlace.value?.sectorCode ?: null,
                            nationality = state.nationality.value,
                            originLoactionCode = state.toPlace.value?.sectorCode ?: null,
                            seatClass = state.ticketClass.value,
                            returnFlight = true,
                        )
                        state.isRouteToFlightDetail.value = DomesticFlightScreenState.RouteToFlightDetail(
                            run = true,
                            request = onwardRequest,
                            returnRequest = returnRequest)
                        state = state
                    }else{
                        state.isRouteToFlightDetail.value = DomesticFlightScreenState.RouteToFlightDetail(
                            run = true,
                            request = onwardRequest,
                            returnRequest = null)
                        state = state
                    }
                }
            }

            /**
             * Runs the two fetches one after the other in a single coroutine, so the sector list
             * is stored before recent searches can overwrite the places. A failed sector fetch
             * does not stop the recent-search fetch.
             */
            override fun eventOnFetchData(context: Context) {
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    state = state
                    sendDomesticFlightSectorCodeSearchRequest()
                    // Recent searches are fetched only for a signed-in session; without one, the
                    // sector fetch alone clears the loading flag.
                    if (HelperUtils().isSessionActive(context)){
                        sendDomesticFlightRecentFlightSearchRequest()
                    }
                }
            }

            /**
             * Both values are read before either is written, so the swap does not lose one side.
             */
            override fun flipFromAndToPlace() {
                val from = state.fromPlace.value
                val to = state.toPlace.value
                state.fromPlace.value = to
                state.toPlace.value = from
                state = state
            }

            /**
             * Same sequence as eventOnFetchData: loading on, sectors, then recent searches only
             * for an active session.
             */
            override fun onRfreshPage(context: Context) {
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    state = state
                    sendDomesticFlightSectorCodeSearchRequest()
                    if (HelperUtils().isSessionActive(context)){
                        sendDomesticFlightRecentFlightSearchRequest()
                    }
                }
            }

            /**
             * Client-side validation messages reuse the same error state as server failures.
             */
            override fun eventValidation(errorMessage: String) {
                state.isError.value = ScreenState.ERROR(true,errorMessage)
                state = state
            }


        }
    }
    /**
     * Clears loading before branching, so any status, including unlisted ones that hit the empty
     * else branch, ends the spinner. Each listed failure status sets an error with the message
     * carried by the result.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value=ScreenState.LOADING(false)
        state = state
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                state = state
            }
            // An expired token also shows a toast and logs the user out through the application
            // before the error is set.
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                ToastUtils.showToastMessage(application, it.error)
                LogoutUtils.logout(application)
                state.isError.value = ScreenState.ERROR(true, it.error)
                state = state
            }
            AppResult.Status.ERROR -> {
                AppLogger.log("error:${it.error!!}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                state = state
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                state = state
            }
            else -> {}
        }
    }
    override fun logState(state: DomesticFlightState) {

    }

    /**
     * Without a connection, no request is sent; a no-internet result takes the same path as a
     * failed response.
     */
    private suspend fun sendDomesticFlightSectorCodeSearchRequest(){
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val data = repository.sendDomesticFlightSectorCodeSearchRequest()
        when(data.status){
            AppResult.Status.SUCCESS ->{
                state.isLoading.value = ScreenState.LOADING(false)
                // Stores the payload's data as given, so a success with no data leaves the list
                // null.
                state.flightSectorCodeSearchList.value = data.response?.data
                state = state
                AppLogger.log("data ${data.response}")
                AppLogger.log("gson data registration ${Gson().toJson(data)}")
            }
            else ->{
                responseToState(data)
            }
        }

    }
    /**
     * Called only for an active session, after the sector fetch, so its results win over any
     * places already in state.
     */
    private suspend fun sendDomesticFlightRecentFlightSearchRequest(){
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val data = repository.sendDomesticFlightRecentFlightSearchRequest()
        when(data.status){
            AppResult.Status.SUCCESS ->{
                state.isLoading.value = ScreenState.LOADING(false)
                // The full list is stored even when empty; only a non-empty list changes the
                // selected places.
                state.flightRecentSearchList.value = data.response?.data
                // prefill the sectors from the most recent search
                if (data.response?.data?.isNotEmpty()==true){
                    // Index 0 is taken as the most recent search; its codes and names become the
                    // origin and destination sectors, replacing whatever the user had picked.
                    val lastSearch = data.response?.data?.get(0)
                    state.fromPlace.value = FlightSector(lastSearch?.originCode,lastSearch?.origin)
                    state.toPlace.value = FlightSector(lastSearch?.destinationCode,lastSearch?.destination)
                }
                state = state
                AppLogger.log("data ${data.response}")
                AppLogger.log("gson data registration ${Gson().toJson(data)}")
            }
            else ->{
                responseToState(data)
            }
        }

    }
}
