/*
 * Holds the search form for domestic flights as MutableStateFlows: places, dates, passenger
 * counts, nationality, class, sector lists and the round-trip flag. Because it extends
 * DomesticFlightScreenState, one object carries both the form and the screen's dialog and
 * navigation flows.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.FlightSector
import com.fenriria.tripturbo.shared.dto.customer.RecentFlightSearch
import kotlinx.coroutines.flow.MutableStateFlow

class DomesticFlightState : DomesticFlightScreenState(), ViewState<DomesticFlightState> {
  var fromPlace: MutableStateFlow<FlightSector?> = MutableStateFlow(null)
  var toPlace: MutableStateFlow<FlightSector?> = MutableStateFlow(null)
  /**
   * Both dates start as empty strings until the user picks one.
   */
  var flyingDate: MutableStateFlow<String> = MutableStateFlow("")
  var returnDate: MutableStateFlow<String> = MutableStateFlow("")
  /**
   * The display text is a separate flow from the two counts below, so changing a count does not
   * rewrite this text by itself. Its default matches one adult and zero children.
   */
  var noOfPassenger: MutableStateFlow<String> = MutableStateFlow("1 Adult , 0 Child")
  var nationality = MutableStateFlow("NP")
  var noOfAdultPassenger: MutableStateFlow<Int> = MutableStateFlow(1)
  var noOfChildPassenger: MutableStateFlow<Int> = MutableStateFlow(0)

  var ticketClass: MutableStateFlow<String> = MutableStateFlow("E")
  /**
   * The full sector list and the filtered list are separate flows, so filtering keeps the full
   * list.
   */
  var flightSectorCodeSearchList: MutableStateFlow<List<FlightSector>?> = MutableStateFlow(null)
  var flightRecentSearchList: MutableStateFlow<List<RecentFlightSearch>?> = MutableStateFlow(null)
  var filterFlightSectorCodeSearchList: MutableStateFlow<List<FlightSector>?> = MutableStateFlow(null)
  var isRoundTripSelected: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
