/*
 * Drives the forgot-password screen: the screen calls the IForgotPassword actions, and each action
 * writes into the shared ForgotPasswordState and republishes it with setState. A recovery request
 * turns loading on and builds a confirmation request from the password, confirm-password, OTP and
 * user-id fields already in the state. It then checks connectivity before calling UserRepo. On
 * success it sets the success state; every other outcome goes through responseToState, which
 * clears loading and raises an error for the handled failure statuses. setPhoneNumber has to run
 * before a request, because the request reads the user id and converts it to an Int.
 */
package com.fenriria.tripturbo.android.features.common.forgotpassword

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.ForgotPasswordConfirmationRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class ForgotPasswordVM(
    val application: MainApplication,
    val repository: UserRepo
) : BaseVM<ForgotPasswordState>(){

    // Screen-facing actions; defined inside the VM so they can reach its protected state
    val composeViewModel: IForgotPassword by lazy {
        object : IForgotPassword {

            override fun sendPasswordRecoveryRequest() {

                // Runs in viewModelScope, so the request is cancelled when this view model is
                // cleared.
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    // Every field must already be set before this runs. The user id string must
                    // parse as an Int; for example, "42" becomes 42.
                    val request = ForgotPasswordConfirmationRequest(
                        confirmPassword = state.conformPassword.value!!,
                        newPassword = state.password.value!!,
                        phoneOtp = state.otp.value!!,
                        userId = state.userId.value!!.toInt()
                    )
                    sendChangePasswordRequest(request)

                }
            }

            /**
             * Stores the user id for the later request and the phone number for display, then
             * republishes the state.
             */
            override fun setPhoneNumber(mobile: String,userId:String) {
                state.userId.value = userId
                state.mobile.value = mobile
                setState(state)

            }

            override fun eventOnValidation(errorMessage: String) {
                state.isError.value = ScreenState.ERROR(true,errorMessage)
                setState(state)

            }
        }
    }

    override fun initState(): ForgotPasswordState {
        return ForgotPasswordState()
    }

    /**
     * Clears loading for any result. Only EXCEPTION, TOKEN_EXPIRED, ERROR and
     * NO_INTERNET_AVAILABLE then set an error carrying it.error, so any other status only turns
     * loading off.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)


        if (it.status == AppResult.Status.EXCEPTION) {
            AppLogger.log("exception " + it.error)
            state.isError.value = ScreenState.ERROR(true, it.error)
            setState(state)
        }

        if (it.status == AppResult.Status.TOKEN_EXPIRED) {
            AppLogger.log("exception " + it.error)
            state.isError.value = ScreenState.ERROR(true, it.error)
            setState(state)
        }
        if (it.status == AppResult.Status.ERROR) {
            AppLogger.log("error:" + it.error!!)
            state.isError.value = ScreenState.ERROR(true, it.error)
            setState(state)
        }

        if (it.status == AppResult.Status.NO_INTERNET_AVAILABLE) {
            AppLogger.log("no internet" + it.error)
            state.isError.value = ScreenState.ERROR(true, it.error)
            setState(state)
        }
    }


    override fun logState(state: ForgotPasswordState) {
    }

    internal suspend fun sendChangePasswordRequest(changePasswordRequest: ForgotPasswordConfirmationRequest){
        // When offline, it reports through the same error path as a failed call and never reaches
        // the repository.
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any?>())
            return
        }
        val result = repository.sendForgotPasswordConfimationResetWithOtp(changePasswordRequest)
        if (result.status== AppResult.Status.SUCCESS){
            // Loading is cleared here directly because the success branch does not pass through
            // responseToState.
            state.isLoading.value = ScreenState.LOADING(false)
            state.onChangePassword.value = ForgotPasswordScreenState.OnSuccess(true,"Password Recover Successfully Please go for Login")
            setState(state)
            AppLogger.log("data " + result.response)
            AppLogger.log("gson data registration " + Gson().toJson(result))

        }else{
            responseToState(result)
        }

    }



}
