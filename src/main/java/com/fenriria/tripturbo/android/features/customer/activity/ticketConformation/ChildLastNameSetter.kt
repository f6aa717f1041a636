package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

/** Stores the last name of the child at [index] and, when the child has no nationality yet,
 *  copies the nationality of the first adult.
 */
internal class ChildLastNameSetter(
    private val uiState: () -> ActivityTicketConformationState,
    private val index: Int,
    private val passenger: ChildPassengerStateActivity,
) : (String) -> Unit {
    override fun invoke(it: String) {
        uiState().childPassengerList.value?.get(index)?.lastName?.value = it
        // The empty check reads the captured passenger, but the write goes to the list entry at
        // index.
        if (passenger.nationality.value.isNullOrEmpty()){
            // Example: adult 0 has "IN" and the child has none, so the child gets "IN"; otherwise
            // it gets "".
            uiState().childPassengerList.value?.get(index)?.nationality?.value =
                uiState().adultPassengerList.value?.get(0)?.nationality?.value ?: ""
        }
    }
}
