/*
 * Carries the navigation signal for the city activity screen: a state flow holding a request, with
 * the chosen activity, to open its detail view.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.PagingActivitiesByCities

import kotlinx.coroutines.flow.MutableStateFlow

sealed class CustomerCityActivityScreenState : ScreenState() {
    data class RouteToActivityDetail(
        val run: Boolean,
        val data: PagingActivitiesByCities.Results.TTActivity?
    ) : ScreenState()


    /**
     * Starts as null, meaning no route is waiting.
     */
    val isRouteToActivityDetail: MutableStateFlow<RouteToActivityDetail?> =
        MutableStateFlow(null)

}
