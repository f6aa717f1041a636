/*
 * Actions the screen calls on its view model: a button click and loading data.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_detail

interface ICoinDetailVM {
    fun onClickButton()
    fun fetchData()
}
