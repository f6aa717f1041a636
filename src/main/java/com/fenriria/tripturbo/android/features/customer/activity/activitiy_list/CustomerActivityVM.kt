/*
 * Loads activity data for a customer screen and turns each outcome into observable screen state.
 * The UI sends events through composeViewModel, which either changes state fields directly or runs
 * one of the request functions, often inside viewModelScope. Every request first checks
 * connectivity and, when offline, sends a no-internet result to responseToState instead of calling
 * the repository. Paged lists are stored in state as Pager flows whose page sources get the
 * repository, the application and sometimes state holders to write into. One-shot requests store
 * the response on SUCCESS and pass any other result to responseToState, and each change is
 * followed by setState(state) to publish it.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForActivitiesPgSource
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForCategoryActivity
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForPopularDestinationPgSource
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.shared.dto.customer.PagingTrackedActivities
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class CustomerActivityVM(
    val application: MainApplication,
    val repository: CustomerRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<CustomerActivityState>() {

    /**
     * Clears the loading flag for every status, including ones the when ignores, and only then
     * sets isError with the result's error message for the four failure statuses. TOKEN_EXPIRED
     * also shows that message as a toast and logs the user out through LogoutUtils before the
     * error is published.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value=ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                ToastUtils.showToastMessage(application, it.error)
                LogoutUtils.logout(application)
                state.isError.value=ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.ERROR -> {
                AppLogger.log("error:${it.error!!}")
                state.isError.value=ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value=ScreenState.ERROR(true, it.error)
                setState(state)
            }

            else -> {

            }

        }

    }

    override fun initState(): CustomerActivityState =CustomerActivityState()
    /**
     * A no-op, so state changes are not logged by this view model.
     */
    override fun logState(state: CustomerActivityState) {}


    suspend fun sendPaginatedTrackedActivitiesListRequest(serviceName:String,isPriceAscending:Boolean){
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        // Each page holds 10 items. The factory lambda runs whenever Paging needs a new
        // PagingSource, for example after an invalidation, so every refresh gets a fresh source
        // that writes into state.imageList and state.noDataFound.
        state.activitiesList.value = Pager(config = PagingConfig(pageSize = 10)) {
            SendPaginatedRequestForActivitiesPgSource(
                repository,
                state.imageList,
                state.noDataFound,
                application
            )
        }.flow
        setState(state)

        // collect suspends the calling coroutine for as long as the flow keeps emitting and logs
        // each emitted PagingData as JSON.
        state.activitiesList.value!!.collect(){
            AppLogger.log("inside sendPaginatedTrackedActivitiesListRequest = ${GsonUtils.toString(it)}")
        }

    }

    /**
     * Not a suspend function, so getPopularDestinationList can call it without a coroutine. Its
     * page source gets only the repository and the application, so it does not write into
     * noDataFound.
     */
    fun sendPaginatedPopularDestinationListRequest(){
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        AppLogger.log("inside sendPaginatedTrackedActivitiesListRequest")
        state.popularDestinationList.value = Pager(config = PagingConfig(pageSize = 10)) {
            SendPaginatedRequestForPopularDestinationPgSource(repository,application
            )
        }.flow
        setState(state)
    }


    // for get recent search
    suspend fun sendRecentActivitiesSearchRequest() {
        // Relies on getRecentSearches having set loading to true first. The SUCCESS branch clears
        // that flag itself, and any other status clears it through responseToState.
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val result = repository.sendRecentActivitiesSearchRequest()
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            state.recentSearches.value = result.response
            setState(state)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")

        } else {
            responseToState(result)
        }
    }
    // to get list of activity by category
    fun sendPaginatedRequestForActivityByCategory(categoryId:Int){
        // Builds a 10-item Pager whose source is bound to categoryId. Calling this again with
        // another id swaps in a new flow rather than changing the existing source.
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        AppLogger.log("inside sendPaginatedTrackedActivitiesListRequest")
        state.activityByCategoryList.value = Pager(config = PagingConfig(pageSize = 10)) {
            SendPaginatedRequestForCategoryActivity(repository,application,categoryId,state.noDataFound
            )
        }.flow
        setState(state)
    }


    // for get category group list
    suspend fun getCategoriesList(serviceGroupId:Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val result = repository.getGroupCategoryList(serviceGroupId)
        if (result.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            // filterNotNull drops null entries, so [a, null, b] is stored as [a, b]. If the
            // response or its groupCategory is null, the stored list is null rather than empty.
            state.groupCategoryList.value = result.response?.groupCategory?.filterNotNull()
            setState(state)
            AppLogger.log("data ${result.response}")
            AppLogger.log("gson data registration ${Gson().toJson(result)}")

        } else {
            responseToState(result)
        }
    }

    //composeViewModel = contains all the request that can be sent to vm
    val composeViewModel: ICustomerActivity by lazy {
        // Created on first access and then reused for the life of the view model, so every caller
        // shares one handler bound to this state.
        object : ICustomerActivity {

            // open or close the search dialogue
            override fun eventOnSearchDialogueOpen(isOpen: Boolean) {
                state.isOpenSearchDialogue.value = isOpen
                setState(state)
            }



            override fun eventOnSearch(place: String) {
                // The query is stored before the route flag is raised, so the city activity screen
                // can read the place once it is routed to.
                state.queryStringCity.value = place
                state.routeToCityActivity.value = CustomerActivityScreenState.gotocityActivity(true)
                setState(state)
            }

            override fun eventOnValidation(error: String) {
                TODO("Not yet implemented")
            }

            override fun eventOnClickActivity(data: PagingTrackedActivities.Results.TTActivity) {
                // Carries the clicked activity inside the route state, so the detail screen gets
                // its data without another request.
                state.isRouteToActivityDetail.value = CustomerActivityScreenState.RouteToActivityDetail(true, data)
                setState(state)
            }

            override fun eventOnClickActivityFilter(key: String) {

            }

            override fun eventOnClickActivitySort(key: Boolean, type: String) {

            }


            override fun getRecentSearches() {
                viewModelScope.launch {
                    // Loading is set and published before the request starts, so the screen shows
                    // progress for the whole call. Both outcomes of
                    // sendRecentActivitiesSearchRequest clear it.
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    sendRecentActivitiesSearchRequest()
                }
            }

            override fun getActivityList() {
                viewModelScope.launch {
                    // Reads the selected service and the price order from state when the event
                    // fires, not when the flow is later collected.
                    sendPaginatedTrackedActivitiesListRequest(
                        serviceName = state.selectedService.value,
                        isPriceAscending = state.isPriceAscending.value
                    )
                }

            }
            override fun getPopularDestinationList() {
              // Runs on the caller's thread with no coroutine, since the Pager is only built here
              // and fetches nothing until the flow is collected.
              sendPaginatedPopularDestinationListRequest()
            }

            // get activity category group list
            override fun eventOnCategoriesList(serviceGroupId: Int) {
                viewModelScope.launch {
                    getCategoriesList(serviceGroupId)
                }
            }

            override fun eventOnGetActivitiesListByCategory(categoryId: Int) {
               viewModelScope.launch {
                   sendPaginatedRequestForActivityByCategory(categoryId)

               }
            }

            override fun eventOnAutoSelectCategory(categoryId: Int) {
                // Stores a clicked marker with categoryId in categoryItem.
                state.categoryItem.value= CustomerActivityScreenState.onCategoryClicked(true,categoryId)
            }


        }
    }

}
