package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

/** Stores the entered contact e-mail in the current UI state.
 */
internal class ContactEmailSetter(private val uiState: () -> ActivityTicketConformationState) :
    (String) -> Unit {
    override fun invoke(it: String) {
        // The provider is read per call; the text is stored exactly as typed.
        uiState().contactEmail.value = it
    }
}
