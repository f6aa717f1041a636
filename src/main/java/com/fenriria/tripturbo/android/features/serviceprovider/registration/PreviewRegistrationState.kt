/*
 * Supplies ServiceProviderRegistrationState through the same () -> state type the registration
 * code takes, with no view model.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

internal object PreviewRegistrationState : () -> ServiceProviderRegistrationState {
    /**
     * Builds a new default state per call, so results are never shared.
     */
    override fun invoke(): ServiceProviderRegistrationState {
        return ServiceProviderRegistrationState()
    }
}
