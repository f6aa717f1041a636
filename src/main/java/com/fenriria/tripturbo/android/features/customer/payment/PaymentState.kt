/*
 * Holds the payment history screen's state. One StateFlow carries the paged transaction flow and
 * stays null until a flow is assigned, another holds the collected paging items, and a third is an
 * empty-result flag that starts as false.
 */
package com.fenriria.tripturbo.android.features.customer.payment

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import com.fenriria.tripturbo.android.features.customer.ttcoin.coin_detail.CoinDetailState
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.customer.PaginatedTransactionHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class PaymentState : PaymentScreenState(), ViewState<CoinDetailState> {
    val transactionHistoryList =
        MutableStateFlow<Flow<PagingData<PaginatedTransactionHistory.Result>>?>(null)
    var transactionHistoryItem: LazyPagingItems<PaginatedTransactionHistory.Result>? = null
    val noDataFound = MutableStateFlow(false)
}
