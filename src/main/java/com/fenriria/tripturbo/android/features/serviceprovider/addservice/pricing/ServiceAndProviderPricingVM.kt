/*
 * Loads the inventories for one service-and-provider id, keeps an in-memory list of pricing
 * entries that the screen edits, and submits that list before moving the enrollment page forward.
 * Every step writes into the shared state object and then publishes it with setState, except the
 * list edits, which only assign the state values. fetchData has to run first, because submitData
 * and updateEnrollmentStatus read the id that fetchData stores. A successful save is followed by
 * the enrollment update, and only that update's success sets the flag that routes the screen to
 * booking.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import androidx.lifecycle.viewModelScope

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest.Pricing
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.coroutines.launch

class ServiceAndProviderPricingVM(
    val application: MainApplication,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo,
) : BaseVM<ServiceAndProviderPricingState>() {

    override fun initState(): ServiceAndProviderPricingState {
        return ServiceAndProviderPricingState()
    }

    /**
     * Turns the four failure statuses into an ERROR screen state that carries the result's error,
     * logs them and publishes the state. Any other status, SUCCESS included, leaves the state
     * untouched.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.ERROR -> {
                AppLogger.log("error:" + it.error!!)
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else -> {}
        }
    }

    /**
     * On success, stores the raw list and then picks a mode from its size. One inventory is
     * selected automatically and marks isFirstTime. Any other count, zero included, fills the name
     * combo in list order instead, so three inventories give three names.
     */
    internal suspend fun requestInventoryList(serviceAndProviderId: Long) {
        try {
            val result = serviceProviderRepo.getInventoryList(serviceAndProviderId)
            if (result.status == AppResult.Status.SUCCESS) {
                state.inventoryList.value = result.response?.data
                // A null data payload leaves inventoryList null and sets neither selection nor
                // combo, but loading is still cleared below.
                result.response?.data?.let {
                    if (it.size == 1) {
                        /*It contains only one Inventory*/
                        state.selectedInventory.value = it[0]
                        state.isFirstTime.value = true
                    } else {
                        val list = arrayListOf<String>()
                        it.forEach { inventory ->
                            list.add(inventory.displayName!!)
                        }
                        state.inventoryNameCombo.value = list
                    }
                }
                state.isLoading.value=ScreenState.LOADING(false)
                setState(state)
            } else {
                // Loading is cleared and published before the error is mapped, so the screen stops
                // its spinner even for statuses that responseToState ignores.
                state.isLoading.value=ScreenState.LOADING(false)
                setState(state)
                responseToState(result)
            }
        } catch (e: Exception) {
            // An exception is only logged and loading cleared; no error state is shown.
            AppLogger.log("pricing detail vm:-> " + e.message)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    // Screen actions exposed to the compose UI
    val composeViewModel: IServiceAndProviderPricing by lazy {
        object : IServiceAndProviderPricing {
            /**
             * Loading is raised first. A null id skips storing the id and requesting the list.
             */
            override fun fetchData(serviceAndProviderId: Long?) {
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    serviceAndProviderId?.let {
                        state.serviceAndProviderId.value = serviceAndProviderId
                        requestInventoryList(it)
                    }
                }

            }

            /**
             * The request takes a snapshot of the pricing list and id at launch time. Edits made
             * after this point are not sent.
             */
            override fun submitData() {
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)

                    val addPricingDetailRequest=AddPricingDetailRequest(
                        state.pricingList.value,
                        state.serviceAndProviderId.value
                    )
                    sendAddPricingDetail(addPricingDetailRequest)
                }
            }

            /**
             * An entry counts as a duplicate when nationality, ageGroup and inventoryId all match.
             * If the list holds (X, adult, 5), adding (X, adult, 5) at another price is rejected
             * with a toast, while (X, child, 5) is appended. The dialog closes in every case.
             */
            override fun addPrice(price: Pricing) {
                val list = state.pricingList.value?.toMutableList()
                if (!list.isNullOrEmpty()) {
                    val checkList = list.find { pricing ->
                        pricing.nationality == price.nationality&&pricing.ageGroup==price.ageGroup&&
                                pricing.inventoryId==price.inventoryId
                    }
                    if (checkList!=null){
                        ToastUtils.showToastMessage(application,"This data already exist")
                    }else {
                        list.add(price)
                    }
                    state.pricingList.value = list
                } else {
                    // A null or empty list becomes a one-element list, with no duplicate check
                    // needed.
                    state.pricingList.value = listOf(price)
                }
                state.isPriceDetailDialogOpen.value=ServiceAndProviderPricingScreenState.AddPriceDetailDialog(false)
            }

            /**
             * Removes only the first element equal to price. A null or empty list is left as is.
             */
            override fun removePrice(price: Pricing) {
                val list = state.pricingList.value?.toMutableList()
                if (!list.isNullOrEmpty()) {
                    list.remove(price)
                    state.pricingList.value = list
                }
            }

            /**
             * Unlike addPrice, there is no duplicate check. newPrice is appended before oldPrice
             * is removed, so the edited entry moves to the end of the list. A null or absent
             * oldPrice just leaves both entries in the list.
             */
            override fun editPrice(newPrice: Pricing,oldPrice: Pricing?) {
                val list = state.pricingList.value?.toMutableList()
                if (!list.isNullOrEmpty()) {
                    list.add(newPrice)
                    list.remove(oldPrice)
                    state.pricingList.value = list
                }
                // The dialog closes even when the list was empty and nothing changed.
                state.isPriceDetailDialogOpen.value=ServiceAndProviderPricingScreenState.AddPriceDetailDialog(false)
            }
        }
    }

    override fun logState(state: ServiceAndProviderPricingState) {

    }


    /**
     * On success, control passes to updateEnrollmentStatus, which owns clearing loading from then
     * on.
     */
    internal suspend fun sendAddPricingDetail(addPricingDetailRequest: AddPricingDetailRequest) {
        try {
            val result = serviceProviderRepo.sendAddPricingDetailRequest(addPricingDetailRequest)
            if (result.status == AppResult.Status.SUCCESS) {
                updateEnrollmentStatus()
            } else {
                AppLogger.log("failed to send")
                state.isLoading.value = ScreenState.LOADING(false)
                // responseToState publishes the state only for the four failure statuses it
                // handles.
                responseToState(result)
            }
        } catch (e: Exception) {
            AppLogger.log("exception " + e.message)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }


    /**
     * Moves the enrollment page for the stored id to "Booking Policy". Only success sets
     * GoToBooking, which the screen can use to navigate, and shows the toast.
     */
    private suspend fun updateEnrollmentStatus() {
        try {
            val result = serviceProviderRepo.sendChangeEnrollmentPage(
                "Booking Policy",
                state.serviceAndProviderId.value
            )
            if (result.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                state.routeToBooking.value = ServiceAndProviderPricingScreenState.GoToBooking(true)
                ToastUtils.showToastMessage(application, "SuccessFully Added")
                setState(state)
            } else {
                AppLogger.log("failed to send")
                // Loading is cleared before the failure is mapped, so the spinner stops whatever
                // the status.
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                responseToState(result)
            }
        } catch (e: Exception) {
            AppLogger.log("exception " + e.message)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }


}
