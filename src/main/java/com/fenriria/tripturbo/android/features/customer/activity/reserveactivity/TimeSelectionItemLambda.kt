/*
 * Fills a lazy grid with one cell per time range of an availability response, handing the range
 * list, the enclosing column scope and a state supplier to ItemContentLambda, which renders each
 * cell by its index.
 */
package com.fenriria.tripturbo.android.features.customer.activity.reserveactivity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse

private class TimeSelectionItemLambda(private val item: CheckAvailabilityResponse, private val columnScope: ColumnScope, private val uiState: () -> TTReserveState) : Function1<LazyGridScope, Unit> {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // Throws NullPointerException when the response has no ranges, so this may only run for
        // responses whose allRanges is set.
        val items = item.allRanges!!
        // Every range uses the default (null) content type.
        val itemContentType: (Any?) -> Any? = { null }
        // With a null key, the grid identifies cells by their position.
        lazyGridScope.items(
            count = items.size,
            key = null,
            span = null,
            contentType = { index -> itemContentType(items[index]) },
            itemContent = composableLambdaInstance(699646206, true, ItemContentLambda(items, columnScope, uiState)) as @Composable LazyGridItemScope.(Int) -> Unit
        )
    }
}
