/*
 * Loads the customer's transaction history page by page and turns failed results into an error
 * state for the screen. Screen code calls fetchData on composeViewModel, which starts a coroutine
 * in the view model scope. That coroutine checks connectivity, then stores a paging flow in the
 * state and publishes it with setState. Results passed to responseToState with a failure status
 * set isError, and an expired token also logs the user out. Each paging source receives the
 * repository, the application and the state's noDataFound value.
 */
package com.fenriria.tripturbo.android.features.customer.payment

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginationTransactionHistoryRequest
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class PaymentHistoryVM(
    val application: MainApplication,
    val repository: CustomerRepo,
) : BaseVM<PaymentState>() {

    /**
     * Built once, on first access. Each call to fetchData launches a fresh request tied to the
     * view model's lifetime, so clearing the view model cancels it.
     */
    val composeViewModel: IPaymentHistoryVM by lazy {
        object: IPaymentHistoryVM {
            override fun fetchData() {
                viewModelScope.launch {
                    viewModelScope.launch {
                        sendTransactionHistoryRequest()
                    }
                }
            }
        }
    }

    override fun initState(): PaymentState {
        return PaymentState()
    }

    /**
     * Only the four failure statuses change the state, and any other status is ignored. Each
     * failure stores an ERROR that carries the result's error, then republishes the same state
     * object.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {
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

            // The logout call comes before the error flag, so the screen sees the error only after
            // logout returns.
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception " + it.error)
                LogoutUtils.logout(application)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            else -> {}
        }
    }



    private suspend fun sendTransactionHistoryRequest() {
        AppLogger.log("inside sendPaginatedTrackedActivitiesListRequest")
        // Without a connection no pager is built and the previous list flow stays in place. The
        // no-internet result goes through the same error path as other failures.
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }
        // Pages hold 10 items. The flow is cold, so nothing is fetched until the screen collects
        // it, and every refresh or invalidation makes the factory build a new paging source.
        state.transactionHistoryList.value = Pager(config = PagingConfig(10),
            pagingSourceFactory = {
                SendPaginationTransactionHistoryRequest(
                    repository,
                    state.noDataFound,
                    application
                )
            }).flow
        setState(state)
    }

    override fun logState(state: PaymentState) {

    }
}
