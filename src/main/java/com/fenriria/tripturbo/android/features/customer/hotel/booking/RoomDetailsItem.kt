/*
 * Wraps the RoomDetails composable as a lazy-list item lambda that renders from the shared screen
 * state and ignores the item scope.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class RoomDetailsItem(private val screenState: CreateBookingVM.State) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        RoomDetails(screenState)
    }
}
