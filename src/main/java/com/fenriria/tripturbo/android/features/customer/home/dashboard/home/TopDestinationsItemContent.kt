/*
 * Renders one top destination from a paged list by index, drawing a DestinationItem only when a
 * place is loaded at that position.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.home

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

import com.fenriria.tripturbo.shared.dto.customer.PagingPopularPlace

internal class TopDestinationsItemContent(private val list: LazyPagingItems<PagingPopularPlace.Result>, private val context: Context) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reading list[index] tells the pager that this position was accessed, which can trigger
        // loading more pages. A null result, such as a placeholder, renders nothing.
        list[index]?.let {
            DestinationItem(destination = it, context = context)
        }
    }
}
