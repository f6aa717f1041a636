/*
 * Holds the state of a customer's domestic flight booking history screen and turns UI events into
 * repository calls. The UI reaches it through composeViewModel. Some of its events only flip
 * dialog flags. Others launch coroutines in viewModelScope that check connectivity, call
 * CustomerRepo and write lists or flags back. Every change mutates fields of the one shared state
 * object and then hands that object to setState. Non-success results are routed to
 * responseToState, which clears loading and records an error; an expired token also shows a toast
 * and logs the user out.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history.DomesticFlightHistoryScreenState.NoDataFound
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history.DomesticFlightHistoryScreenState.ShowCancelConformationDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history.DomesticFlightHistoryScreenState.ShowCancelRequestDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history.DomesticFlightHistoryScreenState.ShowReScheduleConformationDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history.DomesticFlightHistoryScreenState.ShowRescheduleRequestDialog
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.coroutines.launch

class DomesticFlightHistoryVM(
    val application: MainApplication,
    val repository: CustomerRepo,
    val serviceProviderRepo: ServiceProviderRepo,
) : BaseVM<DomesticFlightHistoryState>() {
    /**
     * The base class starts from this fresh state, in which no list, dialog or error flag has been
     * set yet.
     */
    override fun initState() = DomesticFlightHistoryState()
    override fun logState(state: DomesticFlightHistoryState) {
    }

    /**
     * Built lazily on first access, so the UI reuses one anonymous implementation for the lifetime
     * of this VM.
     */
    val composeViewModel: IDomesticFlightHistoryVm by lazy {
        object : IDomesticFlightHistoryVm {
            override fun eventOnFetchData() {
                viewModelScope.launch {
                    // Loading is published before the request so the UI can show progress. The
                    // fetch later clears it, either in its own success branch or through
                    // responseToState.
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    // Requests the history with no status filter and fills flightList.
                    sendDomesticFlightTicketHistoryRequest()
                }
            }

            override fun eventOnCancelRequest(item: DomesticFlightBookingHistory) {
                // The dialog state carries the chosen booking together with the visible flag, so
                // the dialog knows which ticket it is for. It is closed only after a successful
                // request in sendDomesticFlightCancelRequest.
                state.isShowCancelRequestDialog.value = ShowCancelRequestDialog(true, item)
                setState(state)
            }

            override fun eventOnRescheduleRequest(item: DomesticFlightBookingHistory) {
                state.isShowRescheduleRequestDialog.value = ShowRescheduleRequestDialog(true, item)
                setState(state)
            }

            /**
             * Cancel and reschedule both go through this event and the same repository call;
             * isReSchedule only decides which pair of dialogs is closed on success.
             */
            override fun eventOnSendCancelRequest(
                item: CancelFlightTicket,
                isReSchedule: Boolean
            ) {
                viewModelScope.launch {
                    sendDomesticFlightCancelRequest(item, isReSchedule)
                }
            }

            override fun eventOnSendRescheduleRequest(item: CancelFlightTicket) {

            }


        }
    }


    /**
     * Shared handler for results that are not handled as success by the caller. Loading is cleared
     * first for every status, including SUCCESS, which otherwise does nothing here.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        when (it.status) {
            AppResult.Status.SUCCESS -> {}

            // EXCEPTION, ERROR and NO_INTERNET_AVAILABLE differ only in the log text; each one
            // stores the result's error in isError for the UI.
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)

            }

            AppResult.Status.ERROR -> {
                AppLogger.log("error:${it.error!!}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet" + it.error)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            // Token expiry shows the error as a toast and logs the user out, and it still sets the
            // error state like the other failures.
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                ToastUtils.showToastMessage(application, it.error)
                LogoutUtils.logout(application)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            else -> {}
        }
    }

    /**
     * Connectivity is checked before the repository call. With no network, a synthetic
     * noInternetAvailable result is sent to responseToState and the request is never made.
     */
    private suspend fun sendDomesticFlightCancelRequest(item: CancelFlightTicket, reSchedule: Boolean) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val result = repository.sendDomesticFlightCancelRequest(item)

        when (result.status) {
            // On success both the request dialog and the confirmation dialog of the chosen kind
            // are closed, each with a null item, so no booking is left attached to a hidden
            // dialog.
            AppResult.Status.SUCCESS -> {
                if(reSchedule){
                    state.isShowRescheduleRequestDialog.value = ShowRescheduleRequestDialog(false, null)
                    state.isReScheduleConformation.value = ShowReScheduleConformationDialog(false, null)
                    setState(state)
                }else{
                    state.isShowCancelRequestDialog.value = ShowCancelRequestDialog(false, null)
                    state.isCancelConformation.value = ShowCancelConformationDialog(false, null)
                    setState(state)
                }
                ToastUtils.showToastMessage(application, "Request Send Successfully")
                // The upcoming list is cleared before it is fetched again, so the old entries do
                // not stay on screen while the refreshed list loads.
                state.upcomingFlightList.value = null
                // The refetch either fills upcomingFlightList or sets noDataFoundUpcoming, and it
                // runs its own connectivity check.
                sendDomesticFlightUpcomingHistoryRequest()
                AppLogger.log("data ${result.response}")
                AppLogger.log("gson data response issue ticket ${Gson().toJson(result)}")
            }

            else -> {
                // A failed cancel or reschedule leaves the dialogs open and only reports the
                // error.
                responseToState(result)
            }
        }
    }

    /**
     * Success is handled here rather than in responseToState, so this branch clears loading itself
     * before it publishes the list.
     */
    private suspend fun sendDomesticFlightTicketHistoryRequest() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val result = repository.sendDomesticFlightHistoryRequest()

        when (result.status) {
            AppResult.Status.SUCCESS -> {
                state.isLoading.value = ScreenState.LOADING(false)
                // The safe cast only checks that data is a List, because generic element types are
                // erased at runtime. If data is null or not a list, the no-data flag is set
                // instead. For example, null data sets isNoDataFound, while an empty list passes
                // the check and flightList becomes empty with isNoDataFound left unset.
                if (result.response?.data as? List<DomesticFlightBookingHistory> != null) {
                    state.flightList.value =
                        result.response?.data as List<DomesticFlightBookingHistory>?
                } else {
                    state.isNoDataFound.value = NoDataFound(true)
                    setState(state)
                }
                setState(state)
                AppLogger.log("data ${result.response}")
                AppLogger.log("gson data response issue ticket ${Gson().toJson(result)}")
            }

            else -> {
                responseToState(result)
            }
        }
    }

    /**
     * Works like the unfiltered fetch but passes the "cancelled" filter. It writes to
     * cancelFlightList, or sets noDataFoundCancel when the data is not a list.
     */
    private suspend fun sendDomesticFlightCancelHistoryRequest() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val result = repository.sendDomesticFlightHistoryRequest("cancelled")

        when (result.status) {
            AppResult.Status.SUCCESS -> {
                state.isLoading.value = ScreenState.LOADING(false)
                if (result.response?.data as? List<DomesticFlightBookingHistory> != null) {
                    state.cancelFlightList.value =
                        result.response?.data as List<DomesticFlightBookingHistory>?
                } else {
                    state.noDataFoundCancel.value = NoDataFound(true)
                }
                // A single setState publishes the cleared loading flag together with either the
                // list or the no-data flag.
                setState(state)
                AppLogger.log("data ${result.response}")
                AppLogger.log("gson data response issue ticket ${Gson().toJson(result)}")
            }

            else -> {
                responseToState(result)
            }
        }
    }

    /**
     * Works like the other fetches with the "completed" filter, filling completeFlightList or
     * setting noDataFoundComplete.
     */
    private suspend fun sendDomesticFlightCompletedHistoryRequest() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val result = repository.sendDomesticFlightHistoryRequest("completed")

        when (result.status) {
            AppResult.Status.SUCCESS -> {
                state.isLoading.value = ScreenState.LOADING(false)
                if (result.response?.data as? List<DomesticFlightBookingHistory> != null) {
                    state.completeFlightList.value =
                        result.response?.data as List<DomesticFlightBookingHistory>?
                } else {
                    state.noDataFoundComplete.value = NoDataFound(true)
                }
                setState(state)
                AppLogger.log("data ${result.response}")
                AppLogger.log("gson data response issue ticket ${Gson().toJson(result)}")
            }

            else -> {
                responseToState(result)
            }
        }
    }

    /**
     * Uses the "upcoming" filter. It is the fetch that runs after a successful cancel or
     * reschedule request, refilling upcomingFlightList or setting noDataFoundUpcoming.
     */
    private suspend fun sendDomesticFlightUpcomingHistoryRequest() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val result = repository.sendDomesticFlightHistoryRequest("upcoming")

        when (result.status) {
            AppResult.Status.SUCCESS -> {
                state.isLoading.value = ScreenState.LOADING(false)
                if (result.response?.data as? List<DomesticFlightBookingHistory> != null) {
                    state.upcomingFlightList.value =
                        result.response?.data as List<DomesticFlightBookingHistory>?
                } else {
                    state.noDataFoundUpcoming.value = NoDataFound(true)
                }
                setState(state)
                AppLogger.log("data ${result.response}")
                AppLogger.log("gson data response issue ticket ${Gson().toJson(result)}")
            }

            else -> {
                // Failures here go through responseToState, which clears loading and sets isError;
                // the upcoming list stays null after it was cleared before the refetch.
                responseToState(result)
            }
        }
    }

}
