package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

/**
 * No-op action for an activity item.
 */
private object ActivityItemNoOp : () -> Unit {
    /**
     * Empty body: invoking this has no effect.
     */
    override fun invoke() {}
}
