/*
 * The submit action of the vendor registration form. It asks the screen view model to validate,
 * copies the current form values into a new RegistrationRequest, and passes that to
 * composeViewModel.eventRegistration.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

import com.fenriria.tripturbo.shared.domain.UserType
import com.fenriria.tripturbo.shared.dto.RegistrationRequest

/**
 * Two view models take part: serviceProviderRegistrationVM only validates, and composeViewModel
 * receives the finished request.
 */
internal class SubmitVendorRegistration(
    private val serviceProviderRegistrationVM: ServiceProviderRegistrationScreenVM,
    private val uiState: () -> ServiceProviderRegistrationState,
    private val composeViewModel: IServiceProviderRegistrationVM
) : () -> Unit {
    override fun invoke() {
        // Nothing is built or sent unless validation passes.
        if (serviceProviderRegistrationVM.validateRegistration()) {
            val request = RegistrationRequest()
            // Role is always Vendor here, whatever the form holds.
            request.role = UserType.Vendor.name

            // Each field calls uiState again, so values come from its current state.
            request.email = uiState.invoke().email.value

            request.mobileNumber = uiState.invoke().mobileNumber.value

            request.password = uiState.invoke().password.value

            request.passwordConfirm = uiState.invoke().confirmPassword.value

            request.firstName = uiState.invoke().firstName.value

            request.lastName = uiState.invoke().lastName.value

            // The country field is sent as nationality.
            request.nationality = uiState.invoke().country.value

            // This is the only send, reached after every request field is set.
            composeViewModel.eventRegistration(request)
        }
    }
}
