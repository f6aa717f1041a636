/*
 * Writes each tick's time value into the state's timer field as plain decimal text.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

internal class TimerTick(
    private val uiState: () -> DomesticFlightBookState
) : (Long) -> Unit {

    override fun invoke(time: Long) {
        uiState().timerValue.value = "$time"
    }
}
