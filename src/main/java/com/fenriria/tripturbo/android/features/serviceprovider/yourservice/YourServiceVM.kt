/*
 * Loads the list of service and provider types for one screen and exposes loading and error flags
 * through a shared state object. The UI calls fetchData on composeViewModel, which launches
 * getServiceAndProviderType. That method raises the loading flag, asks ServiceProviderRepo for the
 * data and stores the list on success. On any other status it routes the AppResult through
 * responseToState to set the error flag. Each step writes into the state's fields and then passes
 * the same object to setState.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class YourServiceVM(
    val application: MainApplication,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<YourServiceState>() {

    /**
     * Built lazily on first access, so one anonymous IYourServiceVM is created and reused. Its
     * coroutine runs in viewModelScope, so a fetch still in progress is cancelled when the view
     * model is cleared.
     */
    val composeViewModel: IYourServiceVM by lazy {
        object : IYourServiceVM {
            override fun fetchData() {
                viewModelScope.launch {
                    getServiceAndProviderType()
                }
            }
        }
    }

    override fun initState(): YourServiceState = YourServiceState()

    /**
     * Every failing status, TOKEN_EXPIRED included, maps to the same ScreenState.ERROR carrying
     * the result's error. SUCCESS changes nothing here because getServiceAndProviderType stores
     * the data itself.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {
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

            AppResult.Status.SUCCESS -> {}
        }
    }

    override fun logState(state: YourServiceState) {
        AppLogger.log("setState log " + Gson().toJson(state))
    }

    private suspend fun getServiceAndProviderType() {
        try {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val result = serviceProviderRepo.getServiceAndProviderType()
            // The success path, the failure path and the catch block each clear the loading flag.
            // A thrown exception is only logged and sets no error flag.
            if (result.status == AppResult.Status.SUCCESS) {
                state.serviceProviderList.value = result.response!!.data!!
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
            } else {
                AppLogger.log("failed to send")
                responseToState(result)
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
            }
        } catch (e: Exception) {
            AppLogger.log("exception ${e.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

}
