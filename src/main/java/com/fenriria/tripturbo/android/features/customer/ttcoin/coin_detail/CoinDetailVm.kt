/*
 * Turns repository results into the coin detail screen's state. It starts from an empty
 * CoinDetailState and exposes the screen's actions through one ICoinDetailVM object. On failed
 * results it marks the state held by BaseVM as errored and publishes it again with setState.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_detail

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

class CoinDetailVm(val application: MainApplication, val repository: CustomerRepo) :
    BaseVM<CoinDetailState>() {


    /**
     * Built on first read, so every later read returns the same object.
     */
    val composeViewModel: ICoinDetailVM by lazy {
        object : ICoinDetailVM {
            override fun onClickButton() {

            }

            override fun fetchData() {

            }

        }
    }


    override fun initState(): CoinDetailState {
        return CoinDetailState()
    }

    /**
     * Each of the four failure statuses logs and stores ScreenState.ERROR(true, error) in isError.
     * It then passes the same state object to setState. Any other status leaves the state
     * unchanged.
     */
    override fun <T> responseToState(it: AppResult<T>) {

        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.ERROR -> {
                // An ERROR result must carry a non-null error, because the !! throws on null. The
                // other branches accept null.
                AppLogger.log("error:${it.error!!}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else -> {}
        }
    }

    override fun logState(state: CoinDetailState) {

    }
}
