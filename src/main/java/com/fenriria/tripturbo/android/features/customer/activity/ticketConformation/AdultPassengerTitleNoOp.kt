package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

/** Text change callback of the adult details that ignores the input.
 */
internal class AdultPassengerTitleNoOp : (String) -> Unit {
    /**
     * Typed text is discarded, so the stored title never changes here.
     */
    override fun invoke(it: String) {}
}
