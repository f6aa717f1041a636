package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

/** Stores the last name of the adult at [index]; the first adult is left untouched
 *  while the contact person is also a passenger.
 */
internal class AdultLastNameSetter(
    private val index: Int,
    private val uiState: () -> ActivityTicketConformationState,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // While the contact-person flag is set, edits to adult 0 are dropped; all other indices
        // still write.
        if (index == 0 && uiState().isContactPersonAlsoPassenger.value) return
        uiState().adultPassengerList.value?.get(index)?.lastName?.value = it
    }
}
