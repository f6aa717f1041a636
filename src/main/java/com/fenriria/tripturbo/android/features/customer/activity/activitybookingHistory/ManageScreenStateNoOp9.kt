/*
 * Singleton zero-argument callback; invoking it has no effect on any state.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

object ManageScreenStateNoOp9 : Function0<Unit> {
    override fun invoke() {
    }
}
