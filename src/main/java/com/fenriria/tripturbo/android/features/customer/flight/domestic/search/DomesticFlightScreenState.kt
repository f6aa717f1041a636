/*
 * Describes the one-shot UI requests that the domestic flight search screen can raise: a place
 * picker, a ticket-class sheet, a passenger sheet, a nationality dialog and navigation to flight
 * details. Each request type has a matching MutableStateFlow that starts at null, meaning no
 * request is pending. Setting a flow to a new instance carries that request's data to whoever
 * collects it.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.dto.FlightSector
import kotlinx.coroutines.flow.MutableStateFlow

sealed class DomesticFlightScreenState : ScreenState() {
  /**
   * The place picker can carry a list of sectors to offer, or null. isFrom defaults to false, so a
   * request that does not set it targets the destination field.
   */
  data class PickPlace(val run: Boolean, val sectorList: List<FlightSector>? = null,val isFrom:Boolean = false) : ScreenState()

  data class PickBottomSheetTicket(val run: Boolean) : ScreenState()

  data class PickBottomSheetPassenger(val run: Boolean) : ScreenState()

  data class PickNationalityDialogPassenger(val run: Boolean) : ScreenState()

  /**
   * request and returnRequest are separate nullable searches, so one-way navigation can leave
   * returnRequest null.
   */
  data class RouteToFlightDetail(val run: Boolean,val request: DomesticFlightSearchRequest?,val returnRequest: DomesticFlightSearchRequest?) : ScreenState()
  val showPickPlaceDialog: MutableStateFlow<PickPlace?> = MutableStateFlow(null)
  val showPickBSTicket: MutableStateFlow<PickBottomSheetTicket?> = MutableStateFlow(null)

  val showPickBSPassenger: MutableStateFlow<PickBottomSheetPassenger?> = MutableStateFlow(null)

  val showNationalityPickPassenger: MutableStateFlow<PickNationalityDialogPassenger?> = MutableStateFlow(null)
  val isRouteToFlightDetail: MutableStateFlow<RouteToFlightDetail?> = MutableStateFlow(null)
}
