/*
 * Handles the checkbox that copies the contact person into the first adult passenger. It acts only
 * when name, email and mobile are all non-empty. Otherwise it sends a validation message through
 * the view model and leaves the flag unchanged. Ticking splits the trimmed contact name into first
 * and last names, and unticking blanks both.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

internal class ContactPassengerToggle(
    private val uiState: () -> DomesticFlightBookState,
    private val viewModel: IDomesticFlightBookVm,
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        if (uiState().contactName.value.isNullOrEmpty().not() &&
            uiState().contactEmail.value.isNullOrEmpty().not() &&
            uiState().contactMobile.value.isNullOrEmpty().not()
        ) {
            uiState().isContactPersonAlsoPassenger.value = isChecked
            if (isChecked) {
                val nameData = uiState().contactName.value.trim()
                // Splitting on single spaces means runs of spaces give empty words that end up in
                // the first name. For example, "A  B" gives first "A  " and last "B".
                val nameSplit = nameData.split(" ")
                var fullFirstName = ""
                // All words but the last form the first name, the last word is the last name
                if (nameSplit.isNotEmpty() && nameSplit.size > 1) {
                    // Example: "A B C" gives the first name "A B ", with a trailing space, and the
                    // last name "C".
                    for (j in 0..nameSplit.size - 2) {
                        fullFirstName += "${nameSplit[j]} "
                    }
                    uiState().adultPassengerList.value[0].firstName.value = fullFirstName
                    uiState().adultPassengerList.value[0].lastName.value = nameSplit[nameSplit.size - 1]
                } else {
                    // A single word becomes the whole first name with an empty last name, because
                    // split returns at least one element.
                    uiState().adultPassengerList.value[0].firstName.value = nameData
                    uiState().adultPassengerList.value[0].lastName.value = ""
                }
            } else {
                uiState().adultPassengerList.value[0].firstName.value = ""
                uiState().adultPassengerList.value[0].lastName.value = ""
            }
        } else {
            viewModel.eventValidation("please fill contact detail first...")
        }
    }
}
