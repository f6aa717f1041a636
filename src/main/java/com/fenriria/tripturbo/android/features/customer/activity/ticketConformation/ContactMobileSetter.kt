package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

/** Stores the entered contact mobile number in the current UI state.
 */
internal class ContactMobileSetter(private val uiState: () -> ActivityTicketConformationState) :
    (String) -> Unit {
    override fun invoke(it: String) {
        // The provider is called on each edit, so the value lands in the current state object.
        uiState().contactMobile.value = it
    }
}
