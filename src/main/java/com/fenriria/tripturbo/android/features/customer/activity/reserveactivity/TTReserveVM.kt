/*
 * Runs the reserve screen's booking-availability lookup. The UI calls getAllAvailableBookingList
 * on composeViewModel, which stores the request, turns on loading and launches
 * sendCheckBookingAvailabilityListRequest in viewModelScope. That method checks connectivity and
 * then calls CustomerRepo. On success it writes the availability data, noDataFound and possibly a
 * fallback selected range into the shared state. Offline and non-success results go through
 * responseToState, which clears loading and sets the error flag.
 */
package com.fenriria.tripturbo.android.features.customer.activity.reserveactivity

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class TTReserveVM(
    val application: MainApplication, val repository: CustomerRepo
) :
    BaseVM<TTReserveState>() {
    override fun initState(): TTReserveState = TTReserveState()

    /**
     * Maps a non-success AppResult onto the state. Loading is always cleared first. EXCEPTION,
     * TOKEN_EXPIRED, ERROR and NO_INTERNET_AVAILABLE then set isError with the result's error. Any
     * other status, SUCCESS included, changes only the loading flag.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception " + it.error)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            // Token expiry also shows the error as a toast and logs the user out before setting
            // the error.
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception " + it.error)
                ToastUtils.showToastMessage(application, it.error)
                LogoutUtils.logout(application)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.ERROR -> {

                AppLogger.log("error:" + it.error!!)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet" + it.error)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            else -> {}
        }
    }

    override fun logState(state: TTReserveState) {}

    /**
     * Built lazily on first access, so the same ITTReserveVm instance is returned on every access
     * after that.
     */
    val composeViewModel: ITTReserveVm by lazy {
        object : ITTReserveVm {

            override fun getAllAvailableBookingList(request: CheckBookingAvailabilityRequest) {

                // The request is stored and loading is published before the network call, so the
                // screen shows the pending lookup while the coroutine suspends.
                viewModelScope.launch {
                    state.bookingListRequest.value = request
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    sendCheckBookingAvailabilityListRequest(request)
                }
            }

        }
    }

    suspend fun sendCheckBookingAvailabilityListRequest(request: CheckBookingAvailabilityRequest) {
        when {
            // When offline, a NO_INTERNET_AVAILABLE result goes through responseToState, which
            // clears loading and sets the error without calling the repository.
            !NetworkUtils.hasInternetConnection(application) -> {
                responseToState(AppResult.noInternetAvailable())

            }

            else -> {
                val result = repository.sendCheckBookingAvailabilityListRequest(request)
                AppLogger.log("gson data sendCheckBookingAvailabilityListRequest " + Gson().toJson(request))
                if (result.status == AppResult.Status.SUCCESS) {
                    state.isLoading.value = ScreenState.LOADING(false)
                    // The payload is cast out of DefaultResponse.data. A null response and null
                    // data both end up as null here, which sets noDataFound.
                    val data = (result.response as DefaultResponse<*>?)?.data as CheckAvailabilityResponse?
                    if (data != null) {
                        state.bookingList.value = data
                        state.noDataFound.value = false
                        // Without any ranges, fall back to a single range ending at the response's end time
                        val selectedRange = CheckAvailabilityResponse.AllRange(null, data.endTime, null, data.endTime)
                        // When allRanges has entries, any existing selected_Range is kept
                        // unchanged.
                        if (data.allRanges.isNullOrEmpty()) state.selected_Range.value = selectedRange
                        setState(state)
                    } else {
                        state.noDataFound.value = true
                    }
                    AppLogger.log("gson data sendCheckBookingAvailabilityListRequest " + Gson().toJson(result))
                } else {
                    // Non-success results use the shared error mapping, which also clears the
                    // loading flag.
                    responseToState(result)
                    AppLogger.log("gson data sendCheckBookingAvailabilityListRequest " + Gson().toJson(result))
                }
            }
        }
    }

}
