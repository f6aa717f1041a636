/*
 * Contract for the coin history view model, exposing two parameterless actions.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_history

interface ICoinHistoryVM {
    fun fetchData()
    fun onClickButton()
}
