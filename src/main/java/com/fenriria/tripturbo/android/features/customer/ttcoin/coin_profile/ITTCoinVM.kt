/*
 * View-model contract: load data with a Context and handle three click actions.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

import android.content.Context

interface ITTCoinVM {
    fun fetchData(context: Context)

    fun onClickDetail()

    fun onClickHistory()

    fun onClickInfo()
}
