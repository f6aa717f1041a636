/*
 * Holds the screen's pending UI events as MutableStateFlow fields, each starting at null, or at
 * false for the sign-up flag. A non-null payload tells the screen to show a bottom sheet, dialog,
 * booking route or empty result. Every payload is a nested data class extending ScreenState, and
 * each one carries a run flag.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.android.framework.ScreenState

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Sealed, so its subclasses must sit in this package and module; DomesticFlightListState extends
 * it and inherits every event flow below.
 */
sealed class DomesticFlightListScreenState : ScreenState() {
    // Pick Bottom Sheet
    val showPickFlightDetail = MutableStateFlow<PickBottomSheetFlightDetail?>(null)
    val showPickBSBook = MutableStateFlow<PickBottomSheetBook?>(null)

    //    Pick Dialogue
    val showFlightFilterDialogue = MutableStateFlow<PickFlightFilterDialogue?>(null)


    val routeToBookActivity = MutableStateFlow<RouteToBookActivity?>(null)
    val routeToBookActivityRoundTrip = MutableStateFlow<RouteToBookActivityRoundTrip?>(null)
    val noDataFound = MutableStateFlow<NoDataFound?>(null)
    /**
     * Shares the NoDataFound payload type with noDataFound but is a separate flow, so each can be
     * raised or cleared on its own.
     */
    val noDataFoundRoundTrip = MutableStateFlow<NoDataFound?>(null)

    /**
     * A plain Boolean flow with no payload class, unlike the other events.
     */
    val isShowSignupPage = MutableStateFlow(false)
    val showAddPhoneNumberDialogue = MutableStateFlow<OpenDialogForAddPhoneNumber?>(null)
    val showVerificationDialog = MutableStateFlow<OnShowVerificationDialog?>(null)

    data class PickBottomSheetFlightDetail(val run: Boolean) : ScreenState()
    data class PickBottomSheetBook(val run: Boolean) : ScreenState()
    data class PickFlightFilterDialogue(val run: Boolean) : ScreenState()
    data class RouteToBookActivity (val run: Boolean): ScreenState()
    data class RouteToBookActivityRoundTrip (val run: Boolean): ScreenState()
    data class NoDataFound (val run: Boolean): ScreenState()
    data class OpenDialogForAddPhoneNumber(val run: Boolean) : ScreenState()
    /**
     * Everything except run defaults to null, so the dialog event can be sent with run alone, or
     * with the user, message and mobile it should show.
     */
    data class OnShowVerificationDialog(
        val run: Boolean,
        val userId: Long? = null,
        val message: String? = null,
        val mobile: String? = null
    ) : ScreenState()
}
