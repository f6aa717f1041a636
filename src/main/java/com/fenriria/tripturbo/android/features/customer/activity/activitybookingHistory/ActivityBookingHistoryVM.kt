/*
 * Drives a customer's activity booking history screen: it loads a paged list of bookings and
 * submits reviews. The UI calls the interface object held in composeViewModel, and each call
 * launches a coroutine in viewModelScope that runs one of the suspend request methods. Each
 * request checks connectivity first. The list requests put a Paging flow with page size 10 into
 * the shared state and hand that state's noDataFound holder to the paging source. Failed results
 * go through responseToState, which clears the loading flag and sets an error; an expired token
 * also shows a toast and logs the user out.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedActivityBookingList
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedActivityTicketListPgSource
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class ActivityBookingHistoryVM(
    val application: MainApplication,
    val repository: CustomerRepo,
     val serviceProviderRepo: ServiceProviderRepo
): BaseVM<ActivityBookingHistoryState>() {

    /**
     * Built lazily on first access, so the UI always gets the same object, and its coroutines are
     * cancelled when this view model is cleared.
     */
    val composeViewModel by lazy {
        object : IActivityBookingHistoryVm {

            /**
             * Runs the same booking-list request as fetchBookingData, so both replace the list
             * flow in the same way.
             */
            override fun fetchDeliveredData() {
                viewModelScope.launch {
                    sendActivityBookingListRequest()
                }
            }

            override fun fetchBookingData() {
                viewModelScope.launch {
                    sendActivityBookingListRequest()
                }
            }
            /**
             * The id is passed on as the activity id for the review request.
             */
            override fun subMitReview(rate: Int, review: String, id: Int) {
                viewModelScope.launch {
                    sendActivityReviewSubmitRequest(rate,review,id)
                }
            }
        }
    }
    override fun initState() = ActivityBookingHistoryState()
    /**
     * Loading is cleared before the status is checked. A SUCCESS result, or any status not listed,
     * only gets that loading change because the else branch does nothing.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        when (it.status) {
            AppResult.Status.ERROR -> {
                // An ERROR result must carry a non-null error; otherwise the !! throws here.
                AppLogger.log("error:${it.error!!}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet" + it.error)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            // The toast and logout run before the error state is set, so the screen still gets the
            // error after the session ends.
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                ToastUtils.showToastMessage(application, it.error)
                LogoutUtils.logout(application)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            else -> {}
        }
    }



    /**
     * When offline, this reports no internet and never calls the repository. On success it shows
     * only a toast and leaves the state unchanged.
     */
    internal suspend fun sendActivityReviewSubmitRequest(rate:Int,review:String,ttActivityId:Int){
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }
        // The repository takes the activity id first, then the rate and the review text.
        val result = repository.sendActivityReviewSubmitRequest(ttActivityId , rate,review)
        if(result.status == AppResult.Status.SUCCESS){
            ToastUtils.showToastMessage(application,"Thanks for the feedback")
        }else{
            responseToState(result)
        }
    }

    private suspend fun sendActivityTicketListRequest() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }
        AppLogger.log("inside sendPaginatedTrackedActivitiesListRequest")
        // Every call replaces the previous flow with a new Pager. The factory lambda builds a
        // fresh paging source each time paging needs one, passing null as the second argument.
        state.activityTicketList.value = Pager(config = PagingConfig(pageSize = 10), pagingSourceFactory = {
            SendPaginatedActivityTicketListPgSource(repository, null,application,state.noDataFound)
        }).flow
        setState(state)
    }

    internal suspend fun sendActivityBookingListRequest(
    ) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }
        // The flow is stored before setState, so observers see the new flow when the state is
        // pushed.
        state.activityBookinggList.value = Pager(config = PagingConfig(pageSize = 10), pagingSourceFactory = {
            SendPaginatedActivityBookingList(repository,application,state.noDataFound)
        }).flow
        setState(state)
    }


    /**
     * Nothing is logged for this state.
     */
    override fun logState(state: ActivityBookingHistoryState) {

    }
}
