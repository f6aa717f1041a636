package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import android.content.Context
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.ICustomerActivity

/**
 * Action to sort prices
 * @property composeViewModel View model to sort price
 * @property application Context used to resolve the sort label
 */

internal class PriceSortAction(
    val composeViewModel: ICustomerActivity,
    val application: Context
) : () -> Unit {
    /**
     * false is the flag that PriceSortDescendingAction sets to true. The price label is resolved
     * from resources on each click.
     */
    override fun invoke() {
        composeViewModel.eventOnClickActivitySort(
            false,
            application.getString(R.string.price)
        )
    }
}
