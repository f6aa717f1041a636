/*
 * View model for service-provider sign-up that checks the form fields held in `state` and runs
 * registration, OTP verification and OTP resend through `UserRepo`, publishing loading, error and
 * dialog values back to `state`. The UI calls `composeViewModel`, whose events launch coroutines
 * on `viewModelScope` that call the suspend methods here. Every request follows the same path:
 * check connectivity, show loading, await the repository, then either update success fields or
 * hand the result to `responseToState`. Registration must succeed before a resend, because only a
 * successful registration fills `state.userId`, which the resend event reads.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

import androidx.lifecycle.viewModelScope
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.common.MainUtils
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.dto.RegistrationRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class ServiceProviderRegistrationScreenVM constructor(
    val application: MainApplication,
    val repository: UserRepo
) : BaseVM<ServiceProviderRegistrationState>() {
    /**
     * Holds the message of the most recent failed check; `validateRegistration` overwrites it on
     * each failure.
     */
    private var errorMessage = ""

    /**
     * Built once, on first access. Each event is a bridge from the UI to the suspend methods
     * below, launched on `viewModelScope` so the work is cancelled when the view model is cleared.
     */
    val composeViewModel by lazy {
        object : IServiceProviderRegistrationVM {
            override fun eventRegistration(request: RegistrationRequest) {
                viewModelScope.launch {
                    sendRegistrationRequest(request)
                }
            }

            override fun eventValidation(errorMessage: String) {
                // Writes to `screenState`, not to the `isError` field that `validateRegistration`
                // and `responseToState` use.
                state.screenState.value = ScreenState.ERROR(true, errorMessage)
                setState(state)
            }

            override fun eventResendOTP() {
                viewModelScope.launch {
                    // `userId` is only filled after a successful registration; before that it must
                    // already hold a value or this call throws.
                    reSendOTPRequest(state.userId.value!!)
                }
            }

            override fun eventSendOTPVerification(userId: Long, otpCode: String) {
                viewModelScope.launch {
                    sendOTPVerficationRequest(userId, otpCode)
                }
            }

            override fun eventShowConfirmDialog() {
                val user = User()
                user.accessToken = "myaccesstoken"
                state.showConfirmDialog.value = ScreenState.SHOWCONFIRMDIALOG(true, "hello", "yes", "no", false, user)
            }
        }
    }

    override fun initState() = ServiceProviderRegistrationState()

    /**
     * Runs every check without stopping at the first failure, so `isError` ends up with the
     * message of the last failing check in this order. For example, with an empty first name and
     * mismatched passwords, it returns false and shows "Confirm password did not matched." Every
     * field read here must be non-null.
     */
    fun validateRegistration(): Boolean {
        var isValidate = true
        if (state.firstName.value!!.isEmpty()) {
            isValidate = false
            errorMessage = "Please enter first name."
            state.isError.value = ScreenState.ERROR(true, errorMessage)
        }
        if (state.email.value!!.isEmpty()) {
            isValidate = false
            errorMessage = "Please enter email address."
            state.isError.value = ScreenState.ERROR(true, errorMessage)
        }
        // Runs even when the email is empty, so an empty email can be reported by both checks. The
        // later message wins.
        if (!MainUtils().emailValidator(state.email.value!!)) {
            errorMessage = "Please enter a valid email address."
            state.isError.value = ScreenState.ERROR(true, errorMessage)
            isValidate = false
        }
        if (state.lastName.value!!.isEmpty()) {
            isValidate = false
            errorMessage = "Please enter last name."
            state.isError.value = ScreenState.ERROR(true, errorMessage)
        }
        if (MainUtils().isValidPhoneNumber(state.mobileNumber.value!!) == false) {
            isValidate = false
            errorMessage = "Please enter a valid phone number"
            state.isError.value = ScreenState.ERROR(true, errorMessage)
        }
        if (state.confirmPassword.value!!.isEmpty()) {
            isValidate = false
            errorMessage = "Please enter confirm password."
            state.isError.value = ScreenState.ERROR(true, errorMessage)
        }
        if (state.country.value!!.isEmpty()) {
            isValidate = false
            errorMessage = "Please select Country."
            state.isError.value = ScreenState.ERROR(true, errorMessage)
        }
        if (state.password.value!!.isEmpty()) {
            isValidate = false
            errorMessage = "Please enter password."
            state.isError.value = ScreenState.ERROR(true, errorMessage)
        }
        // Compares the raw values, so two empty passwords pass this check. Empty passwords are
        // still caught by the checks above.
        if (state.password.value != state.confirmPassword.value) {
            isValidate = false
            errorMessage = "Confirm password did not matched."
            state.isError.value = ScreenState.ERROR(true, errorMessage)
        }
        // Comes last, so an empty number reports this message rather than the phone-format message
        // set above.
        if (state.mobileNumber.value!!.isEmpty()) {
            isValidate = false
            errorMessage = "Please enter mobile number."
            state.isError.value = ScreenState.ERROR(true, errorMessage)
        }
        return isValidate
    }

    /**
     * Loading is switched on only after connectivity passes. On success it is cleared and the
     * verification dialog is shown. On failure `responseToState` clears loading and sets the
     * error.
     */
    suspend fun sendRegistrationRequest(request: RegistrationRequest) {
        if (NetworkUtils.hasInternetConnection(application)) {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val it = repository.sendRegistrationRequestNew(request)
            AppLogger.log("gson data registration " + Gson().toJson(it))
            if (it.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                // The dialog receives the new id and message from the response data, plus the
                // mobile number and email entered in the form. The response and its `data.id` must
                // be non-null.
                state.showVerificationDialog.value = ServiceProviderRegistrationScreenState.onShowVerificationDialog(
                    true,
                    (it.response as DefaultResponse?)?.data?.id!!.toLong(),
                    (it.response as DefaultResponse?)?.message,
                    state.mobileNumber.value!!,
                    state.email.value!!
                )
                // Stored so that `eventResendOTP` can resend a code for this user later.
                state.userId.value = (it.response as DefaultResponse?)?.data?.id!!.toLong()
                setState(state)
            } else {
                responseToState(it)
            }
        } else {
            // No request is made and loading never turns on. The no-internet result goes through
            // the same error path as a failed request.
            responseToState(AppResult.noInternetAvailable())
        }
    }

    /**
     * Follows the same pattern as registration. On success it stores a flag together with the
     * whole response in `isOTPVerificationSuccess` for the UI to react to.
     */
    suspend fun sendOTPVerficationRequest(userId: Long, otpCode: String) {
        if (NetworkUtils.hasInternetConnection(application)) {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val it = repository.sendOTPVerificationRequest(userId, otpCode)
            AppLogger.log("gson data registration " + Gson().toJson(it))
            if (it.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                state.isOTPVerificationSuccess.value = ServiceProviderRegistrationScreenState.onOTPVerificationSuccess(
                    true,
                    (it.response as DefaultResponse?)
                )
                setState(state)
            } else {
                responseToState(it)
            }
        } else {
            responseToState(AppResult.noInternetAvailable())
        }
    }

    /**
     * On success this only clears loading and logs the result. No success message or dialog is
     * set.
     */
    suspend fun reSendOTPRequest(userId: Long) {
        if (NetworkUtils.hasInternetConnection(application)) {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val it = repository.reSendOTPRequest(userId)
            if (it.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                AppLogger.log("gson data registration " + Gson().toJson(it))
            } else {
                responseToState(it)
            }
        } else {
            responseToState(AppResult.noInternetAvailable())
        }
    }

    /**
     * Always clears loading first, so every failure path ends the spinner. The four failure
     * statuses log the error and publish it to `isError`. Any other status, such as SUCCESS, only
     * clears loading.
     */
    override fun <T : Any?> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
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
                // This branch needs `error` to be non-null.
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

    override fun logState(state: ServiceProviderRegistrationState) {
        // Password fields are left out of the logged state
        val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
            // Fields are matched by name alone and at any depth of the serialized state. A secret
            // field with any other name would be written to the log unless it is added here.
            override fun shouldSkipField(f: FieldAttributes) = f.name == "password" || f.name == "confirmPassword"
            override fun shouldSkipClass(clazz: Class<*>) = false
        }).create()
        AppLogger.log("setState log " + gson.toJson(state))
    }
}
