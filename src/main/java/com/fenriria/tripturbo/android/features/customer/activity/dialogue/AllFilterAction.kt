package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.ICustomerActivity

/**
 * Action to select all filters
 *
 * @property composeViewModel [ICustomerActivity] to apply all filter
 */
internal class AllFilterAction(
    val composeViewModel: ICustomerActivity
) : () -> Unit {
    override fun invoke() {
        // A fixed literal rather than a string resource, so the value sent does not change with
        // locale.
        composeViewModel.eventOnClickActivityFilter("All")
    }
}
