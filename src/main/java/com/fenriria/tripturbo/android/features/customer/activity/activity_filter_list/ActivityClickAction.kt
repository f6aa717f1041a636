/*
 * Pairs one activity with a click callback so the two can be passed around as a single no-argument
 * action, and invoking it hands the stored activity to the callback.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import com.fenriria.tripturbo.shared.dto.customer.PagingActivitiesByCities

class ActivityClickAction(
    val onClick: (PagingActivitiesByCities.Results.TTActivity) -> Unit,
    val item: PagingActivitiesByCities.Results.TTActivity
) :
    () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
