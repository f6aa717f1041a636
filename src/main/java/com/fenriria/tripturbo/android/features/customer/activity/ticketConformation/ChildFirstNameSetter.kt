package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

/** Stores the first name of the child at [index].
 */
internal class ChildFirstNameSetter(
    private val uiState: () -> ActivityTicketConformationState,
    private val index: Int,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Unlike adults, children have no contact-person guard, so every index is writable.
        uiState().childPassengerList.value?.get(index)?.firstName?.value = it
    }
}
