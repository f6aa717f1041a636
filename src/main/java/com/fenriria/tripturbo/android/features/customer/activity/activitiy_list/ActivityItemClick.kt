package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import com.fenriria.tripturbo.shared.dto.customer.PagingTrackedActivities

/**
 * Passes the clicked activity item to the click callback.
 */
private class ActivityItemClick(
    private val onClick: (PagingTrackedActivities.Results.TTActivity) -> Unit,
    private val item: PagingTrackedActivities.Results.TTActivity
) : () -> Unit {
    /**
     * The item is fixed at construction, so every call reports that same item.
     */
    override fun invoke() {
        onClick(item)
    }
}
