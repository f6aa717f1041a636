/*
 * Drives the change-password screen by changing fields of one shared state object and publishing
 * it with setState after each change. The UI calls composeViewModel's events: validation errors
 * are shown at once, while a send request sets loading and runs in viewModelScope. The send path
 * checks connectivity, calls the repository, and on success records the response, publishes it,
 * then logs out. Any other outcome goes through responseToState, which clears loading and sets an
 * error.
 */
package com.fenriria.tripturbo.android.features.common.changepassword

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.ChangePasswordRequest
import com.fenriria.tripturbo.shared.dto.ForgotPasswordOtpResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class ChangePasswordVM(
    val application: MainApplication,
    val repository: UserRepo
) : BaseVM<ChangePasswordState>() {

    override fun initState(): ChangePasswordState {
        return ChangePasswordState()
    }

    /**
     * Built once, on first access; every call to its events changes the same state of this view
     * model.
     */
    val composeViewModel: IChangePassword by lazy {
        object : IChangePassword {
            override fun eventOnSendRequest(changePasswordRequest: ChangePasswordRequest) {
                viewModelScope.launch {
                    // Loading is published before the suspending call so the UI can show progress
                    // while the request runs.
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    sendChangePasswordRequest(changePasswordRequest)
                }
            }

            /**
             * Validation errors come from the caller and are shown without any network call or
             * loading change.
             */
            override fun eventOnValidation(errorMessage: String) {
                state.isError.value = ScreenState.ERROR(true, errorMessage)
                setState(state)
            }

        }
    }

    /**
     * Loading is cleared first for every status. Each of the four failure statuses sets an error
     * carrying it.error. Any other status, such as SUCCESS, changes nothing more.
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
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.ERROR -> {
                // The !! throws if an ERROR result carries a null error.
                val error = it.error!!
                AppLogger.log("error:$error")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else -> {}
        }
    }

    private suspend fun sendChangePasswordRequest(changePasswordRequest: ChangePasswordRequest) {
        // When offline, the repository is never called and the result is reported as
        // NO_INTERNET_AVAILABLE through the same error path.
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
        } else {
            val result = repository.sendChangePasswordRequest(changePasswordRequest)
            if (result.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                // Both casts are nullable, so a null response or a null data field gives a success
                // state with a null payload. A value of another type throws ClassCastException.
                val response = result.response as DefaultResponse?
                state.onChangePassword.value = ChangePasswordScreenState.OnChangePasswordSuccess(
                    true,
                    response?.data as ForgotPasswordOtpResponse?
                )
                setState(state)
                // Logout runs only after the success state has been published.
                LogoutUtils.logout(application)
                AppLogger.log("data ${result.response}")
                AppLogger.log("gson data registration ${Gson().toJson(result)}")
            } else {
                responseToState(result)
            }
        }
    }

    override fun logState(state: ChangePasswordState) {
    }

}
