/*
 * Turns failed AppResult outcomes into error state for the international flight search screen.
 * BaseVM gets its starting state from initState. Each failure branch of responseToState logs the
 * error, writes ScreenState.ERROR(true, error) into state.isError and passes the same state object
 * back through setState. The screen's interface object is exposed through composeViewModel.
 */
package com.fenriria.tripturbo.android.features.customer.flight.international

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger

class InternationalFlightSearchVm(
    val application: MainApplication,
    val repository: CustomerRepo
) :
    BaseVM<InternationalFlightSearchState>() {
    override fun initState(): InternationalFlightSearchState {
        return InternationalFlightSearchState()
    }

    override fun logState(state: InternationalFlightSearchState) {

    }

    /**
     * Built once on first access, so every caller gets the same IInternationalFlightSearchVM
     * instance.
     */
    val composeViewModel: IInternationalFlightSearchVM by lazy {
        object : IInternationalFlightSearchVM {
            override fun fetchData() {

            }

            override fun onClickButton() {

            }


        }
    }

    /**
     * Only the four failure statuses change state. Any other status falls to the empty else branch
     * and leaves state as it was.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        /*
        * Updating network and coroutine call info in setState function
        * */
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception " + it.error)
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception " + it.error)
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.ERROR -> {
                // Requires a non-null error here. The !! throws NullPointerException if an ERROR
                // arrives without one, whereas the other branches just log a null error as the
                // text "null".
                it.error!!.let { it1 -> AppLogger.log("error:" + it1) }
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet" + it.error)
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else -> {

            }
        }
    }
}
