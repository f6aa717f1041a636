/*
 * Holds a nullable flow of GoToCustomScheduleorBooking requests, where null means no route has
 * been asked for.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.photos

import com.fenriria.tripturbo.android.framework.ScreenState

import kotlinx.coroutines.flow.MutableStateFlow

sealed class AddPhotosScreenState : ScreenState() {

    val routeToPricing = MutableStateFlow<GoToCustomScheduleorBooking?>(null)

    data class GoToCustomScheduleorBooking(val run: Boolean) : ScreenState()
}
