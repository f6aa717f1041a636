/*
 * Loads the customer's hotel booking history for HotelHistoryScreen and holds all of that screen's
 * observable state in flows. getHotelHistoryList checks connectivity first. When a connection is
 * found, it runs the repository call in screenModelScope with the progress flag raised around it,
 * stores the list on success and only logs on failure. The State object's flows are written in
 * place rather than replaced, so collectors in the screen keep receiving updates.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelTicketCancellationResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HotelHistoryVM(private val application: MainApplication,private val repository: CustomerRepo) : StateScreenModel<HotelHistoryVM.State>(State.Init()) {
    /**
     * Kept on the model rather than in State. Once the ticket dialog is closed this stays true for
     * the model's lifetime, even when the screen re-runs its start-up effect.
     */
    var isTicketShownAlready: MutableStateFlow<Boolean> = MutableStateFlow(false)
    fun showProgress() {
        state.value.showProgress.value = BaseState.Progress(true)
    }
    fun hideProgress() {
        state.value.showProgress.value = BaseState.Progress(false)
    }
    fun showMessageDialog(message: String) {
        state.value.showMessage.value = BaseState.Message(message, true)
    }
    fun getHotelHistoryList() {
        // When offline, no request is made and the screen shows the message; dismissing that
        // dialog pops the screen.
        if (!NetworkUtils.hasInternetConnection(application)) {
            showMessageDialog("No Internet connection found")
            return
        }
        screenModelScope.launch {
            showProgress()
            val result = repository.getHotelTicketHistoryList()
            // Progress is hidden before the status check, so the spinner clears on both success
            // and failure. A failure is only logged and shows no dialog.
            hideProgress()
            if (result.status == AppResult.Status.SUCCESS) {
                AppLogger.log(
                    "HOTEL HISTORY TICKET LIST = " + GsonUtils.toString(
                        result.response?.data
                    )
                )

                // If the response has no data, the list becomes null and the screen renders an
                // empty list.
                state.value.hotelTicketHistory.value =
                    result.response?.data
            } else {
                AppLogger.log("HOTEL HISTORY TICKET LIST EXCEPTION = ${GsonUtils.toString(result.error)}")
            }
        }
    }


    /**
     * Every flow is declared on this sealed base, and Init is its only subclass here.
     * HotelHistoryVM never assigns a new State, so the screen's collectors always observe the same
     * flow objects.
     */
    sealed class State : BaseState() {

        data class CancellationReason(val value: Int,val reason: String,var isChecked:Boolean)

        val hotelTicketHistory: MutableStateFlow<List<HotelHistoryListResponse>?> = MutableStateFlow(null)
        val hotelTicketCancellationResult: MutableStateFlow<HotelTicketCancellationResponse?> = MutableStateFlow(null)
        val reasonForCancellationValue: MutableStateFlow<Int?> = MutableStateFlow(null)
        val confirmTicketCancellation: MutableStateFlow<Boolean> = MutableStateFlow(false)
        val isBookingSuccess: MutableStateFlow<Boolean> = MutableStateFlow(false)
        class Init : State()
    }

}
