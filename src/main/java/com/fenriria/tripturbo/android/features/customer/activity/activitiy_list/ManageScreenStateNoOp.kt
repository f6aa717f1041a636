package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

/**
 * No-op action used by the screen state handling.
 */
private object ManageScreenStateNoOp : () -> Unit {
    /**
     * Empty body: invoking this has no effect.
     */
    override fun invoke() {}
}
