/*
 * Draws one service group by passing a one-element list to the category content and invoking the
 * result at index 0 in the current lazy item scope.
 */
package com.fenriria.tripturbo.android.features.customer.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.shared.dto.ServiceGroupListResponse

/**
 * One service group of the "All categories" sheet: its card with a row per category.
 */
@Composable
fun LazyItemScope.ServicesGroupItem(item: ServiceGroupListResponse.ServiceGroup?, context: Context) {
    CategoryItemContent(listOf(item), context)(this, 0)
}
