/*
 * Loads the coin history as paged data and turns failures into error state. A call to fetchData on
 * composeViewModel launches getCoinHistory, which checks connectivity first. When offline, it
 * reports a no-internet result through responseToState. Otherwise it builds a Pager, stores its
 * flow in state.coinList and publishes the state with setState. responseToState maps each failure
 * status to ScreenState.ERROR on state.isError, and an expired token also logs the user out.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_history

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.pagination.SendPaginatedCoinListPgSource
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class CoinHistoryVm(val application: MainApplication, val repository: CustomerRepo) :
    BaseVM<CoinHistoryState>() {


    /**
     * Created lazily, so one object per view model exposes the ICoinHistoryVM actions to the
     * composable.
     */
    val composeViewModel by lazy {
        object : ICoinHistoryVM {
            override fun onClickButton() {

            }

            override fun fetchData() {
                // viewModelScope cancels this work when the view model is cleared, and each call
                // replaces coinList with a fresh Pager.
                viewModelScope.launch {
                    getCoinHistory()
                }
            }

        }
    }


    override fun initState(): CoinHistoryState {
        return CoinHistoryState()
    }

    /**
     * SUCCESS and any other status leave the state untouched, while the four failure branches each
     * set isError to ERROR(true, error) and then call setState.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {
            AppResult.Status.SUCCESS -> {

            }

            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception " + it.error)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception " + it.error)
                // Logout runs before the error state is published.
                LogoutUtils.logout(application)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.ERROR -> {
                // The !! throws NullPointerException if an ERROR result carries a null error.
                AppLogger.log("error:" + it.error!!)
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


    override fun logState(state: CoinHistoryState) {
    }

    private suspend fun getCoinHistory() {
        // When offline, no Pager is built, so coinList keeps whatever value it held before.
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
        } else {
            AppLogger.log("inside sendPaginatedTrackedActivitiesListRequest")
            // The pager asks for 10 items per load and calls the factory lambda for each new
            // paging source, for example after invalidation, and every source shares the same
            // noDataFound flow.
            state.coinList.value = Pager(
                config = PagingConfig(pageSize = 10), // Required
                pagingSourceFactory =
                { SendPaginatedCoinListPgSource(repository, application, state.noDataFound) }
            ).flow
            setState(state)
        }
    }


}
