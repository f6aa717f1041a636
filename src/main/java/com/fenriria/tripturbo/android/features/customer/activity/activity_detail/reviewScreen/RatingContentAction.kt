/*
 * A callback that does nothing when invoked, so it can fill an action slot.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail.reviewScreen

internal object RatingContentAction : () -> Unit {
    override fun invoke() {
    }
}
