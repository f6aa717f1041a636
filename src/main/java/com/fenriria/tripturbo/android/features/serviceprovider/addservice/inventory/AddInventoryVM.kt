/*
 * Backs an add-inventory screen. It loads a business service's service types, keeps an editable
 * inventory list in the shared InventoryState, then submits that list and moves the enrollment on
 * a step. UI calls arrive through composeViewModel, and each change writes fields of state and
 * then calls setState(state). Submitting chains sendBusinessServiceInventory, then
 * updateEnrollmentStatus, then the routeToPhotos flag. A non-success result goes to
 * responseToState, while a caught exception only clears loading.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.AddBusinessServiceInventory
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class AddInventoryVM(
    val application: MainApplication,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<InventoryState>() {


    /**
     * Created on first access, this object implements the screen's callbacks, and every one of
     * them reads and writes this view model's single state.
     */
    val composeViewModel: IAddInventoryVM by lazy {
        object : IAddInventoryVM {
            override fun fetchData(businessServiceId: Long) {

                viewModelScope.launch {
                    // Loading is published before the request. sendBusinessServiceRequest clears
                    // it on success, on the three failure statuses handled by responseToState, and
                    // on an exception.
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    sendBusinessServiceRequest(businessServiceId)
                }

            }

            override fun onValidate(message: String) {

                // Only raises the error flag with the caller's message, and the loading value is
                // left as it is.
                state.isError.value = ScreenState.ERROR(true, message)
                setState(state)


            }

            override fun onSubmitData() {
                viewModelScope.launch {

                    state.isLoading.value = ScreenState.LOADING(true)

                    // The request takes serviceAndProviderId and inventoryList as they are at
                    // submit time, and the list may be null.
                    val sendInventory = AddBusinessServiceInventory(
                        state.serviceAndProviderId.value, state.inventoryList.value
                    )

                    sendBusinessServiceInventory(sendInventory)

                    // Runs only after the whole suspend chain returns, so it publishes whatever
                    // state that chain left behind.
                    setState(state)

                }
            }

            override fun addInventoryItem(inventory: Inventory) {
                // Works on a copy so that the stored list is replaced by a new value instead of
                // being changed in place.
                var list: MutableList<Inventory>? = state.inventoryList.value?.toMutableList()
                if (!list.isNullOrEmpty()) {
                    // Duplicates are matched by category alone. Adding a second item with an
                    // existing category shows a toast and leaves the list unchanged.
                    val existsService = list.firstOrNull {
                        it.category == inventory.category
                    }
                    if (existsService != null) {
                        ToastUtils.showToastMessage(
                            application,
                            "This inventory already exist"
                        )
                    } else {
                        list.add(inventory)
                        state.inventoryList.value = list
                    }


                } else {
                    // A null or empty list becomes a new one-item list, so no duplicate check is
                    // needed.
                    state.inventoryList.value = arrayListOf(inventory)
                }


                // The dialog is closed in every branch, including the duplicate case.
                state.isInventoryDialogOpen.value = InventoryScreenState.AddInventoryDialog(false)

                setState(state)
            }

            override fun editInventoryItem(inventory: Inventory, oldInventory: Inventory) {
                // An edit is a remove followed by an append, so the edited item moves to the end.
                // If oldInventory is not found, the new item is still appended, and a null list
                // stays null.
                var list: MutableList<Inventory>? = state.inventoryList.value?.toMutableList()

                //remove old inventory
                list?.remove(oldInventory)

                //add new inventory
                list?.add(inventory)

                state.inventoryList.value = list

                state.isInventoryDialogOpen.value = InventoryScreenState.AddInventoryDialog(false)
                setState(state)
            }

            override fun removeInventoryItem(inv: Inventory) {
                var list: MutableList<Inventory>? = state.inventoryList.value?.toMutableList()
                // Removes the first element equal to inv, and a null list stays null.
                list?.remove(inv)

                state.inventoryList.value = list

                setState(state)
            }


        }
    }

    /**
     * Maps the failure statuses to a cleared loading flag plus an error message. SUCCESS and any
     * other status fall into the empty else branch and leave state untouched.
     */
    override fun <T> responseToState(it: AppResult<T>) {


        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")


                state.isLoading.value = ScreenState.LOADING(false)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.ERROR -> {
                AppLogger.log("error:${it.error!!}")

                state.isLoading.value = ScreenState.LOADING(false)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")

                state.isLoading.value = ScreenState.LOADING(false)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else -> {

            }
        }


    }

    /**
     * Does nothing, so no state changes are logged.
     */
    override fun logState(state: InventoryState) {}

    /**
     * Supplies the starting state that the base class holds.
     */
    override fun initState() = InventoryState()


    /*
    * Send Business Service Request
    */

    private suspend fun sendBusinessServiceRequest(businessServiceId: Long) {
        try {
            val result =
                serviceProviderRepo.sendPaginatedBusinessTypeRequest(businessServiceId)


            if (result.status == AppResult.Status.SUCCESS) {

                // An unchecked cast of the response. data is null when the response or its payload
                // is null.
                val data =
                    (result.response as DefaultResponse<PagingBusinessService.Result>?)?.data
                AppLogger.log("business service${Gson().toJson(data)}")

                AppLogger.log("business service${Gson().toJson(data?.serviceTypes)}")
                state.businessService.value = data

                state.serviceTypeList.value = data?.serviceTypes

                // a single service type is selected directly, otherwise the names are offered for choice
                if (data?.serviceTypes?.size == 1) {
                    // With exactly one type it is selected directly and no name list is built.
                    // With three types, three names are offered and selectedService is left
                    // unchanged.
                    state.selectedService.value = data?.serviceTypes!![0]
                } else {
                    // If serviceTypes is null, this produces an empty name list.
                    state.serviceTypeNameCompos.value = arrayListOf<String>().also {
                        data?.serviceTypes?.forEach { type ->
                            it.add(type.name!!)
                        }
                    }
                }
                state.isLoading.value = ScreenState.LOADING(false)

                setState(state)
            } else {
                responseToState(result)
            }


        } catch (ex: Exception) {
            // A thrown exception only clears loading, so no error message reaches the screen.
            AppLogger.log("exception ${ex.message}")

            state.isLoading.value = ScreenState.LOADING(false)

            setState(state)
        }

    }


    /*
   * Send Business Service Inventory
   */

    private suspend fun sendBusinessServiceInventory(inventory: AddBusinessServiceInventory) {
        try {
            val result =
                serviceProviderRepo.sendAddBusinessServiceInventory(inventory)



            AppLogger.log("business service${Gson().toJson(result)}")


            if (result.status == AppResult.Status.SUCCESS) {

                // On success the loading flag stays set until updateEnrollmentStatus settles.
                updateEnrollmentStatus()


            } else {
                AppLogger.log("failed to send")
                AppLogger.log("business service else case${Gson().toJson(result)}")
                responseToState(result)
            }


        } catch (ex: Exception) {
            AppLogger.log("exception ${ex.message}")

            state.isLoading.value = ScreenState.LOADING(false)

            setState(state)
        }

    }

    //Update Enrollment Page
    private suspend fun updateEnrollmentStatus() {
        try {
            // Moves the enrollment to the "Pricing Detail" page for the same serviceAndProviderId
            // that was used in the inventory request.
            val result =
                serviceProviderRepo.sendChangeEnrollmentPage(
                    "Pricing Detail",
                    state.serviceAndProviderId.value
                )



            if (result.status == AppResult.Status.SUCCESS) {

                state.isLoading.value = ScreenState.LOADING(false)
                // The flag tells the screen to go on to photos, and it is set only after both
                // requests succeed.
                state.routeToPhotos.value = InventoryScreenState.GoToPhotos(true)

                ToastUtils.showToastMessage(
                    application,
                    "SuccessFully Added"
                )
                setState(state)

            } else {
                AppLogger.log("failed to send")
                responseToState(result)
            }


        } catch (ex: Exception) {
            // As in the other requests, an exception clears loading without setting an error, so
            // routeToPhotos stays unset.
            AppLogger.log("exception ${ex.message}")

            state.isLoading.value = ScreenState.LOADING(false)

            setState(state)
        }

    }


}
