/*
 * Drives the customer registration screen and its follow-up OTP steps. Events from the Compose
 * layer arrive through composeViewModel, which starts coroutines in viewModelScope that call
 * UserRepo and write the outcome into the shared CustomerRegistrationState, publishing each change
 * with setState. Every network method follows the same order: a connectivity check, loading on,
 * the repository call, then either loading off plus a success flag or a hand-off to
 * responseToState. After registration succeeds, the result depends on country: Nepal gets a mobile
 * OTP dialog and other countries get a fixed email-activation message. The OTP resend and verify
 * events read the userId that registration stores in state.
 */
package com.fenriria.tripturbo.android.features.customer.registration

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.RegistrationRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

/**
 * The screen state is one mutable object whose fields are changed in place and then re-published
 * with setState(state), so the order of field writes and setState calls decides what observers
 * see.
 */
class CustomerRegistrationScreenVM(
    val application: MainApplication,
    val repository: UserRepo
) : BaseVM<CustomerRegistrationState>() {
    /**
     * Supplies the starting state: a freshly constructed CustomerRegistrationState with its
     * default values.
     */
    override fun initState(): CustomerRegistrationState {
        return CustomerRegistrationState()
    }

    /**
     * Created once, on first access, and reused afterwards. Each network event launches in
     * viewModelScope, so the work is cancelled when the ViewModel is cleared.
     */
    val composeViewModel: ICustomerRegistrationVM by lazy {
        object : ICustomerRegistrationVM {
            override fun eventRegistration(request: RegistrationRequest) {
                viewModelScope.launch {
                    sendRegistrationRequestNew(request)
                }
            }

            override fun eventValidation(errorMessage: String) {
                // Validation errors come from the UI and go straight into the error state without
                // any network call.
                state.isError.value = ScreenState.ERROR(true, errorMessage)
                setState(state)
            }

            override fun eventResendOTPToMobile() {
                viewModelScope.launch {
                    // Uses the userId stored in state, not a value passed by the caller.
                    reSendOTPRequestForMobile(state.userId.value)
                }
            }

            override fun eventOnVerifyOTP(code: String) {
                viewModelScope.launch {
                    // Loading is shown as soon as the coroutine starts.
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    sendOTPVerficationRequestForMobile(userId = state.userId.value, otpCode = code)
                }
            }
        }
    }

    internal suspend fun sendRegistrationRequestNew(request: RegistrationRequest) {
        // When offline, the method returns before loading is turned on, and responseToState
        // publishes a no-internet error instead.
        if (!NetworkUtils.hasInternetConnection(context = application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        state.isLoading.value = ScreenState.LOADING(true)
        setState(state)
        val result = repository.sendRegistrationRequestNew(request)
        AppLogger.log("gson data registration " + Gson().toJson(result))
        // Any status other than SUCCESS, including exceptions and token expiry, goes to
        // responseToState.
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
            // Nepal accounts are verified by mobile OTP; others activate through the emailed link
            if (state.country.value == "Nepal") {
                state.showMobileVerificationDialog.value =
                    CustomerRegistrationScreenState.OnShowMobileVerificationDialog(
                        run = true,
                        userId = state.userId.value,
                        message = result.response?.message,
                        mobile = request.mobileNumber
                    )
            } else {
                // Outside Nepal the confirmation text is built here rather than taken from the
                // server. It is sent through the same isOTPVerificationSuccess flag that a
                // completed OTP check uses.
                val customResponse = DefaultResponse<String>()
                customResponse.message =
                    "Your Account has been successfully created. To activate your account click the link sent to your provided email address"
                state.isOTPVerificationSuccess.value =
                    CustomerRegistrationScreenState.onOTPVerificationSuccess(
                        run = true,
                        response = customResponse
                    )
            }
            // The new account id from the response is converted to Long and kept in state, where
            // the mobile resend and verify events read it.
            state.userId.value = result.response?.data?.id!!.toLong()
            setState(state)
        } else {
            responseToState(result)
        }
    }

    /**
     * Asks the repository to resend the email OTP. On success it only clears loading, because no
     * dialog or message changes.
     */
    private suspend fun reSendOTPRequest(userId: Long) {
        if (!NetworkUtils.hasInternetConnection(context = application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        state.isLoading.value = ScreenState.LOADING(true)
        setState(state)
        val result = repository.reSendEmailOTPRequest(userId)
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
            AppLogger.log("gson data registration " + Gson().toJson(result))
        } else {
            responseToState(result)
        }
    }

    /**
     * Same flow as the email resend, but through the mobile OTP endpoint. Success is visible only
     * as loading being cleared.
     */
    internal suspend fun reSendOTPRequestForMobile(userId: Long) {
        if (!NetworkUtils.hasInternetConnection(context = application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        state.isLoading.value = ScreenState.LOADING(true)
        setState(state)
        val result = repository.reSendOTPRequest(userId)
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
            AppLogger.log("gson data registration " + Gson().toJson(result))
        } else {
            responseToState(result)
        }
    }

    /**
     * Registration variant that opens a single verification dialog for both channels. The mobile
     * number and email in that dialog are taken from state, not from the request.
     */
    private suspend fun sendRegistrationRequest(request: RegistrationRequest) {
        if (!NetworkUtils.hasInternetConnection(context = application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        state.isLoading.value = ScreenState.LOADING(true)
        setState(state)
        val result = repository.sendRegistrationRequest(request)
        AppLogger.log("gson data registration " + Gson().toJson(result))
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
            // The dialog receives the id straight from the response, and the same id is then
            // stored in state for later calls.
            state.showVerificationDialog.value =
                CustomerRegistrationScreenState.onShowVerificationDialog(
                    run = true,
                    userId = result.response?.data?.id!!.toLong(),
                    message = result.response?.message,
                    mobile = state.mobileNumber.value,
                    email = state.email.value
                )
            state.userId.value = result.response?.data?.id!!.toLong()
            setState(state)
        } else {
            responseToState(result)
        }
    }

    private suspend fun sendOTPVerficationRequest(userId: Long, otpCode: String) {
        if (!NetworkUtils.hasInternetConnection(context = application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        state.isLoading.value = ScreenState.LOADING(true)
        setState(state)
        // Checks the code against the email OTP endpoint. Success and failure are handled the same
        // way as in the mobile verification below.
        val result = repository.sendRequestForEmailOTPVerfication(userId, otpCode)
        AppLogger.log("gson data registration " + Gson().toJson(result))
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            // Loading-off and the success flag are written first and then published with one
            // setState, so observers see both changes together.
            state.isOTPVerificationSuccess.value =
                CustomerRegistrationScreenState.onOTPVerificationSuccess(
                    run = true,
                    response = result.response
                )
            setState(state)
        } else {
            responseToState(result)
        }
    }

    /**
     * Internal so the event interface can call it. The mobile OTP code is checked against the
     * server for the given user.
     */
    internal suspend fun sendOTPVerficationRequestForMobile(userId: Long, otpCode: String) {
        if (!NetworkUtils.hasInternetConnection(context = application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        state.isLoading.value = ScreenState.LOADING(true)
        setState(state)
        val result = repository.sendOTPVerificationRequest(userId, otpCode)
        AppLogger.log("gson data registration " + Gson().toJson(result))
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            // The server response is passed through as-is, so its message is what the success
            // dialog shows.
            state.isOTPVerificationSuccess.value =
                CustomerRegistrationScreenState.onOTPVerificationSuccess(
                    run = true,
                    response = result.response
                )
            setState(state)
        } else {
            responseToState(result)
        }
    }

    override fun <T> responseToState(it: AppResult<T>) {
        // Loading is cleared before the status is examined, so every result, whatever its status,
        // ends with the spinner off.
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        // Exception, token-expired, error and no-internet results all become the same ERROR(true,
        // message) state and differ only in what they log. Any other status only clears loading.
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception " + it.error)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception " + it.error)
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

    /**
     * Serializes the entire state object to JSON with Gson and writes it to the app log.
     */
    override fun logState(state: CustomerRegistrationState) {
        AppLogger.log("setState log " + Gson().toJson(state))
    }
}
