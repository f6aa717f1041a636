/*
 * Returns a lambda that forwards each invocation straight to the given click callback.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

fun BookingItemNestedClickView(onClickView: () -> Unit): () -> Unit = {
    onClickView()
}
