/*
 * Backs the customer notification screen by building a paged notification list and sending a
 * mark-all-read request, both started from coroutines in viewModelScope. Both requests check
 * connectivity first. Results are written into the shared state object and republished with
 * setState. responseToState turns the four failure statuses it handles into a ScreenState.ERROR on
 * state.isError.
 */
package com.fenriria.tripturbo.android.features.common.notification

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedRequestForNotificationPgSource
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class CustomerNotificationVM(
    val application: MainApplication,
    val repository: CustomerRepo
) : BaseVM<CustomerNotificationState>() {


    /**
     * Created once, on first access, and handed to the UI. Each action launches a coroutine in
     * viewModelScope, so work still running is cancelled when the ViewModel is cleared.
     */
    val composeViewModel: ICustomerNotificationVm by lazy {
        object : ICustomerNotificationVm {

            override fun fetchData() {
                viewModelScope.launch {
                    sendActivityTicketListRequest()
                }
            }

            override fun onClickButton() {
            }

            override fun markAllAsRead() {
                viewModelScope.launch {
                    sendNotificationMarkAllAsReadRequest()
                }
            }
        }
    }

    override fun initState(): CustomerNotificationState {
        return CustomerNotificationState()
    }

    override fun logState(state: CustomerNotificationState) {
    }

    /**
     * SUCCESS and any unlisted status leave the state untouched. The four failure branches log the
     * error, store it on isError and then republish the state.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {
            AppResult.Status.SUCCESS -> {

            }

            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception " + it.error)

                state.isError.value = ScreenState.ERROR(true, it.error)

                setState(state)
            }

            AppResult.Status.ERROR -> {
                AppLogger.log("error:" + it.error!!)

                state.isError.value = ScreenState.ERROR(true, it.error)

                setState(state)
            }

            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception " + it.error)

                state.isError.value = ScreenState.ERROR(true, it.error)

                setState(state)
            }

            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet" + it.error)

                state.isError.value = ScreenState.ERROR(true, it.error)

                setState(state)
            }

            else -> {}
        }
    }

    /**
     * When offline, no pager is assigned and only the no-internet error reaches the state.
     */
    private suspend fun sendActivityTicketListRequest() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())

            return
        }

        // Assigning the flow fetches nothing by itself: pages of 10 load only when the UI collects
        // it. Each new paging source gets the same noDataFound holder, so it can report an empty
        // result into this state.
        state.notificationList.value =
            Pager(
                config = PagingConfig(
                    pageSize = 10
                ),
                pagingSourceFactory = {
                    SendPaginatedRequestForNotificationPgSource(
                        repository,
                        application,
                        state.noDataFound
                    )
                }
            ).flow

        setState(state)
        return
    }

    private suspend fun sendNotificationMarkAllAsReadRequest() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        // Only SUCCESS republishes the state and logs the response. Other statuses are dropped
        // without setting isError.
        val res = repository.sendNotificationMarkAllAsReadRequest()

        when (res.status) {
            AppResult.Status.SUCCESS -> {
                setState(state)

                AppLogger.log("data offer list" + res.response)
            }

            else -> {}
        }
    }
}
