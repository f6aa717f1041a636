/*
 * Adds one lazy-list item for each paged transaction, draws each loaded row with
 * SpTransactionItem, and sends attachment clicks to the supplied callback.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.transaction

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.fenriria.tripturbo.shared.dto.serviceprovider.SpTransactionHistory

internal class TransactionListContent(
    private val list: LazyPagingItems<SpTransactionHistory.Result>,
    private val onClickAttachment: (String) -> Unit,
    private val dirty: Int
) : (LazyListScope) -> Unit {


    /**
     * Keys and content types come from the paging items, so rows keep their identity as pages load
     * or refresh.
     */
    override fun invoke(items: LazyListScope) = items.items(
        count = list.itemCount,
        key = list.itemKey(),
        contentType = list.itemContentType()
    ) {
        val transaction = list[it]
        // A row that has not loaded yet comes back as null and draws nothing.
        transaction?.let {
            val onClick = remember(onClickAttachment) { { attachment: String -> onClickAttachment(attachment) } }
            SpTransactionItem(it, onClick)
        }
    }
}
