/*
 * Holds the coin history screen's observable data: a slot for the paging flow, a no-data flag that
 * is passed to the paging source, and a holder for the collected paging items.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_history

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.customer.PaginatedCoinList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class CoinHistoryState : CoinHistoryScreenState(), ViewState<CoinHistoryState> {

    /**
     * Stays null until the view model builds a Pager, and each later fetch replaces it with a new
     * flow.
     */
    val coinList: MutableStateFlow<Flow<PagingData<PaginatedCoinList.Result>>?> =
        MutableStateFlow(null)
    val noDataFound = MutableStateFlow(false)
    var coinItem: LazyPagingItems<PaginatedCoinList.Result>? = null


}
