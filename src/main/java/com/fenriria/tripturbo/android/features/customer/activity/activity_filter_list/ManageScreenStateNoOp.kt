/*
 * A shared no-argument action that does nothing, for places that require a callback but need no
 * behaviour.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

object ManageScreenStateNoOp : () -> Unit {
    override fun invoke() {
    }
}
