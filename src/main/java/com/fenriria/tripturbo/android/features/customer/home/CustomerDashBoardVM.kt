/*
 * Drives the customer home screen. Event handlers on composeViewModel launch coroutines in
 * viewModelScope. Those coroutines call CustomerRepo and UserRepo, write the results into the
 * shared state holders and then call setState to publish them. The session and the cached bumper
 * offer come from local managers (SessionManager, HomeScreenDataManager), and the failure paths of
 * most requests go through responseToState. For the phone-number flow, setSession decides whether
 * to open the add-phone dialog; adding a number then opens an OTP dialog or reloads user details,
 * and a verified OTP writes fresh details back into the stored session.
 */
package com.fenriria.tripturbo.android.features.customer.home

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.google.gson.Gson
import com.fenriria.tripturbo.HomeScreenDataManager
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMScreenState.OpenDialogForAddPhoneNumber
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMScreenState.onShowVerificationDialog
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForPopularDestinationPgSource
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.domain.serviceprovider.HomeScreenData
import com.fenriria.tripturbo.shared.dto.serviceprovider.user.UserResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.AppResult.Status
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CustomerDashBoardVM constructor(
    val application: MainApplication,
    val repository: CustomerRepo,
    val userRepo: UserRepo ) : BaseVM<CustomerDashBoardVMState>() {

    override fun initState(): CustomerDashBoardVMState = CustomerDashBoardVMState()

    override fun logState(state: CustomerDashBoardVMState) = Unit

    /**
     * Loading is always cleared first. Each of the four failure statuses then sets isError with
     * the result's error text, and any other status, SUCCESS included, only clears loading.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState()
        when (it.status) {
            Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState()
            }
            // An expired token shows the error as a toast and logs out before the error state is
            // set, so the screen may already be leaving when isError is published.
            Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                ToastUtils.showToastMessage(application, it.error)
                LogoutUtils.logout(application)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState()
            }
            Status.ERROR -> {
                AppLogger.log("error:" + it.error!!)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState()
            }
            Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet" + it.error)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState()
            }
            else -> {}
        }
    }

    /**
     * Lazily created once on first access and then reused, so every caller shares the same handler
     * object and the same state.
     */
    val composeViewModel: ICustomerDashBoard by lazy {
        object : ICustomerDashBoard {

            override fun eventOnFetchSession() {
                // These run in order inside one coroutine: the cached home data is loaded first,
                // then the session (which may open the add-phone dialog), then the offer list
                // request.
                viewModelScope.launch {
                    getHomeScreenDataOnSession()
                    setSession()
                    sendOfferListNewRequest()
                }
            }

            override fun eventOnFetchHomeScreenData() {
                viewModelScope.launch {
                    sendBumperOfferRequest()
                }
            }

            override fun eventOnSetBumperOfferInSession() {
                setHomeScreenDataOnSession()
            }

            /**
             * Both calls start their own coroutines and return at once, so onReFresh stays true
             * for a fixed 2000 ms whether or not the requests have finished.
             */
            override fun onReFreshHome() {
                viewModelScope.launch {
                    state.onReFresh.value = true
                    eventOnFetchHomeScreenData()
                    eventOnFetchPopularDestination()
                    delay(2000)
                    state.onReFresh.value = false
                }
            }

            override fun eventOnDeleteAccount(password: String) {
                viewModelScope.launch {
                    sendUserDeleteRequest(password)
                }
            }

            override fun eventOnGetServicesGroupList() {
                viewModelScope.launch {
                    getServicesGroupList()
                }
            }

            override fun eventOnFetchPopularDestination() {
                viewModelScope.launch {
                    sendPaginatedPopularDestinationListRequest()
                }
            }

            override fun eventOnAddMobileNumber(phone: String, country: String) {
                viewModelScope.launch {
                    // Needs a session loaded by setSession; if the session, user or token is null,
                    // the !! throws NullPointerException inside the coroutine.
                    val token: String = state.session.value?.user?.accessToken!!
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState()
                    sendAddPhoneNumberForSocialLoginRequest(phone, token, country)
                }
            }

            override fun eventOnVerifyOTP(code: String) {
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState()
                    // The verification request takes a Long id, while reSendOTPRequest takes the
                    // Int id and converts it itself.
                    val userId: Long = state.session.value?.user?.userDetail?.id!!.toLong()
                    sendOTPVerficationRequest(userId, code)
                }
            }

            override fun eventOnReSendOtp() {
                viewModelScope.launch {
                    val userId: Int = state.session.value?.user?.userDetail?.id!!
                    reSendOTPRequest(userId)
                }
            }
            
        }
    }

    /**
     * A successful resend only clears loading; failures go through responseToState.
     */
    suspend fun reSendOTPRequest(id: Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }
        val result = userRepo.reSendOTPRequest(id.toLong())
        AppLogger.log("gson data registration " + Gson().toJson(result))

        return if (result.status == Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            setState()
        } else {
            responseToState(result)
        }

    }

    /**
     * Only the literal country "Nepal" goes through OTP verification. That branch closes the
     * add-phone dialog and opens the verification dialog with the user id, the server message and
     * the number. Any other country closes both dialogs and reloads user details, and
     * updateSession then clears loading.
     */
    suspend fun sendAddPhoneNumberForSocialLoginRequest(
        mobile: String,
        token: String,
        country: String
    ) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }
        val result = userRepo.sendAddPhoneNumberForSocialLoginRequest(mobile, token,country)
        AppLogger.log("gson data registration " + Gson().toJson(result))

        return if (result.status == Status.SUCCESS) {
            if(country == "Nepal") {
                state.isLoading.value = ScreenState.LOADING(false)
                state.showAddPhoneNumberDialogue.value = OpenDialogForAddPhoneNumber(false)
                state.showVerificationDialog.value = onShowVerificationDialog(true,
                    state.session.value?.user?.userDetail?.id!!.toLong(),result.response?.message,mobile)
            }else{
                state.showAddPhoneNumberDialogue.value = OpenDialogForAddPhoneNumber(false)
                state.showVerificationDialog.value = onShowVerificationDialog(false)
                loadUserDetails()
            }
            setState()
        } else {
            responseToState(result)
        }

    }

    /**
     * Has no network check of its own, so it relies on the calling method having done one. The
     * user id is taken from the stored session, and a successful fetch goes to updateSession.
     */
    private suspend fun loadUserDetails() {
        val intValue: Int = state.session.value?.user?.userDetail?.id!!
        val result = userRepo.getUserDetail(intValue.toLong())
        return if (result.status == Status.SUCCESS) {
            val data: UserResponse = result.response?.data!!
            updateSession(data)
        } else {
            responseToState(result)
        }

    }
    suspend fun sendOTPVerficationRequest(userId: Long,otpCode:String) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }
        // Loading is set again here even though eventOnVerifyOTP has already set it, so callers
        // that enter this method directly also show progress.
        state.isLoading.value = ScreenState.LOADING(true)

        setState()
        val result = userRepo.sendOTPVerificationRequest(userId,otpCode)
        AppLogger.log("gson data registration " + Gson().toJson(result))

        // On success the dialog is closed before loadUserDetails runs, and loadUserDetails is what
        // clears loading through updateSession.
        return if (result.status == Status.SUCCESS) {
            state.showVerificationDialog.value = onShowVerificationDialog(false)
            loadUserDetails()
            setState()
        } else {
            responseToState(result)
        }

    }
    /**
     * Converts the UserResponse into a UserDetail by encoding it to JSON and decoding that text,
     * so only matching field names carry across. Only nationality, phoneVerified and mobileNumber
     * are copied onto the stored session. The result is saved through the manager, and setSession
     * then reloads it into state, which runs the dialog checks again.
     */
    private suspend fun updateSession(user: UserResponse) {
        val manager = SessionManager.createManager(this.application)
        val one: Session? = manager?.findOne()
        val str: String = Json.Default.encodeToString(user)
        val detail = Json.decodeFromString<UserDetail>(str)
        AppLogger.log("detail ${Json.encodeToString(user)}")
        one?.user?.userDetail?.nationality = detail.nationality
        one?.user?.userDetail?.phoneVerified = detail.phoneVerified
        one?.user?.userDetail?.mobileNumber = detail.mobileNumber

        if (manager != null) {
            manager.update(one!!)
        }
        state.isLoading.value = ScreenState.LOADING(false)
        setState()
        setSession()
    }

    suspend fun setSession() {
        val manager = SessionManager.createManager(application)
        val one: Session? = manager?.findOne()
        if (one != null) {
            state.session.value = one
            // Throws NullPointerException if the stored session has no phoneVerified value.
            state.isPhoneVerified.value = one.user?.userDetail?.phoneVerified!!
            // Example: an account provider other than "Tripturbo" with nationality "Nepal" and
            // phoneVerified false opens the dialog; the same account with nationality "India" does
            // not. This method only ever opens the dialog, and closing it is left to the phone and
            // OTP methods.
            if (one.user?.userDetail?.accountProvider != "Tripturbo") {
                if (one.user?.userDetail?.nationality.isNullOrEmpty()) {
                    state.showAddPhoneNumberDialogue.value = OpenDialogForAddPhoneNumber(true)
                } else {
                    if (one.user?.userDetail?.nationality == "Nepal") {
                        if (one.user?.userDetail?.phoneVerified == false) {
                            state.showAddPhoneNumberDialogue.value = OpenDialogForAddPhoneNumber(true)
                        }
                    }
                }
            }

            setState()

        }

    }

    /**
     * Stores the current bumperOffer. If getHomeScreenDataOnSession has already loaded a stored
     * record, that record is updated; otherwise a new one is persisted.
     */
    fun setHomeScreenDataOnSession() {
        val manager = this.application.let { HomeScreenDataManager.createManager(it) }
        val data = HomeScreenData(state.bumperOffer.value)
        if (state.sessionBumperOffer.value != null) {
            manager?.update(data)
        } else {
            manager?.persist(data!!)
        }
    }

    /**
     * When no manager is returned, sessionBumperOffer keeps its previous value and nothing is
     * published.
     */
    fun getHomeScreenDataOnSession() {
        val manager = this.application?.let { HomeScreenDataManager.createManager(it) }
        if (manager != null) {
            state.sessionBumperOffer.value = (manager.findOne())
            setState()
        }
    }

    /**
     * No request is made here. This builds a new Pager that loads pages of 10, and its factory
     * creates a fresh paging source each time the paging library asks for one. Every call replaces
     * the flow, so collectors must switch to the new one.
     */
    fun sendPaginatedPopularDestinationListRequest() {
        AppLogger.log("inside sendPaginatedTrackedActivitiesListRequest")
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        state.popularDestinationList.value =
            Pager(PagingConfig(pageSize = 10),
                pagingSourceFactory = {
                    SendPaginatedRequestForPopularDestinationPgSource(repository, application)
                }
            ).flow
        setState()

    }

    suspend fun sendUserDeleteRequest(password: String?) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        // A null password is sent as an empty string.
        val result = repository.sendUserDeleteRequest(password ?: "")

        return if (result.status == Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            ToastUtils.showToastMessage(this.application,"Account Deleted Successfully")
            // After a successful deletion, the toast is shown before logout so the message is
            // queued while the application context is still in use.
            LogoutUtils.logout(this.application)
            setState()
            AppLogger.log("data ppp" + result.response)
        } else {
            responseToState(result)
        }

    }

    suspend fun sendOfferListNewRequest() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        val result = repository.sendOfferNewRequest()

        return if (result.status == Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            // A null or empty list sets offerDataFound to true and leaves offerItemNew as it was,
            // while a non-empty list replaces offerItemNew.
            if(result.response?.data.isNullOrEmpty()){
                state.offerDataFound.value = true
            }else{
                state.offerItemNew.value = result.response?.data
            }
            setState()
            AppLogger.log("data offer list" + result.response)
        } else {
            responseToState(result)
        }

    }

    suspend fun sendBumperOfferRequest() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        val result = repository.sendBumperOfferRequest()

        // Unlike the other requests, a failed result is not passed to responseToState, so isError
        // and isLoading are left as they were.
        if (result.status == Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            state.bumperOffer.value = result.response?.data
            setState()
            AppLogger.log("data offer list" + result.response)
        }

    }

    suspend fun getServicesGroupList() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        val result = repository.getServiceGroupList()

        // On success the groups are stored without calling setState, and on failure the result is
        // only logged.
        return if (result.status == Status.SUCCESS) {
            AppLogger.log("SERVICES GROUP SUCCESS = ${GsonUtils.toString(result)}")
            state.servicesGroupList.value = result?.response?.serviceGroup

        } else {
            AppLogger.log("SERVICES GROUP ERROR = ${GsonUtils.toString(result)}")
        }

    }

}
