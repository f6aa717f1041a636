package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import android.content.Context
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.ICustomerActivity

/**
 * Action to clear sort
 * @property composeViewModel View model to clear sort
 * @property application Context used to resolve the sort label
 */

internal class ClearSortAction(
    val composeViewModel: ICustomerActivity,
    val application: Context
) : () -> Unit {
    /**
     * Sends the same event as a price sort, told apart only by the label. The label is read from
     * resources on each click.
     */
    override fun invoke() {
        composeViewModel.eventOnClickActivitySort(
            false,
            application.getString(R.string.clear)
        )
    }
}
