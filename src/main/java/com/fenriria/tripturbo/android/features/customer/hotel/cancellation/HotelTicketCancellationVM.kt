/*
 * Drives a two-step hotel ticket cancellation for a Voyager screen. The first request sends the
 * cancellation details to CustomerRepo, stores the returned response and raises a confirmation
 * flag. The screen then calls the confirm step, which clears that flag and, on success, marks the
 * cancellation as done. Both steps check connectivity first and report failures through the shared
 * message dialog from BaseState. On success the first step leaves the progress indicator up, and
 * the confirm step hides it when its call returns.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.HotelTicketCancellationDTO
import com.fenriria.tripturbo.shared.dto.hotel.TicketCancellationConfirmDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelTicketCancellationResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HotelTicketCancellationVM(
    private val application: MainApplication,
    private val repository: CustomerRepo
) : StateScreenModel<HotelTicketCancellationVM.State>(State.Init()) {

    /**
     * The flows live on the state object instead of being swapped out as new states, so the screen
     * model writes them through state.value. The shown code never replaces the initial Init
     * instance.
     */
    sealed class State : BaseState() {

        class Init : State()

        data class UnPopErrorDialog(val run: Boolean = false, val message: String = "")

        val hotelTicketCancellationResult = MutableStateFlow<HotelTicketCancellationResponse?>(null)
        val reasonForCancellationValue = MutableStateFlow<Int?>(null)
        val confirmTicketCancellation = MutableStateFlow(false)
        val showUnPopErrorDialog = MutableStateFlow(UnPopErrorDialog())
        val cancellationConfirmed = MutableStateFlow(false)
    }

    fun sendRequestForHotelTicketCancellation(hotelTicketCancellationDTO: HotelTicketCancellationDTO) {
        if (NetworkUtils.hasInternetConnection(application)) {

            showProgress()
            screenModelScope.launch {

                val result =
                    repository.sendRequestForHotelTicketCancellation(hotelTicketCancellationDTO)
                // On success the progress indicator stays visible; only
                // confirmHotelTicketCancellation hides it, after the second call returns.
                if (result.status == AppResult.Status.SUCCESS) {
                    // The untyped response data is cast to the expected type. A null payload
                    // stores null, and a payload of any other type throws ClassCastException
                    // inside the coroutine.
                    state.value.hotelTicketCancellationResult.value =
                        result.response?.data as HotelTicketCancellationResponse?
                    state.value.confirmTicketCancellation.value = true
                    AppLogger.log("HOTEL TICKET CANCELLATION RESULT = ${GsonUtils.toString(result.response?.data as HotelTicketCancellationResponse?)}")
                } else {
                    hideProgress()
                    showMessageDialog(result.error.toString())
                    AppLogger.log("HOTEL TICKET CANCELLATION RESULT ERROR = ${GsonUtils.toString(result.error)}")
                }
            }
        } else {
            showMessageDialog("No Internet connection found")
        }
    }

    fun confirmHotelTicketCancellation(ticketCancellationConfirmDTO: TicketCancellationConfirmDTO) {
        if (NetworkUtils.hasInternetConnection(application)) {

            screenModelScope.launch {
                val result =
                    repository.confirmHotelTicketCancellation(ticketCancellationConfirmDTO)
                AppLogger.log("CONFIRM TICKET CANCELLATION = ${result.status}")
                hideProgress()
                // The confirmation flag is cleared before the status is checked, so the
                // confirmation prompt closes whether or not the call succeeded.
                state.value.confirmTicketCancellation.value = false
                if (result.status == AppResult.Status.SUCCESS) {
                    state.value.cancellationConfirmed.value = true
                    AppLogger.log("HOTEL TICKET CONFIRMATION RESULT = ${GsonUtils.toString(result.response)}")

                } else {
                    showMessageDialog(result.error.toString())
                    AppLogger.log("HOTEL TICKET CONFIRMATION RESULT ERROR = ${GsonUtils.toString(result.error)}")
                }
            }
        } else {
            showMessageDialog("No Internet connection found")
        }
    }

    fun showProgress() {
        state.value.showProgress.value = BaseState.Progress(true)
    }

    fun hideProgress() {
        state.value.showProgress.value = BaseState.Progress(false)
    }

    /**
     * The true flag asks the screen to display the message; in the failure branches the text is
     * the error's toString form.
     */
    fun showMessageDialog(message: String) {
        state.value.showMessage.value = BaseState.Message(message, true)
    }

}
