/*
 * Lists the events that the domestic flight search screen handles: page refresh and data loading,
 * validation messages, search, opening each picker, and swapping origin and destination.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import android.content.Context

interface IDomesticFlight {
  fun onRfreshPage(context: Context)

  fun eventOnFetchData(context: Context)

  fun eventValidation(msg:String)

  fun eventOnSearchFlight()

  fun eventOnFromDialogueClick()

  fun eventOnToDialogueClick()

  /**
   * The date pickers receive the currently selected date as a string.
   */
  fun eventOnStartDateDialogueClick(dateSelected:String)

  fun eventOnEndDateDialogueClick(dateSelected:String)

  fun eventOnPassengerDialogueClick()

  fun eventOnTicketClassDialogueClick()

  fun eventOnNationalityDialogueClick()

  fun flipFromAndToPlace()
}
