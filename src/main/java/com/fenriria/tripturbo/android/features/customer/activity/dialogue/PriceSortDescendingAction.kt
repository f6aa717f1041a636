package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import android.content.Context
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.ICustomerActivity

/**
 * Action to sort prices in descending order
 *
 * @property composeViewModel View model to sort prices
 * @property application Context used to resolve the sort label
 */
internal class PriceSortDescendingAction(
    val composeViewModel: ICustomerActivity,
    val application: Context
) : () -> Unit {
    /**
     * Uses the same label as the ascending price sort, so only this true flag tells the two apart.
     */
    override fun invoke() {
        composeViewModel.eventOnClickActivitySort(
            true,
            application.getString(R.string.price)
        )
    }
}
