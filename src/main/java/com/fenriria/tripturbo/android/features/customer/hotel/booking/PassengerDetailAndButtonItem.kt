/*
 * Lazy-list item that renders PassengerDetailAndButtonCompo and forwards the screen state, booking
 * guid and view model it was built with. The item scope itself is unused.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class PassengerDetailAndButtonItem(
    private val screenState: CreateBookingVM.State,
    private val guid: String,
    private val screenModel: CreateBookingVM,
) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        PassengerDetailAndButtonCompo(screenState, guid, screenModel)
    }
}
