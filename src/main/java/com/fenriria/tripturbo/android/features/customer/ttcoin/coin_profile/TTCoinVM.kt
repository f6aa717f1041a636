/*
 * Loads the user's coin details and coin FAQs into a TTCoinState and turns screen taps into state
 * flags. The screen calls fetchData on the exposed ITTCoinVM object, which runs one coroutine that
 * reads the stored session, then fetches details, then FAQs. Each fetch checks connectivity first
 * and writes its data on success. Any other result goes to responseToState, which sets the shared
 * error value.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.coroutines.launch

class TTCoinVM(val application: MainApplication, val repository: CustomerRepo) : BaseVM<TTCoinState>() {

    /**
     * Built once on first access; its methods write into this VM's state rather than holding any
     * of their own.
     */
    val composeViewModel: ITTCoinVM by lazy {
        object : ITTCoinVM {

            override fun fetchData(context: Context) {

                // The three steps run one after another in this coroutine, so the FAQs request
                // starts only after the detail request has returned; with no active session
                // nothing is loaded and the state is left as it was.
                viewModelScope.launch {
                    // Only load coin data for a logged-in user
                    if (!HelperUtils().isSessionActive(context)) return@launch
                    setSession()
                    getCoinDetail()
                    getCoinFaqs()
                }
            }

            override fun onClickInfo() {
                state.isShowInfo.value = TTCoinScreenState.ShowInfoDetail(true)
            }

            override fun onClickHistory() {
                state.isRouteToHistory.value = TTCoinScreenState.RouteToHistory(true)
            }

            override fun onClickDetail() {
                state.isRouteToDetail.value = TTCoinScreenState.RouteToDetail(true)
            }
        }
    }

    override fun initState(): TTCoinState = TTCoinState()

    override fun logState(state: TTCoinState) {}

    /**
     * Clears loading for every result, then turns each of the four failure statuses into an ERROR
     * state carrying the result's error; any other status, such as SUCCESS, only clears loading.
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
                AppLogger.log("error:${it.error!!}")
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

    /**
     * Puts the stored session into state before any coin request runs, or null when no manager
     * could be created.
     */
    private suspend fun setSession() {
        val sessionManager = SessionManager.createManager(application)
        val session = sessionManager?.findOne()
        state.session.value = session
        setState(state)
    }

    private suspend fun getCoinDetail() {

        // When offline the request is skipped and a no-internet result goes through
        // responseToState; because getCoinFaqs checks again, both steps report the same error.
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        var result = repository.getCoinDetail()
        AppLogger.log("TT COIN RESULT = "+result.error)
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            // A success with no response body stores null as the coin detail.
            state.coinDetail.value = result.response?.data
            setState(state)
        }else
            responseToState(result)
    }

    private suspend fun getCoinFaqs() {

        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        // Same flow as getCoinDetail, but a successful result is stored in coinFaqs.
        var result = repository.getCoinFaqs()
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            state.coinFaqs.value = result.response?.data
            setState(state)
        }else
            responseToState(result)
    }
}
