/*
 * Holds the state for a screen that lists activities by city, recent searches and popular
 * destinations, and exposes Compose event handlers through composeViewModel. Handlers launch work
 * in viewModelScope, which calls the request methods. Each request method first checks
 * connectivity and turns a missing connection into an error state. Results are written into fields
 * of the shared state object, which is mutated in place and then published with setState. Failed
 * results go through responseToState, which clears loading and sets the error.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForActivitiesByCitiesPgSource
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForPopularDestinationPgSource
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.PagingActivitiesByCities
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class CustomerCityActivityVM(
    val application: MainApplication,
    val repository: CustomerRepo,
) : BaseVM<CustomerCityActivityState>(){

    override fun initState(): CustomerCityActivityState = CustomerCityActivityState()
    override fun logState(state: CustomerCityActivityState) {
    }

    /**
     * Loading is cleared before the status is inspected, so every status ends with loading off.
     * Only the four failure statuses set isError. SUCCESS and any other status fall to the empty
     * else branch. TOKEN_EXPIRED also shows the error as a toast and logs the user out before
     * setting the error.
     */
    override fun <T> responseToState(result: AppResult<T>) = with(state) {
        isLoading.value = ScreenState.LOADING(false)
        setState(state)
        when(result.status){
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${result.error}")
                isError.value = ScreenState.ERROR(true,result.error)
                setState(state)
            }
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${result.error}")
                ToastUtils.showToastMessage(application,result.error)
                LogoutUtils.logout(application)
                isError.value = ScreenState.ERROR(true,result.error)
                setState(state)
            }
            AppResult.Status.ERROR -> {
                AppLogger.log("error:${result.error!!}")
                isError.value = ScreenState.ERROR(true,result.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${result.error}")
                isError.value = ScreenState.ERROR(true,result.error)
                setState(state)
            }
            else -> {}
        }
    }
    /**
     * Each call replaces the previous flow, so a new city starts paging from scratch. The page
     * source is given the state's imageList and noDataFound holders, so it can write into them
     * while pages load. With pageSize 10 and prefetchDistance 20, the next page is requested once
     * the list scrolls within 20 items of the loaded end. cachedIn keeps loaded pages for the
     * ViewModel's lifetime, so a new collector reuses them instead of refetching.
     */
    fun getPaginatedRequestForActivitiesByCities(cityName: String){
        if (!NetworkUtils.hasInternetConnection(application)){
            responseToState(AppResult.noInternetAvailable())
            return
        }
        state.activitiesByCities.value = Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = 20,
                enablePlaceholders = false
            ),
            pagingSourceFactory = {
                SendPaginatedRequestForActivitiesByCitiesPgSource(
                    repository,
                    cityName,
                    state.imageList,
                    state.noDataFound,
                    application
                )
            }
        ).flow.cachedIn(viewModelScope)
        setState(state)
    }

    /**
     * Requests page 1 with 10 items for the city and keeps only the images from the response, not
     * the activity rows.
     */
    private suspend fun getImageListForActivitiesByCities(cityName: String){
        if (!NetworkUtils.hasInternetConnection(application)){
            responseToState(AppResult.noInternetAvailable())
            return
        }
        val result = repository.sendPaginatedRequestForActivitiesByCities(1,10,cityName)
        if(result.status.equals(AppResult.Status.SUCCESS)) {
            with(state){
                isLoading.value = ScreenState.LOADING(false)
                imageList.value = (result.response)?.data?.results?.images
                setState(state)
                AppLogger.log("data ${result.response}")
                AppLogger.log("gson data registration ${Gson().toJson(result)}")
            }
        } else { responseToState(result) }
    }

    /**
     * Must run inside a coroutine. The caller sets loading to true first, and the success branch
     * here clears it.
     */
    suspend fun sendRecentActivitiesSearchRequest(){
        if (!NetworkUtils.hasInternetConnection(application)){
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val result = repository.sendRecentActivitiesSearchRequest()

        if(result.status.equals(AppResult.Status.SUCCESS)) {
            with(state){
                isLoading.value = ScreenState.LOADING(false)
                recentSearches.value = result.response
                setState(state)
                AppLogger.log("data ${result.response}")
                AppLogger.log("gson data registration ${Gson().toJson(result)}")
            }
        } else { responseToState(result) }

    }


    /**
     * The flow is not cached in viewModelScope, so each new collector starts its own paging. Only
     * pageSize is set, which leaves prefetchDistance at Paging's default of one page size.
     */
    fun sendPaginatedPopularDestinationListRequest(){
        if (!NetworkUtils.hasInternetConnection(application)){
            responseToState(AppResult.noInternetAvailable())
            return
        }
        AppLogger.log("inside sendPaginatedTrackedActivitiesListRequest")
        state.popularDestinationList.value = Pager(
            PagingConfig( pageSize = 10),
            pagingSourceFactory = {SendPaginatedRequestForPopularDestinationPgSource(repository,application)}
        ).flow
        setState(state)
    }




    // Event handlers used by the Compose screen
    val composeViewModel: ICustomerCityActivityVm by lazy {
        // Anonymous implementation created on first access. Every handler that changes state calls
        // setState so that observers see the change.
        object : ICustomerCityActivityVm {
            override fun eventOnSearchDialogueOpen(isOpen: Boolean) {
                state.isOpenSearchDialogue.value = isOpen
                setState(state)
            }

            override fun eventOnValidation(error: String) {

            }

            /**
             * The selected city is stored before the pager is built, so a later getActivityList
             * call reloads the same city.
             */
            override fun eventOnSearch(place: String) {

                viewModelScope.launch {
                    state.selectedCity.value = place
                    setState(state)
                    getPaginatedRequestForActivitiesByCities(state.selectedCity.value)
                }

            }

            /**
             * Stores the tapped activity together with the routing flag, so the screen can
             * navigate with the activity data.
             */
            override fun eventOnClickActivity(data: PagingActivitiesByCities.Results.TTActivity) {
                state.isRouteToActivityDetail.value = CustomerCityActivityScreenState.RouteToActivityDetail(true,data)
                setState(state)
            }

            override fun getRecentSearches() {
                viewModelScope.launch {
                    // Loading is published before the request starts. Both the success branch and
                    // responseToState reset it.
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    sendRecentActivitiesSearchRequest()
                }
            }

            override fun getActivityList() {
                viewModelScope.launch {
                    // Uses whatever selectedCity holds, including its initial value if no search
                    // has happened yet.
                    getPaginatedRequestForActivitiesByCities(state.selectedCity.value)
                }
            }

            override fun getPopularDestinationList() {
                viewModelScope.launch {
                    sendPaginatedPopularDestinationListRequest()
                }
            }

        }
    }
}
