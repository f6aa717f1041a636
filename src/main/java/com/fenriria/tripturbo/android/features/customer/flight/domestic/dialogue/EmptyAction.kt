/*
 * A no-op callback object for any place that expects a () -> Unit action.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import kotlin.Unit

object EmptyAction : () -> Unit {
    override fun invoke() {
        /* Intentionally does nothing */
    }
}
