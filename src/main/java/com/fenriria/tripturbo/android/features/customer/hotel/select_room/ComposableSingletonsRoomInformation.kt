/*
 * Exposes the Benefits header item lambda through one object field typed as a LazyItemScope item
 * body.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsRoomInformation {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = RoomInformationLambda1
}
