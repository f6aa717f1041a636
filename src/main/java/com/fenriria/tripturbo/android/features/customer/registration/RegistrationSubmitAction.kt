/*
 * Builds a customer registration request from the current screen state and passes it to the view
 * model, but only once field validation passes.
 */
package com.fenriria.tripturbo.android.features.customer.registration

import android.content.Context
import com.fenriria.tripturbo.shared.dto.RegistrationRequest

internal class RegistrationSubmitAction(
    private val context: Context,
    private val composeViewModel: ICustomerRegistrationVM,
    private val uiState: () -> CustomerRegistrationState
) : () -> Unit {
    override fun invoke() {
        val uiStateProvider = UiStateProvider(uiState)
        // onValidField gets the context, the state provider and the view model, and returns a
        // boolean; when it is false, no request is built or sent.
        val validField = onValidField(context, uiStateProvider, composeViewModel)

        if (validField){

            val registrationRequest = RegistrationRequest()
            registrationRequest.role = ("Customer") // customer registration
            // Each value is read through a fresh uiState() call and trimmed, so leading and
            // trailing spaces are dropped, the passwords included.
            registrationRequest.email = (uiState().email.value.trim())
            registrationRequest.mobileNumber = (uiState().mobileNumber.value.trim())
            registrationRequest.nationality = (uiState().country.value.trim())
            registrationRequest.password = (uiState().password.value.trim())
            registrationRequest.passwordConfirm = (uiState().confirmPassword.value.trim())
            registrationRequest.firstName = (uiState().firstName.value.trim())
            registrationRequest.lastName = (uiState().lastName.value.trim())

            //sent back data to vm
            composeViewModel.eventRegistration(registrationRequest)

        }
    }
}
