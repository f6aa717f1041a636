/*
 * Screen model for a hotel details screen, holding the screen's data as mutable flows inside its
 * `State` object. Each network method first checks connectivity and shows a dialog if there is
 * none. Otherwise it launches in `screenModelScope`, shows progress, calls `CustomerRepo`, hides
 * progress, then either stores the decoded response or shows the error text. The detail response
 * is kept so `fetchRoomList` can flatten rooms from it later. The booking-track call also sets the
 * route-to-booking flag with the returned guid.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.SearchDetailTrackDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.SearchDetailTrackResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HotelDetailsVM(val application: MainApplication, val repository: CustomerRepo) :
    StateScreenModel<HotelDetailsVM.State>(HotelDetailsVM.State.Init()) {

    data class RoomInfo(
        val key: String = "",
        val value: String? = null,
        val icon: Int
    )

    /**
     * The flows belong to the sealed base, so each `State` instance has its own set. The model
     * writes into `state.value`'s flows instead of emitting a new state, so observers must collect
     * these inner flows.
     */
    sealed class State : BaseState() {
        val hotelDetailResponse = MutableStateFlow<HotelDetailResponse?>(null)
        val amenitiesTitle = MutableStateFlow("")
        /**
         * Starts as an empty list, but `fetchRoomList` can set it to null.
         */
        val roomsList = MutableStateFlow<List<HotelDetailResponse.InventoryData.Property.Room>?>(emptyList())
        val searchDetailTrackResponse = MutableStateFlow<SearchDetailTrackResponse?>(null)
        /**
         * `run` is a var so a collector can reset it. The guid is set with `orEmpty()`, so it can
         * be an empty string while `run` is true.
         */
        val isRouteToBookingScreen = MutableStateFlow(RouteToBookingScreen(false, ""))
        /**
         * Code here only sets this to false, after both a successful and a failed booking-track
         * call.
         */
        val sendCreateBookingRequest = MutableStateFlow(false)

        class Init : State()
        data class RouteToBookingScreen (
            var run: Boolean = false,
            val guid: String? = null,
        )
    }










    fun sendDataForHotelDetails(hotelDetailsDTO: HotelDetailsDTO) {
        // Without connectivity no coroutine starts and no progress is shown.
        if (!NetworkUtils.hasInternetConnection(application)) {
            showMessageDialog("No Internet connection found")
            return
        }

        screenModelScope.launch {
            showProgress()
            val result = repository.sendDataForHotelDetails(hotelDetailsDTO)
            AppLogger.log("HOTEL DETAIL STATUS = ${result.status.name}")
            // Progress is hidden before branching, so it clears on both success and failure.
            hideProgress()

            if (result.status == AppResult.Status.SUCCESS) {
                // The safe calls give null when the response or its data is null. A value of
                // another type makes the cast throw.
                state.value.hotelDetailResponse.value = (result.response as DefaultResponse?)?.data as HotelDetailResponse?

                AppLogger.log("TOTAL ROOMS LIST = ${GsonUtils.toString(state.value.hotelDetailResponse.value?.inventoryData)}")
            } else {
                showMessageDialog(result.error.toString())
                AppLogger.log("HOTEL DETAIL ERROR = ${result.error}")
            }
        }
    }

    fun updateAmenities(amenities: String) {
        state.value.amenitiesTitle.value = amenities
    }

    fun sendCreatingBookingTrackRequest(searchDetailTrackDTO: SearchDetailTrackDTO) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            showMessageDialog("No Internet connection found")
            return
        }

        // Runs the same progress and error steps as the hotel details call, plus clearing the
        // request flag.
        screenModelScope.launch {
            showProgress()
            val result = repository.sendCreatingBookingTrackRequest(searchDetailTrackDTO)
            AppLogger.log("SEARCH TRACKING BODY = ${GsonUtils.toString(searchDetailTrackDTO)}")
            hideProgress()

            if (result.status == AppResult.Status.SUCCESS) {
                state.value.searchDetailTrackResponse.value = (result.response as DefaultResponse?)?.data as SearchDetailTrackResponse?
                state.value.sendCreateBookingRequest.value = false
                // Both the stored response and the guid come from the same cast result. A missing
                // guid becomes "".
                state.value.isRouteToBookingScreen.value = State.RouteToBookingScreen(
                    run = true,
                    guid = ((result.response as DefaultResponse?)?.data as SearchDetailTrackResponse?)?.guid.orEmpty()
                )

                AppLogger.log("SEARCH HOTEL BOOKING TRACKING = ${GsonUtils.toString(state.value.searchDetailTrackResponse.value)}")
            } else {
                state.value.sendCreateBookingRequest.value = false
                showMessageDialog(result.error.toString())
                AppLogger.log("SEARCH HOTEL BOOKING TRACKING = ${result.error}")
            }
        }
    }

    /**
     * Depends on the response stored by a successful `sendDataForHotelDetails`. Called before
     * that, it gives null.
     */
    fun fetchRoomList() {
        // Flattens the rooms of all properties; null when there is no property list
        val hotelDetailResponse = state.value.hotelDetailResponse.value
        // For example, properties holding 2 rooms, null rooms and 3 rooms give one list of 5. A
        // null property adds nothing.
        state.value.roomsList.value = hotelDetailResponse
            ?.inventoryData
            ?.properties
            ?.flatMap { property ->
                property?.rooms ?: emptyList()
            }
    }

    private fun showProgress() {
        // Progress and messages use flows inherited from `BaseState`. A new wrapper object is
        // assigned on each call.
        state.value.showProgress.value = BaseState.Progress(true)
    }

    private fun hideProgress() {
        state.value.showProgress.value = BaseState.Progress(false)
    }

    private fun showMessageDialog(message: String) {
        state.value.showMessage.value = BaseState.Message(message, true)
    }

    override fun onDispose() {
        super.onDispose()
    }







}
