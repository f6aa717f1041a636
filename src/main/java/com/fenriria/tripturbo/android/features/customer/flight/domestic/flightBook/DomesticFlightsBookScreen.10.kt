package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size

// Accessors for the billing address drop-down's expanded flag and measured size
private fun MutableState<Boolean>.getBillingAddressDropDownExpanded(): Boolean = this.value

private fun MutableState<Boolean>.setBillingAddressDropDownExpanded(scene: Boolean) {
    this.value = scene
}

private fun MutableState<Size>.getBillingAddressDropDownSize(): Size = this.value

private fun MutableState<Size>.setBillingAddressDropDownSize(scene: Size) {
    this.value = scene
}

/**
 * Validates user input.
 *
 * This function performs the following validations:
 * 1. Checks if the contact name is empty.
 * 2. Checks if the contact mobile number is valid.
 * 3. Checks if the contact email address is valid.
 * 4. Checks if the first name, last name, title and citizenship fields are filled for all adult passengers.
 * 5. Checks if the first and last name fields are filled for all child passengers.
 * 6. Checks if the terms and conditions have been accepted.
 *
 * @param uiState Provider of the current booking state
 * @param context The application context
 * @param composeViewmodel The viewmodel
 * @return True if the input is valid, otherwise emits a validation event and returns false
 */
fun onValid(
    uiState: () -> DomesticFlightBookState,
    context: Context,
    composeViewmodel: IDomesticFlightBookVm
): Boolean {
    //Error if contact name is empty
    if (uiState().contactName.value.isEmpty()) {
        // Checks run in a fixed order and only the first failure is emitted, so the user sees one
        // message at a time.
        composeViewmodel.eventValidation("Please enter contact person name")
        return false
    }
    //Error if contact number is empty
    if (!(uiState().contactMobile.value.isNotEmpty() && uiState().contactMobile.value.isNotEmpty())) {
        composeViewmodel.eventValidation("Please enter contact number")
        return false
    } else if (!(Patterns.PHONE.matcher(uiState().contactMobile.value)
            .matches() && uiState().contactMobile.value.length == 10)
    ) {
        // The number must match Patterns.PHONE and be exactly 10 characters, so "9876543210"
        // passes while "+919876543210" fails on length.
        composeViewmodel.eventValidation("Please enter valid phone number ")
        return false
    }
    //Error if email address is invalid
    if (!Patterns.EMAIL_ADDRESS.matcher(uiState().contactEmail.value).matches()) {
        // An empty email fails this pattern too, so it needs no separate empty check.
        composeViewmodel.eventValidation("Please enter valid email address ")
        return false
    }
    //Error if any of the adult passenger data is empty
    uiState().adultPassengerList.value.forEachIndexed { index, passenger ->
        passenger.apply {
            if (this.firstName.value.isNullOrEmpty()) {
                // The index is shifted to be 1-based, so the passenger at index 0 is reported as
                // "1 Adult".
                composeViewmodel.eventValidation("Please add first name on ${index + 1} Adult")
                // Because forEachIndexed is inline, this return exits onValid itself, so
                // validation stops at the first incomplete passenger.
                return false
            }
            if (this.lastName.value.isNullOrEmpty()) {
                composeViewmodel.eventValidation("Please add Last name on  ${index + 1} Adult")
                return false
            }
            if (this.passengerTitle.value.isNullOrEmpty()) {
                composeViewmodel.eventValidation("Please add Title on  ${index + 1} Adult")
                return false
            }
            if (this.nationality.value.isNullOrEmpty()) {
                composeViewmodel.eventValidation("Please add Citizen  on  ${index + 1} Adult")
                return false
            }
        }
    }
    //Error if any of the child passenger data is empty
    if (!uiState().childPassengerList.value.isNullOrEmpty()) {
        // A null or empty child list skips the child checks entirely, so bookings with adults only
        // are valid.
        uiState().childPassengerList.value?.forEachIndexed { index, passenger ->
            passenger.apply {
                if (this.firstName.value.isNullOrEmpty()) {
                    composeViewmodel.eventValidation("Please add first name on  ${index + 1} Child")
                    return false
                }
                if (this.lastName.value.isNullOrEmpty()) {
                    composeViewmodel.eventValidation("Please add Last name on  ${index + 1} Child")
                    return false
                }
            }
        }
    }
    if (!uiState().isAcceptTermsAndCondition.value) {
        composeViewmodel.eventValidation("Please accept our terms and conditions")
        return false
    }
    // Reached only when every check above has passed.
    return true
}
