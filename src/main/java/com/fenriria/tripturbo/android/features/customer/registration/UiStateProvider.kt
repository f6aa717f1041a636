/*
 * Forwards each call to the wrapped lambda, returning the current registration state.
 */
package com.fenriria.tripturbo.android.features.customer.registration

internal class UiStateProvider(
    private val uiState: () -> CustomerRegistrationState
) : () -> CustomerRegistrationState {
    override fun invoke(): CustomerRegistrationState = uiState()
}
