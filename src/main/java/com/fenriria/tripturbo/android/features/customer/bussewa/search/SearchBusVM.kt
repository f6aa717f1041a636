/*
 * Holds the search form's state and the actions the screen calls. The State is created once as
 * State.Init and never replaced; each method reads state.value and mutates its MutableStateFlow
 * fields, so the screen sees changes only through those inner flows. Network work runs in
 * screenModelScope, and failures are reported by setting showMessage, which the screen turns into
 * a dialog.
 */
package com.fenriria.tripturbo.android.features.customer.bussewa.search

import android.app.Application
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.fenriria.tripturbo.android.common.BusShift
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.response.bussewa.RouteListResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SearchBusVM(
    private val application: Application,
    private val repository: CustomerRepo
) : StateScreenModel<SearchBusVM.State>(State.Init()) {

    fun showProgress() {
        state.value.showProgress.value = BaseState.Progress(run = true)
    }

    fun hideProgress() {
        state.value.showProgress.value = BaseState.Progress(run = false)
    }

    fun showMessageDialog(message: String) {
        state.value.showMessage.value = BaseState.Message(message = message, run = true)
    }

    fun hideMessageDialog() {
        state.value.showMessage.value = BaseState.Message(run = false)
    }

    /**
     * Uses a temporary copy so no value is lost; swapping twice restores the original pair.
     */
    fun swapDestination() {
        val tempOrigin = state.value.origin.value
        state.value.origin.value = state.value.destination.value
        state.value.destination.value = tempOrigin
    }

    /**
     * Keeps the shift text and the three radio flags in step: DAY, for example, sets shift to
     * "Day" and leaves only isShiftSelectedDay true.
     */
    fun updateShift(busShift: BusShift) {
        when (busShift) {
            BusShift.BOTH -> {
                state.value.shift.value = "Both"
                state.value.isShiftSelectedBoth.value = true
                state.value.isShiftSelectedDay.value = false
                state.value.isShiftSelectedNight.value = false
            }

            BusShift.DAY -> {
                state.value.shift.value = "Day"
                state.value.isShiftSelectedBoth.value = false
                state.value.isShiftSelectedDay.value = true
                state.value.isShiftSelectedNight.value = false
            }

            BusShift.NIGHT -> {
                state.value.shift.value = "Night"
                state.value.isShiftSelectedBoth.value = false
                state.value.isShiftSelectedDay.value = false
                state.value.isShiftSelectedNight.value = true
            }

            else -> {}
        }
    }

    /**
     * Only drives the pull-to-refresh indicator, setting isRefresh true for 2000 ms; nothing is
     * fetched here.
     */
    fun refreshScreen() {
        screenModelScope.launch {
            state.value.isRefresh.value = true
            delay(2000)
            state.value.isRefresh.value = false
        }
    }

    /**
     * Takes a picked city name, and isFromSelected, set by the From field's click, decides which
     * field it overwrites.
     */
    fun updateDestinations(destination: String) {
        if (state.value.isFromSelected.value) {
            state.value.origin.value = destination
        } else {
            state.value.destination.value = destination
        }
    }

    fun onValid(): Boolean {
        if (state.value.shift.value.isEmpty()) {
            showMessageDialog(message = "Choose a shift")
            return false
        }
        return true
    }

    fun getBusSewaRouteList() {
        //function to call api for route list
        if (!NetworkUtils.hasInternetConnection(application)) {
            showMessageDialog("No Internet connection found")
            return
        }
        screenModelScope.launch {
            val repoResult = repository.getBusSewaRouteList()
            if (repoResult.status == AppResult.Status.SUCCESS) {
                // A null response leaves routeList null rather than empty.
                state.value.routeList.value = (repoResult.response as RouteListResponse?)?.routes
            } else {
                showMessageDialog(repoResult.error.toString())
            }
        }
    }


    /**
     * Init is the only subclass, and every field lives in the sealed base. The defaults are origin
     * Kathmandu, destination Lumbini, an empty date and shift, and no shift radio selected.
     */
    sealed class State : BaseState() {
        class Init : State()

        val origin = MutableStateFlow("Kathmandu")
        val destination = MutableStateFlow("Lumbini")
        val departureDate = MutableStateFlow("")
        val shift = MutableStateFlow("")
        val isShiftSelectedBoth = MutableStateFlow(false)
        val isShiftSelectedDay = MutableStateFlow(false)
        val isShiftSelectedNight = MutableStateFlow(false)
        val isRefresh = MutableStateFlow(false)

        val isFromSelected = MutableStateFlow(false)
        val isToSelected = MutableStateFlow(false)

        val routeList = MutableStateFlow<List<String>?>(null)
    }
}
