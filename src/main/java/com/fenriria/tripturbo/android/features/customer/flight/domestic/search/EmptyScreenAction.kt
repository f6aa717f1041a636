/*
 * A singleton no-argument callback that does nothing when invoked, for action slots.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

object EmptyScreenAction : () -> Unit {
    override fun invoke() {
    }
}
