package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

/** Stores the selected title of the adult at [index]; the selected position is ignored.
 */
internal class AdultPassengerTitleSetter(
    private val uiState: () -> ActivityTicketConformationState,
    private val index: Int,
) : (Int, String) -> Unit {
    override fun invoke(i: Int, label: String) {
        // Only the label is stored; the position i is dropped, so the title is kept as text.
        uiState().adultPassengerList.value?.get(index)?.passengerTitle?.value = label
    }
}
