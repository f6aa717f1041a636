package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

// Validation for contact details and participant names on the ticket confirmation screen.
fun validateContact(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm
): Boolean {
    // Checks stop at the first empty field, so one message shows at a time; whitespace-only text
    // counts as filled.
    if (uiState().contactName.value.isNullOrEmpty()) {
        composeViewModel.eventValidation("Please enter contact name")
        return false
    }
    if (uiState().contactMobile.value.isNullOrEmpty()) {
        composeViewModel.eventValidation("Please enter contact mobile")
        return false
    }
    if (uiState().contactEmail.value.isNullOrEmpty()) {
        composeViewModel.eventValidation("Please enter contact email")
        return false

    }

    return true

}

fun validateParticipantsDetail(
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm
): Boolean {

    // A null list passes unchecked, and adults are checked before children.
    uiState().adultPassengerList.value?.forEach {
        if (it.firstName.value.isEmpty() || it.lastName.value.isEmpty()) {
            composeViewModel.eventValidation("Please Enter Participants Names.")
            // Because forEach is inline, this return leaves validateParticipantsDetail itself, so
            // only the first unnamed participant raises a message.
            return false
        }
    }
    uiState().childPassengerList.value?.forEach {
        if (it.firstName.value.isEmpty() || it.lastName.value.isEmpty()) {
            composeViewModel.eventValidation("Please Enter Participants Names.")
            return false
        }
    }

    return true
}
