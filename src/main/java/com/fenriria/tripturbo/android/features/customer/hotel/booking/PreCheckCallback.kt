package com.fenriria.tripturbo.android.features.customer.hotel.booking

/**
 * Passed to pre-check requests that need no follow-up action.
 */
internal object PreCheckCallback : () -> Unit {
    override operator fun invoke() {
        // No-op callback for periodic pre-check requests
    }
}
