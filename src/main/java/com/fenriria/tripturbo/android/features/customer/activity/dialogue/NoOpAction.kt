package com.fenriria.tripturbo.android.features.customer.activity.dialogue

/**
 * Action to do nothing. Can be passed as a callback when no operation is needed
 */
internal object NoOpAction : () -> Unit {
    /**
     * The empty body gives a control a non-null onClick that changes nothing.
     */
    override fun invoke() {
    }
}
