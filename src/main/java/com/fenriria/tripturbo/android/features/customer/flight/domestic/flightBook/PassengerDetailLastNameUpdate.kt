/*
 * Text-change callback that stores a child passenger's last name by list position, and on each
 * edit it can fill that child's nationality.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class PassengerDetailLastNameUpdate(
    private val uiState: () -> DomesticFlightBookState,
    private val index: Int,
    private val data: ChildPassengerState
) : Function1<String, Unit> {
    override fun invoke(txtValue: String) {
        uiState().childPassengerList.value?.get(index)?.lastName?.value = txtValue
        // An unset child nationality defaults to the first adult's
        if (data.nationality.value.isNullOrEmpty())
            uiState().childPassengerList.value?.get(index)
                ?.nationality?.value = uiState().adultPassengerList.value[0].nationality.value
    }
}
