/*
 * Wraps a view handler in a new lambda that forwards each call.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

internal fun ticketItemViewAction(onClickView: () -> Unit): () -> Unit = {
    onClickView()
}
