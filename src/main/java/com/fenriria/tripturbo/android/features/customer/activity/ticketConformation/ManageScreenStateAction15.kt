package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

/** Empty action used by ManageScreenState.
 */
internal object ManageScreenStateAction15 : () -> Unit {
    /**
     * A shared singleton callback; calling it changes nothing.
     */
    override fun invoke() {}
}
