/*
 * Adapts the view model into a plain click callback, so each clicked activity item is handed
 * straight to its eventOnClickActivity handler.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import com.fenriria.tripturbo.shared.dto.customer.PagingTrackedActivities

/**
 * Forwards activity item clicks to the view model.
 */
internal class ActivityClickHandler(
    private val composeViewModel: ICustomerActivity
) : (PagingTrackedActivities.Results.TTActivity) -> Unit {
    override fun invoke(activity: PagingTrackedActivities.Results.TTActivity) {
        composeViewModel.eventOnClickActivity(activity)
    }
}
