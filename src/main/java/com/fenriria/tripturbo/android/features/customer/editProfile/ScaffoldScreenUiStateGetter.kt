/*
 * Callback that returns whatever state the wrapped supplier yields on each call.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

private class ScaffoldScreenUiStateGetter(
    private val uiState: () -> CustomerEditProfileState
) : () -> CustomerEditProfileState {
    override fun invoke() = uiState()
}
