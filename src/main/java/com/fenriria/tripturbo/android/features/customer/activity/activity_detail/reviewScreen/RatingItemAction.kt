/*
 * A callback with an empty body, so invoking it has no effect.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail.reviewScreen

internal object RatingItemAction : () -> Unit {
    override fun invoke() {
    }
}
