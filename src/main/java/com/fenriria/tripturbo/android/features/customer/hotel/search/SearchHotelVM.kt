/*
 * Holds the hotel search form for a Voyager screen and turns user edits into state changes. Typed
 * destination text is debounced and sent to the repository for matching cities. Child ages are
 * kept in their own list flow, and check-in and check-out are kept one day apart when they would
 * overlap. Every form field is a MutableStateFlow inside the single State.Init instance, so the
 * methods change those flows in place instead of replacing the state. Guest and room counts grow
 * only up to limits in Constant, and failures reach the user through the inherited showMessage
 * flow.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.search

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.common.AgeStatus
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.Constant
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.response.CityListResult
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class SearchHotelVM(
    val application: MainApplication,
    val repository: CustomerRepo
) : StateScreenModel<SearchHotelVM.State>(State.Init()) {

    /**
     * Latest raw query; updateQueryInput writes it, and the debounced collector reads it through
     * inputText.
     */
    private val _queryText = MutableStateFlow("")
    val inputText: StateFlow<String> = _queryText

    // Collector of the debounced query; replaced on every new input
    private var queryJob: Job? = null

    /**
     * Holds one age entry per added child; every change assigns a fresh copy, so the flow emits a
     * new list instance and collectors are notified.
     */
    private val _childAgesList = MutableStateFlow<MutableList<Int>>(ArrayList())
    val childAgesList: StateFlow<MutableList<Int>> = _childAgesList

    /**
     * Fields are flows created per instance, so the screen observes each field on its own while
     * the State object itself stays the same Init instance.
     */
    sealed class State : BaseState() {
        var destination = MutableStateFlow("Kathmandu")
        var destinationId = MutableStateFlow(2487)
        var checkInDate = MutableStateFlow("")
        var checkOutDate = MutableStateFlow("")
        var noOfGuest = MutableStateFlow("1 Room, 1 Guest")
        var nationality = MutableStateFlow("NP")
        var noOfAdultGuest = MutableStateFlow(1)
        var noOfRoom = MutableStateFlow(1)
        var noOfChildGuest = MutableStateFlow(0)
        val userCountry = MutableStateFlow("Nepal")
        val citiesList = MutableStateFlow<List<CityListResult>?>(null)
        val pageSize = MutableStateFlow(100)
        val showPickPlaceDialog = MutableStateFlow<PickPlace?>(null)
        val showPickBS = MutableStateFlow<PickBottomSheet?>(null)
        class Init : State()

        data class PickPlace(val run: Boolean): ScreenState()

        data class PickBottomSheet(val run: Boolean): ScreenState()

    }

    /**
     * Each call cancels the previous collector and starts a new one. StateFlow hands it the
     * current text at once, debounce waits until 300 ms pass without a newer value, and
     * collectLatest cancels a fetch still running when newer text arrives.
     */
    fun updateQueryInput(query: String) {
        _queryText.value = query
        queryJob?.cancel()
        queryJob = screenModelScope.launch {
            inputText.debounce(300).collectLatest {
                AppLogger.log("DEBOUNCER = $it")
                getCitiesListForHotel(it)
            }

        }
    }

    /**
     * Edits a copy and publishes it once at the end, so each call emits at most one new list. For
     * example, [12, 5] with SUBTRACT_AGE at index 1 becomes [12, 4], and an age already at 0 stays
     * 0.
     */
    fun updateAgesList(
        index: Int = -1,
        ageStatus: AgeStatus,
        age: Int = 0
    ) {
        val ageListCopy = _childAgesList.value.toMutableList()

        when(ageStatus) {
            AgeStatus.ADD_AGE -> {
                // The given age must be below 12 before it replaces the slot.
                if(index < ageListCopy.size) {
                    if(age < 12)
                        ageListCopy[index] = age
                }
            }
            AgeStatus.ADD_AGE_ITEM -> {
                // A new child entry starts at age 12, as the drop-down shows until an age is picked.
                ageListCopy.add(12)
            }
            AgeStatus.SUBTRACT_AGE -> {
                if(index != -1) {
                    if(index < ageListCopy.size) {
                        if(_childAgesList.value[index] > 0)
                            ageListCopy[index] = ageListCopy[index] - 1
                    }
                }
            }
            // Drops only the last entry, so removing a child always removes the most recently
            // added age.
            AgeStatus.REMOVE_AGE_ITEM -> {
                if(_childAgesList.value.isNotEmpty()) {
                    ageListCopy.removeAt(ageListCopy.size - 1)
                }
            }
            else -> { /*nothing*/ }

        }
        _childAgesList.value = ageListCopy

    }

    /**
     * With no check-out yet, or when the new check-in is not before the current check-out
     * (difference zero or less), check-out is moved to the day after check-in; otherwise only
     * check-in changes.
     */
    fun formatCheckInDate(checkInDate: String) {
        if (state.value.checkOutDate.value.isEmpty()) {
            state.value.checkInDate.value = checkInDate
            state.value.checkOutDate.value = DateAndTimeUtils.getTomorrowFromGivenDate(checkInDate)
        }else if (DateAndTimeUtils.getDifferenceBetweenDate(
                checkInDate,
                state.value.checkOutDate.value
            ) <= 0) {
            state.value.checkInDate.value = checkInDate
            state.value.checkOutDate.value = DateAndTimeUtils.getTomorrowFromGivenDate(checkInDate)
        } else {
            state.value.checkInDate.value = checkInDate
        }
    }

    /**
     * Mirrors formatCheckInDate: a check-out on or before the current check-in pulls check-in back
     * to the day before it.
     */
    fun formatCheckOutDate(checkOutDate: String) {
        if (state.value.checkInDate.value.isEmpty()) {
            state.value.checkOutDate.value = checkOutDate
            state.value.checkInDate.value =
                DateAndTimeUtils.getYesterdayFromGivenDate(checkOutDate)
        } else if (DateAndTimeUtils.getDifferenceBetweenDate(
                state.value.checkInDate.value,
                checkOutDate
            ) <= 0) {
            state.value.checkOutDate.value = checkOutDate
            state.value.checkInDate.value =
                DateAndTimeUtils.getYesterdayFromGivenDate(checkOutDate)
        } else {
            state.value.checkOutDate.value = checkOutDate
        }
    }

    /**
     * Adds one adult only while below Constant.ADULT_LIMIT; at the limit the count stays and the
     * caller's showToast runs.
     */
    fun calculateAdultLimit(showToast: () -> Unit) {
        if(state.value.noOfAdultGuest.value < Constant.ADULT_LIMIT) {
            state.value.noOfAdultGuest.value += 1
        } else {
            showToast()
        }
    }

    /**
     * Each accepted increment also appends a default age entry, keeping childAgesList in step with
     * the child count.
     */
    fun calculateChildLimit(showToast: () -> Unit) {
        if(state.value.noOfChildGuest.value < Constant.CHILD_LIMIT) {
            state.value.noOfChildGuest.value += 1
            state.value.noOfChildGuest.value
            updateAgesList(ageStatus = AgeStatus.ADD_AGE_ITEM)
        }else {
            showToast()
        }
    }

    fun calculateRoomLimit(showToast: () -> Unit) {

        if(state.value.noOfRoom.value < Constant.ROOM_LIMIT) {
            state.value.noOfRoom.value += 1
            state.value.noOfRoom.value
        } else {
            showToast()
        }
    }

    /**
     * Runs inside the debounced collector. Without a connection it shows a message and makes no
     * request. On success citiesList is replaced, with null when the response carries no list; any
     * other status shows the error text.
     */
    suspend fun getCitiesListForHotel(cityName: String) {

        if(!NetworkUtils.hasInternetConnection(application)) {
            showMessageDialog("No Internet connection found")
            return
        }

        val response = repository.getCitiesListForHotel(cityName)

        AppLogger.log("RESPONSE CITY = ${GsonUtils.toString(response)}")
        when(response.status) {
            AppResult.Status.SUCCESS -> {

                state.value.citiesList.value = response.response?.data?.citiesList

                AppLogger.log("YES I AM ON!")

                AppLogger.log("CITIES LIST = ${GsonUtils.toString(state.value.citiesList.value)}")

            }
            else -> {
                AppLogger.log("YES I AM ON ERROR = ${response.error}")

                showMessageDialog(response.error.toString())
            }
        }
    }

    /**
     * Sets the progress flow inherited from BaseState; hideProgress sets the same flow back to
     * false.
     */
    fun showProgress() {
        state.value.showProgress.value = BaseState.Progress(true)

    }

    fun hideProgress() {
        state.value.showProgress.value = BaseState.Progress(false)
    }

    /**
     * The true flag marks the message as one the screen should display.
     */
    fun showMessageDialog(message: String) {
        state.value.showMessage.value = BaseState.Message(message, true)
    }

    override fun onDispose() {
        super.onDispose()
    }
}
