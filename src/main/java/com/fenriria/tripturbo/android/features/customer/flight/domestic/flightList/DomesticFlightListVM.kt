/*
 * Runs the domestic flight results screen: it searches outbound and return flights, keeps the
 * search results, and derives a filtered and sorted view from them. It also gates booking behind
 * session checks and then reserves the chosen flights. Each method changes fields of the shared
 * state object and then hands it back through setState(state). Every failed repository call goes
 * through responseToState. Search results go into two copies:
 * responseFlightData/responseReturnFlightData keep the unfiltered data, and
 * flightData/returnFlightData hold what is shown. The booking chain runs setSession, then an
 * optional phone and OTP dialog flow, then loadUserDetails, updateSession, setSession again, then
 * checkFlightType, and finally a reserve call.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.AirLine
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreenState.NoDataFound
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreenState.OnShowVerificationDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreenState.OpenDialogForAddPhoneNumber
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreenState.RouteToBookActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreenState.RouteToBookActivityRoundTrip
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.model.SortFlight
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.user.UserResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Flight search and reserve calls go through repository, while phone, OTP and user-detail calls go
 * through userRepo, which is built from the same application.
 */
class DomesticFlightListVM(val application: MainApplication, val repository: CustomerRepo) :
    BaseVM<DomesticFlightListState>() {
    private val userRepo = UserRepo(application)

    /**
     * Created on first access and then reused, wrapping this view model instance.
     */
    val composeViewModel: IDomesticFlightListVm by lazy {
        ComposeViewModelFlightListVm(this)
    }

    override fun initState(): DomesticFlightListState {
        return DomesticFlightListState()
    }

    /**
     * Loading is cleared for every status before branching. Only the four failure statuses set an
     * error; SUCCESS and any other status fall into the empty else, so nothing changes beyond
     * loading.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        when (it.status) {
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
                AppLogger.log("no internet${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            // An expired token also shows the error as a toast and logs the user out, then sets
            // the error like the other failures.
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                ToastUtils.showToastMessage(application, it.error)
                LogoutUtils.logout(application)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            else -> {
            }
        }
    }

    /**
     * Clears every return-leg field first, so results from an earlier return search cannot stay on
     * screen while the new one loads. returnDate falls back to an empty string when the request
     * has no departureDate. isRoundTrip must be true before the call below, because that method
     * returns at once otherwise.
     */
    internal suspend fun setStateAndSendRequestReturnFlight(request: DomesticFlightSearchRequest) {
        state.isRoundTrip.value = true
        state.returnDate.value = request.departureDate ?: ""
        state.roundTripRequest.value = request
        state.returnFlightData.value = null
        state.returnSelectedFlight.value = null
        state.responseReturnFlightData.value = null
        state.noDataFoundRoundTrip.value = NoDataFound(false)
        setState(state)
        sendDomesticRoundTripFlightSearchRequest(request)
    }

    /**
     * Filters from the unfiltered response copies, not from flightData. Picking a second airline
     * therefore replaces the first filter instead of narrowing it further. flightsCount becomes
     * the filtered size: 10 flights with 3 matching key.key gives flightsCount 3.
     */
    internal fun filterFlightByAirline(key: AirLine, isRoundTrip: Boolean) {
        val list = state.responseFlightData.value
        val returnList = state.responseReturnFlightData.value
        val data = DomesticFlightSearchResponse()
        val returnData = DomesticFlightSearchResponse()

        // The return list is filtered only when isRoundTrip is passed, but the outbound list is
        // always filtered.
        if (isRoundTrip) {
            returnData.flightsData = returnList?.flightsData?.filter { it.airline == key.key }
            returnData.flightsCount = returnData.flightsData?.size
            state.returnFlightData.value = returnData
        }
        data.flightsData = list?.flightsData?.filter { it.airline == key.key }
        data.flightsCount = data.flightsData?.size
        state.flightData.value = data
        setState(state)

        // Reapplies the saved sort to the filtered lists, which requires currentFlightSortingType
        // to be non-null. Successful searches set it through sortFlightList.
        this.sortFlightList(state.currentFlightSortingType.value!!)
    }

    /**
     * Sort labels are matched against localized string resources, so type.type must carry the
     * resource text itself. "Clear" is never saved as the current sort, so a later filter re-sorts
     * by the previous type. Sorting reads flightData, which may already be filtered, so an airline
     * filter survives a sort. The response copies are never reordered, and flightsCount is copied
     * unchanged from the source.
     */
    internal fun sortFlightList(type: SortFlight) {

        if (type.type != "Clear")
            state.currentFlightSortingType.value = type

        val list = state.flightData.value
        val returnList = state.returnFlightData.value
        val data = DomesticFlightSearchResponse()
        val returnData = DomesticFlightSearchResponse()

        // The return list is re-sorted only when the sort request carries isRoundTrip.
        if (type.isRoundTrip) {
            when (type.type) {
                // Price sorts by totalFare. For example, ascending turns fares 5200, 3100 into
                // 3100, 5200, and isDescending reverses that.
                application.getString(R.string.price) -> {
                    returnData.flightsData =
                        if (type.isDescending) returnList?.flightsData?.sortedByDescending { it.totalFare } else returnList?.flightsData?.sortedBy { it.totalFare }
                    returnData.flightsCount = returnList?.flightsCount
                    state.returnFlightData.value = returnData
                }

                application.getString(R.string.duration) -> {
                    returnData.flightsData =
                        if (type.isDescending) returnList?.flightsData?.sortedByDescending { it.time } else returnList?.flightsData?.sortedBy { it.time }
                    returnData.flightsCount = returnList?.flightsCount
                    state.returnFlightData.value = returnData
                }

                application.getString(R.string.departure) -> {
                    returnData.flightsData =
                        if (type.isDescending) returnList?.flightsData?.sortedByDescending { it.departure } else returnList?.flightsData?.sortedBy { it.departure }
                    returnData.flightsCount = returnList?.flightsCount
                    state.returnFlightData.value = returnData
                }

                application.getString(R.string.arrival) -> {
                    returnData.flightsData =
                        if (type.isDescending) returnList?.flightsData?.sortedByDescending { it.arrival } else returnList?.flightsData?.sortedBy { it.arrival }
                    returnData.flightsCount = returnList?.flightsCount
                    state.returnFlightData.value = returnData
                }

                application.getString(R.string.ticket) -> {
                    returnData.flightsData =
                        if (type.isDescending) returnList?.flightsData?.sortedByDescending { it.seats } else returnList?.flightsData?.sortedBy { it.seats }
                    returnData.flightsCount = returnList?.flightsCount
                    state.returnFlightData.value = returnData
                }

                else -> {
                    // An unmatched label, such as "Clear", restores the full return list and drops
                    // the airline selection, which undoes any filter.
                    state.returnFlightData.value = state.responseReturnFlightData.value
                    state.selectedAirline.value = null
                }
            }
        }

        // The outbound list is re-sorted whatever isRoundTrip says.
        when (type.type) {
            application.getString(R.string.price) -> {
                data.flightsData =
                    if (type.isDescending) list?.flightsData?.sortedByDescending { it.totalFare } else list?.flightsData?.sortedBy { it.totalFare }
                data.flightsCount = list?.flightsCount
                state.flightData.value = data
            }

            application.getString(R.string.duration) -> {
                data.flightsData =
                    if (type.isDescending) list?.flightsData?.sortedByDescending { it.time } else list?.flightsData?.sortedBy { it.time }
                data.flightsCount = list?.flightsCount
                state.flightData.value = data
            }

            application.getString(R.string.departure) -> {
                data.flightsData =
                    if (type.isDescending) list?.flightsData?.sortedByDescending { it.departure } else list?.flightsData?.sortedBy { it.departure }
                data.flightsCount = list?.flightsCount
                state.flightData.value = data
            }

            application.getString(R.string.arrival) -> {
                data.flightsData =
                    if (type.isDescending) list?.flightsData?.sortedByDescending { it.arrival } else list?.flightsData?.sortedBy { it.arrival }
                data.flightsCount = list?.flightsCount
                state.flightData.value = data
            }

            application.getString(R.string.ticket) -> {
                data.flightsData =
                    if (type.isDescending) list?.flightsData?.sortedByDescending { it.seats } else list?.flightsData?.sortedBy { it.seats }
                data.flightsCount = list?.flightsCount
                state.flightData.value = data
            }

            else -> {
                // The same reset for the outbound list: the unfiltered response comes back and the
                // airline selection is cleared.
                state.flightData.value = state.responseFlightData.value
                state.selectedAirline.value = null
            }
        }
        setState(state)
    }

    /**
     * Without a connection it reports NO_INTERNET_AVAILABLE and returns before calling the
     * repository. On success it clears loading, and a non-empty result fills both the displayed
     * copy and the unfiltered copy.
     */
    internal suspend fun sendDomesticFlightSearchRequest(request: DomesticFlightSearchRequest) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val result = repository.sendDomesticFlightSearchRequest(request)

        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            result.response?.data?.let {
                // A null or empty flight list only raises noDataFound. Any flightData from an
                // earlier search is left in place.
                if ((it.flightsData?.size ?: 0) > 0) {
                    state.flightData.value = it
                    state.responseFlightData.value = it
                    state.selectedAirline.value = null
                    // Airlines are gathered into a set, so equal AirLine entries appear once in
                    // the filter list. Each flight must carry a non-null airline and airlineName,
                    // because the !! throws otherwise.
                    val list = mutableSetOf<AirLine>()

                    result.response?.data?.flightsData?.forEach {
                        list.add(
                            AirLine(
                                it.airline!!, it.airlineName!!
                            )
                        )
                    }
                    state.airlineList.value = list.toList()
                } else {
                    state.noDataFound.value = NoDataFound(true)
                }
            } ?: run {
                state.noDataFound.value = NoDataFound(true)
            }
            setState(state)
            // Every successful search is sorted at once, by the saved sort or else by price
            // ascending with isRoundTrip taken from state.
            if (state.currentFlightSortingType.value != null) this.sortFlightList(state.currentFlightSortingType.value!!)
            else this.sortFlightList(SortFlight(state.isRoundTrip.value,
                false,
                application.getString(R.string.price)))
            AppLogger.log("data ${result.response}")
            // Uses the nullable serializer, so a missing data payload logs as null instead of
            // failing to encode.
            AppLogger.log("sendDomesticFlightSearchRequest ${
                Json.encodeToString(
                    DomesticFlightSearchResponse.serializer().nullable,
                    result.response?.data
                )
            }")
        } else
            responseToState(result)
    }

    /**
     * Reached only through setStateAndSendRequestReturnFlight, and returns silently when the state
     * is not a round trip. Unlike the outbound search, it shows its own loading message.
     */
    private suspend fun sendDomesticRoundTripFlightSearchRequest(request: DomesticFlightSearchRequest) {
        if (!state.isRoundTrip.value)
            return

        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        state.isLoading.value = ScreenState.LOADING(true, "Searching flight")
        setState(state)

        val result = repository.sendDomesticFlightSearchRequest(request)

        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            state.selectedAirline.value = null
            // Any non-null payload is stored, even one with no flights. Only a null payload raises
            // noDataFoundRoundTrip.
            result.response?.data?.let {
                state.returnFlightData.value = it
                state.responseReturnFlightData.value = it
            } ?: run {
                state.noDataFoundRoundTrip.value = NoDataFound(true)
            }
            setState(state)
            // Re-sorts both legs with the saved sort or the price-ascending default, so the new
            // return list is ordered like the outbound list.
            if (state.currentFlightSortingType.value != null) this.sortFlightList(state.currentFlightSortingType.value!!)
            else this.sortFlightList(SortFlight(state.isRoundTrip.value,
                false,
                application.getString(R.string.price)))
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")
        } else
            responseToState(result)
    }

    /**
     * On success it stores the reservation, raises the route flag for the booking screen, and logs
     * a Facebook event. The value 0.0 makes that event be logged without a value to sum.
     */
    internal suspend fun reserveDomesticFlight(request: FlightReserveRequest) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val result = repository.sendDomesticFlightReserveRequest(request)
        if (result.status == AppResult.Status.SUCCESS) {
            state.oneWayFlightReserve.value = result.response?.data
            state.routeToBookActivity.value = RouteToBookActivity(true)
            logFacebookEventsFlight(application.applicationContext,
                "Domestic Flight: ${state.departure.value} - ${state.arrival.value}",
                state.selectedFlight.value?.currency,
                0.0)
            setState(state)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")
        } else
            responseToState(result)
    }

    /**
     * The same response is stored as both the one-way and the round-trip reservation. The event
     * label joins both legs, and its value is the return flight's totalPrice, or 0.0 when that is
     * missing.
     */
    internal suspend fun reserveDomesticFlightRountTrip(request: FlightReserveRequest) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val result = repository.sendDomesticFlightReserveRequest(request)
        if (result.status == AppResult.Status.SUCCESS) {
            state.oneWayFlightReserve.value = result.response?.data
            state.roundTripFlightReserve.value = result.response?.data
            state.routeToBookActivityRoundTrip.value = RouteToBookActivityRoundTrip(true)
            logFacebookEventsFlight(application.applicationContext,
                "Domestic Flight: ${state.selectedFlight.value?.departure} - ${state.selectedFlight.value?.arrival}/${state.returnSelectedFlight.value?.arrival} - ${state.returnSelectedFlight.value?.departure}",
                state.returnSelectedFlight.value?.currency,
                state.returnSelectedFlight.value?.totalPrice ?: 0.0)
            setState(state)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")
        } else
            responseToState(result)
    }

    /**
     * Does nothing when no session is stored. phoneVerified must be non-null because of the !!.
     * For example, an account from another provider with nationality "India" goes straight to
     * checkFlightType. One with nationality "Nepal" and phoneVerified false gets the add-phone
     * dialog instead.
     */
    internal suspend fun setSession() {
        val manager = SessionManager.createManager(application)
        val session = manager?.findOne()
        session?.let {
            state.session.value = session
            // Copies the verification flag into state before the provider checks, so it is set
            // whichever branch runs.
            state.isPhoneVerified.value = session.user?.userDetail?.phoneVerified!!
            // Social-login accounts must have a nationality and, for Nepal, a verified phone before booking
            if (!session.user?.userDetail?.accountProvider.equals("Tripturbo")) {
                AppLogger.log("Inside MAIN IF")
                if (session.user?.userDetail?.nationality.isNullOrEmpty()) {
                    AppLogger.log("Inside SECOND IF")
                    state.showAddPhoneNumberDialogue.value =
                        OpenDialogForAddPhoneNumber(run = true)
                } else {
                    AppLogger.log("Inside SECOND IF'S ELSE")
                    if (session.user?.userDetail?.nationality == "Nepal") {
                        AppLogger.log("Inside SECOND ELSE'S IF FIRST")
                        if (session.user?.userDetail?.phoneVerified == false) {
                            AppLogger.log("Inside SECOND ELSE'S IF SECOND")
                            state.showAddPhoneNumberDialogue.value =
                                OpenDialogForAddPhoneNumber(run = true)
                        } else
                            checkFlightType()
                    } else
                        checkFlightType()
                }
            }else
                checkFlightType()
            setState(state)
        }
    }


    /**
     * After a successful add, Nepal swaps the add-phone dialog for the OTP dialog, using the
     * session user id and the server message. Any other country closes both dialogs and reloads
     * user details, which leads back into setSession. The session must hold a user id, because of
     * the !!.
     */
    internal suspend fun sendAddPhoneNumberForSocialLoginRequest(
        mobile: String,
        token: String,
        country: String,
    ) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val result = userRepo.sendAddPhoneNumberForSocialLoginRequest(mobile, token, country)

        AppLogger.log("gson data registration ${Gson().toJson(result)}")
        if (result.status == AppResult.Status.SUCCESS) {

            if (country == "Nepal") {
                state.isLoading.value = ScreenState.LOADING(false)
                state.showAddPhoneNumberDialogue.value =
                    OpenDialogForAddPhoneNumber(run = false)
                state.showVerificationDialog.value = OnShowVerificationDialog(
                    run = true, userId = state.session.value?.user?.userDetail?.id!!.toLong(),
                    message = result.response?.message,
                    mobile = mobile
                )
            } else {
                state.showAddPhoneNumberDialogue.value =
                    OpenDialogForAddPhoneNumber(run = false)
                state.showVerificationDialog.value = OnShowVerificationDialog(run = false)
                loadUserDetails()
            }

            setState(state)
        } else {
            responseToState(result)
        }
    }

    /**
     * On success, loadUserDetails refreshes the stored session, and the reservation then starts
     * through setSession and checkFlightType.
     */
    internal suspend fun sendOTPVerificationRequest(
        userId: Long,
        otpCode: String,
    ) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        // Loading is set here but published only by the setState on success or by responseToState
        // on failure.
        state.isLoading.value = ScreenState.LOADING(true)
        val result = userRepo.sendOTPVerificationRequest(userId, otpCode)

        AppLogger.log("gson data registration ${Gson().toJson(result)}")
        if (result.status == AppResult.Status.SUCCESS) {

            state.isLoading.value = ScreenState.LOADING(false)
            state.showVerificationDialog.value = OnShowVerificationDialog(run = false)
            setState(state)
            loadUserDetails()
        } else {
            responseToState(result)
        }
    }


    /**
     * The id is widened to Long for the repository. A successful resend only clears loading, and
     * the OTP dialog stays open.
     */
    internal suspend fun reSendOTPRequest(id: Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val result = userRepo.reSendOTPRequest(id.toLong())

        AppLogger.log("gson data registration ${Gson().toJson(result)}")
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        } else {
            responseToState(result)
        }
    }


    /**
     * Converts UserResponse into UserDetail by encoding it to JSON and decoding with UserDetail's
     * serializer, so fields with the same serial names carry over. The default Json configuration
     * rejects unknown keys, so this relies on every encoded UserResponse key being known to
     * UserDetail. Only nationality, phoneVerified and mobileNumber are copied into the stored
     * session. It then re-runs setSession, which reserves once the checks pass.
     */
    internal suspend fun updateSession(user: UserResponse) {
        val manager = SessionManager.createManager(application)
        val session = manager?.findOne()


        val detail: UserDetail = Json.decodeFromString(
            UserDetail.serializer(),
            Json.encodeToString(UserResponse.serializer(), user)
        )
        AppLogger.log("detail ${Json.encodeToString(UserResponse.serializer(), user)}")


        session?.let {
            it.user?.userDetail?.nationality = detail.nationality
            it.user?.userDetail?.phoneVerified = detail.phoneVerified
            it.user?.userDetail?.mobileNumber = detail.mobileNumber
        }
        // The !! requires a stored session. session?.let above skips the copy when there is none,
        // but this line would still throw.
        manager?.update(session!!)
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        setSession()
    }


    /**
     * The user id comes from the session in state and must be non-null. On success, updateSession
     * runs in a new coroutine on viewModelScope and is not awaited, so this method returns before
     * the session is updated.
     */
    private suspend fun loadUserDetails() {
        val result = userRepo.getUserDetail(state.session.value?.user?.userDetail?.id!!.toLong())
        if (result.status == AppResult.Status.SUCCESS) {
            val data = result.response?.data!!
            viewModelScope.launch {
                updateSession(data)
            }
        } else {
            responseToState(result)
        }
    }


    /**
     * Nothing happens until a flight with a non-empty flightId is selected. When oneWayFlight is
     * false, both leg ids go into a single round-trip reserve request.
     */
    private suspend fun checkFlightType() {
        if (state.selectedFlight.value?.flightId.isNullOrEmpty() == false) {
            if (!state.oneWayFlight.value) {
                state.isRouteToBooking.value = true
                setState(state)
                val request = FlightReserveRequest(
                    state.selectedFlight.value?.flightId,
                    state.returnSelectedFlight.value?.flightId)
                reserveDomesticFlightRountTrip(request)
            } else {
                val request = FlightReserveRequest(
                    state.selectedFlight.value?.flightId)
                // On the one-way path, the booking flag is published only after the reserve call
                // returns. The round-trip path publishes it before the request.
                state.isRouteToBooking.value = true
                reserveDomesticFlight(request)
                setState(state)
            }
        }
    }

    /**
     * Sends events only when HelperUtils().isUrlLive() is true. A valueToSum of exactly 0.0 picks
     * the logEvent overload without a value, and any other amount is passed as the value to sum.
     */
    private fun logFacebookEventsFlight(
        context: Context, s: String, currency: String?, valueToSum: Double,
    ) {
        if (HelperUtils().isUrlLive()) {

            AppLogger.log("MESSAGE, INSIDE FACEBOOK EVENTS FLIGHTS = $valueToSum")
            val logger = AppEventsLogger.newLogger(context)
            val params = Bundle()
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, s)
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)

            if (valueToSum == 0.0)
                logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, params)
            else
                logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, valueToSum, params)
        }
    }

    /**
     * Left empty, so state changes are not logged here.
     */
    override fun logState(state: DomesticFlightListState) {
    }
}
