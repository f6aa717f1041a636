package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

/** Provides the current UI state by delegating to the given provider.
 */
internal class ContactDetailUiState(private val uiState: () -> ActivityTicketConformationState) :
    () -> ActivityTicketConformationState {
    override fun invoke(): ActivityTicketConformationState {
        // The provider is invoked on every call, so callers always get its latest state.
        return uiState()
    }
}
