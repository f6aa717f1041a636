/*
 * Fetches one offer's detail and maps the outcome onto an OfferDetailState. The screen calls
 * fetchData on composeViewModel, which sets loading and publishes the state. It then checks
 * connectivity and calls CustomerRepo. Success stores the offer and clears loading; every failure
 * status goes through responseToState, which sets an error but leaves loading on.
 */
package com.fenriria.tripturbo.android.features.customer.offer

import androidx.lifecycle.viewModelScope
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.Offer
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class OfferDetailVM(
    val application: MainApplication,
    val repository: CustomerRepo
) : BaseVM<OfferDetailState>() {

    /**
     * Built lazily once; the screen receives only this narrow interface rather than the whole view
     * model.
     */
    val composeViewModel: IOfferDetailVm by lazy {
        object : IOfferDetailVm {
            override fun fetchData(offer: Int) {
                // Runs in viewModelScope, so an in-flight request is cancelled when the view model
                // is cleared.
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    sendOfferDetailRequest(offer)
                }
            }

        }
    }

    override fun initState(): OfferDetailState {
        return OfferDetailState()
    }


    /**
     * Each handled status records ScreenState.ERROR(true, error) and republishes; SUCCESS and any
     * other status fall to the empty branch and change nothing.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {

            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")

                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")

                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.ERROR -> {
                it.error!!

                AppLogger.log("error:${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")

                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else -> {

            }
        }
    }

    override fun logState(state: OfferDetailState) {

    }

    private suspend fun sendOfferDetailRequest(offer: Int) {
        // With no network the result is reported as NO_INTERNET_AVAILABLE, so the repository is
        // never called.
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
        } else {
            val result: AppResult<DefaultResponse<Offer>> =
                repository.sendOfferDetailRequest(offer = offer)
            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    // A success whose response or data is null stores null, so the screen shows no
                    // content; noDataFound is not set.
                    state.offerDetail.value = (result.response)?.data
                    state.isLoading.value = ScreenState.LOADING(false)
                    setState(state)

                    AppLogger.log("data offer list${result.response}")

                }
                else -> {
                    responseToState(result)
                }

            }
        }
    }


}
