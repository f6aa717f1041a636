package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

/**
 * Supplies the current UI state from the wrapped provider.
 */
private class UiStateProvider(
    private val uiState: () -> CustomerActivityState
) : () -> CustomerActivityState {
    /**
     * The wrapped provider is called on every invoke, so the state is never cached.
     */
    override fun invoke(): CustomerActivityState = uiState()
}
