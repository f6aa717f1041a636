package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.ICustomerActivity

/**
 * Action to filter activities by a service
 *
 * @property composeViewModel [ICustomerActivity] to set the service filter
 * @property service Service to filter by
 */
internal class ServiceFilterAction(
    val composeViewModel: ICustomerActivity,
    val service: String
) : () -> Unit {
    /**
     * Sends the service string exactly as shown on its button, so the visible label is also the
     * filter value.
     */
    override fun invoke() {
        composeViewModel.eventOnClickActivityFilter(service)
    }
}
