/*
 * Holds the bus list state and runs searches against CustomerRepo. searchBus launches the
 * repository call in the screen model scope. On success it stores the returned data, and on
 * failure it raises the message dialog. The State object is created once as Init and never
 * replaced. The screen watches its flows: showMessage from BaseState, plus departureDate and
 * searchBusResponse declared here.
 */
package com.fenriria.tripturbo.android.features.customer.bussewa.buslist

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.bussewa.SearchBusDTO
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.response.bussewa.SearchBusResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BusListVM constructor(
    private val application: MainApplication,
    private val repository: CustomerRepo
) : StateScreenModel<BusListVM.State>(State.Init()) {

    fun showProgress() {
        state.value.showProgress.value = BaseState.Progress(true)
    }

    fun hideProgress() {
        state.value.showProgress.value = BaseState.Progress(false)
    }

    /**
     * A message with run true makes the screen draw the dialog; hideMessageDialog below sets run
     * false to close it.
     */
    fun showMessageDialog(message: String) {
        state.value.showMessage.value = BaseState.Message(message, true)
    }

    fun hideMessageDialog() {
        state.value.showMessage.value = BaseState.Message(run = false)
    }

    /**
     * The only reference to the last launched search, kept so the next call can cancel it.
     */
    private var searchJob: Job? = null

    // Runs the search in the screen model scope and returns without waiting for it. A new search
    // cancels the one still running, so an earlier day's answer can't overwrite a later day's.
    suspend fun searchBus(searchBusDTO: SearchBusDTO) {
        searchJob?.cancel()
        searchJob = screenModelScope.launch {
            val response: AppResult<DefaultResponse<SearchBusResponse>> = repository.searchBus(searchBusDTO)
            // The repository turns a cancellation into an error result: a cancelled search stops here.
            ensureActive()
            if (response.status == AppResult.Status.SUCCESS) {
                // A success with null data stores null, which the screen treats like "no answer
                // yet" and shows an empty list without the no-data message.
                state.value.searchBusResponse.value = response.response?.data
                AppLogger.log("SEARCH BUS RESPONSE ----- ${GsonUtils.toString(state.value.searchBusResponse.value)}")
            } else {
                // On error searchBusResponse is left unchanged, so the list keeps the trips of the
                // previous answer behind the dialog.
                showMessageDialog("${response.error}")
            }
        }
    }

    /**
     * The flows are declared in the sealed base, so every State subclass, here only Init, carries
     * the same ones.
     */
    sealed class State : BaseState() {

        class Init : State()

        /**
         * An empty string means no date yet; the screen hides the day strip until it is set.
         */
        val departureDate: MutableStateFlow<String> = MutableStateFlow("")
        val searchBusResponse: MutableStateFlow<SearchBusResponse?> = MutableStateFlow(null)
    }
}
