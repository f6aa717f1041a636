/*
 * Three sealed hierarchies for one screen and its view model: the load state the screen renders,
 * the one-off events it reacts to, and the intents it sends back. Cases without data are singleton
 * objects and cases with data are data classes, so a when over any of them can be exhaustive
 * without an else branch.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

/** What DomesticFlightsBookScreen shows: a spinner, the booking screen, or an error with a retry. */
sealed class AsyncOperation {
    object Loading : AsyncOperation()
    object Success : AsyncOperation()
    data class Error(val message: String?) : AsyncOperation()
}

/** Events the booking view model sends to DomesticFlightsBookScreen. */
sealed class MExternalEvent {
    object AddTravelerMenu : MExternalEvent()
    object NavigateToSearchResultScreen : MExternalEvent()
    data class NavigateToPreviousScreen(val returnArg: String) : MExternalEvent()
    data class CalendarPicker(val type: String) : MExternalEvent()
}

/** What DomesticFlightsBookScreen asks of the booking view model. */
sealed class DomesticFlightBookIntent {
    /** A date picked for the field named by type ("return" for the return flight, else the departure). */
    data class UpdateDate(val type: String, val newDate: String) : DomesticFlightBookIntent()
    object GetFlightData : DomesticFlightBookIntent()
}
