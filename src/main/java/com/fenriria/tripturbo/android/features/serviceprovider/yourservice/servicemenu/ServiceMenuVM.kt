/*
 * Loads everything the service menu screen shows through a fixed chain of repository calls, each
 * keyed by state.serviceAndProviderId. The chain runs inventory list, photos, pricing, general
 * schedule, booking policy, cancellation policy, then service questions. The UI starts it through
 * composeViewModel.fetchInventoryList, which turns loading on and launches the chain in
 * viewModelScope. Each step stores its data in the shared state and starts the next step only when
 * the result is SUCCESS. A non-success result goes to responseToState, and a caught exception
 * clears loading without setting an error.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu

import androidx.lifecycle.viewModelScope
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

/**
 * application is the context for the empty-inventory toast, and serviceProviderRepo serves every
 * request in the load chain.
 */
class ServiceMenuVM(
    val application: MainApplication,
    val repository: UserRepo, val serviceProviderRepo: ServiceProviderRepo
) :
    BaseVM<ServiceMenuState>() {
    /**
     * Each new view model starts from a fresh ServiceMenuState, so no data is loaded until
     * fetchInventoryList runs.
     */
    override fun initState(): ServiceMenuState {
        return ServiceMenuState()
    }

    /**
     * The body is empty, so state changes are not logged through this hook.
     */
    override fun logState(state: ServiceMenuState) {

    }

    /**
     * Every failure status shows the same error screen, and token expiry is treated like any other
     * error. Every status ends the loading; SUCCESS and any unlisted status leave the rest of the
     * state unchanged.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        // Loading is cleared before the status check, so a result that reaches this method never
        // leaves the spinner running.
        state.isLoading.value = ScreenState.LOADING(false)

        when (it.status) {
            AppResult.Status.ERROR -> {
                // The !! throws if an ERROR result has no message. Every caller runs inside some
                // step's try block, so that throw lands in that step's catch.
                val error: String = it.error!!

                AppLogger.log("error:$error")


                state.isError.value = ScreenState.ERROR(true, it.error)

                setState(state)


            }
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")

                state.isError.value =
                    ScreenState.ERROR(true, it.error)

                setState(state)

            }
            AppResult.Status.EXCEPTION -> {

                AppLogger.log("exception ${it.error}")

                state.isError.value = ScreenState.ERROR(
                    true,
                    it.error
                )

                setState(state)
            }

            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet" + it.error)
                state.isError.value = ScreenState.ERROR(
                    true,
                    it.error
                )

                setState(state)
            }

            else -> Unit
        }
    }

    /**
     * The object is created once, on first access, and gives the UI only the entry point of the
     * load chain.
     */
    val composeViewModel: IServiceMenuVm by lazy {
        object : IServiceMenuVm {
            override fun fetchInventoryList() {
                viewModelScope.launch {
                    // Loading is published before the first request and stays on through every
                    // later step. Only the final step's success or a failure path turns it off.
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    getInventoryList()
                }
            }
        }
    }


     /**
      * This step is the gate for the whole chain: data must be non-null and non-empty to go on.
      * For example, an empty list shows the "No Inventory Found" toast, sets noInventoryFound, and
      * makes no further requests.
      */
     private suspend fun getInventoryList() {
        try {
            val result =
                serviceProviderRepo.getBusinessDetailList(state.serviceAndProviderId.value)

            if (result.status == AppResult.Status.SUCCESS) {

                if ((result.response?.data != null) && result.response?.data!!.isNotEmpty()) {
                    //success
                    state.inventoryList.value =
                        result.response?.data


                    setState(state)


                    getServicePhotos()
                } else {
                    ToastUtils.showToastMessage(application, "No Inventory Found")
                    state.noInventoryFound.value =
                        ServiceMenuScreenState.NoInventoryFound(true)
                }
            } else {
                responseToState(result)
            }
        } catch (e: Exception) {
            // This catch also receives exceptions from getServicePhotos, which has no try of its
            // own. It ends loading but leaves isError as it was.
            AppLogger.log("pricing detail vm:-> ${e.message}")

            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }


    /**
     * Unlike the other steps, this one has no try block and makes no setState call after storing
     * photos. The photos reach the UI with the next setState, which runs after pricing is stored.
     */
    private suspend fun getServicePhotos() {
        val result =
            serviceProviderRepo.getServicePhotos(state.serviceAndProviderId.value)

        if (result.status != AppResult.Status.SUCCESS) {
            responseToState(result)
            return
        }

        // success
        state.photosList.value = result.response!!.data



        getPricingDetailList()
    }

    /**
     * Pricing data is stored even when it is null or empty. The chain goes on as long as the
     * status is SUCCESS, unlike the inventory check.
     */
    private suspend fun getPricingDetailList() {
        try {


            val result =
                serviceProviderRepo.getServiceProviderPricing(state.serviceAndProviderId.value)

            if (result.status == AppResult.Status.SUCCESS) {
                //success
                state.pricingList.value =
                    result.response?.data

                setState(state)

                getGeneralSchedule()


            } else {
                responseToState(result)

            }
        } catch (e: Exception) {
            AppLogger.log("pricing detail vm:-> ${e.message}")

            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)

        }

    }

    /**
     * The schedule follows the same pattern: store the data, publish it, go on to the booking
     * policy. A failure stops the chain here.
     */
    private suspend fun getGeneralSchedule() {
        try {
            val result =
                serviceProviderRepo.getGeneralSchedule(state.serviceAndProviderId.value)

            if (result.status == AppResult.Status.SUCCESS) {
                //success
                state.schedule.value =
                    result.response?.data

                setState(state)


                getDefaultBookingPolicy()
            } else {
                responseToState(result)
            }
        } catch (e: Exception) {
            AppLogger.log("exception " + e.message)

            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)

        }

    }

    /**
     * A null booking policy is stored as it is and does not stop the cancellation-policy request.
     */
    private suspend fun getDefaultBookingPolicy() {
        try {
            val result =
                serviceProviderRepo.getDefaultBookingPolicy(state.serviceAndProviderId.value)

            if (result.status == AppResult.Status.SUCCESS) {
                //success
                state.bookingPolicy.value =
                    result.response?.data
                setState(state)
                getDefaultCancellationPolicy()
            } else {
                responseToState(result)
            }
        } catch (e: Exception) {
            AppLogger.log("exception " + e.message)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)


        }


    }

    /**
     * A non-success result here skips the question request, so serviceQuestion keeps its earlier
     * value.
     */
    private suspend fun getDefaultCancellationPolicy() {


        try {
            val result =
                serviceProviderRepo.getDefaultCancellationPolicy(state.serviceAndProviderId.value)

            if (result.status == AppResult.Status.SUCCESS) {
                //success
                state.cancellationPolicy.value =
                    result.response?.data
                setState(state)
                getServiceQuestion()
            } else {
                responseToState(result)
            }
        } catch (e: Exception) {
            AppLogger.log("exception " + e.message)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }

    }

    /**
     * This is the last step of the chain, with no further request after it.
     */
    private suspend fun getServiceQuestion() {

        try {
            val result =
                serviceProviderRepo.getServiceQuestion(state.serviceAndProviderId.value)

            AppLogger.log("result "+result+"}")

            if (result.status == AppResult.Status.SUCCESS) {
                //success

                state.serviceQuestion.value = result.response?.data

                // This is the only place on the all-success path that clears loading, so every
                // earlier step must succeed before the spinner stops without an error.
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)

            } else {
                responseToState(result)

            }
        } catch (e: Exception) {
            AppLogger.log("exception " + e.message)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }


    }




}
