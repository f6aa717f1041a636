/*
 * Holds the observable state of the domestic flight booking screen as nullable MutableStateFlow
 * slots, each starting at null. Each slot carries a small wrapper with a run flag for a booking
 * result, a payment channel, the HBL currency dialog, payment options or terms view.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import com.fenriria.tripturbo.android.framework.ScreenState
import kotlinx.coroutines.flow.MutableStateFlow

sealed class DomesticFlightBookScreenState : ScreenState() {
    /**
     * Because StateFlow skips values equal to the current one, setting an equal wrapper twice,
     * such as BookingSuccess(true) again, emits nothing new.
     */
    val successBooking = MutableStateFlow<BookingSuccess?>(null)
    val isEsewaPaymentOpen = MutableStateFlow<OnEsewaPaymentOpen?>(null)
    val isMelderelPaymentOpen = MutableStateFlow<OnMelderelPaymentOpen?>(null)
    val isCurrencySelectionHblDialogOpen = MutableStateFlow<OnCurrencySelectionHBL?>(null)
    val isHblCardPaymentOpen = MutableStateFlow<OnHblCardPaymentOpen?>(null)
    val isNabilCardPaymentOpen = MutableStateFlow<OnNabilCardPaymentOpen?>(null)
    val isSelectPaymentOptions = MutableStateFlow<SelectPaymentOptions?>(null)
    val isViewTAndC = MutableStateFlow<ViewTAndC?>(null)

    /**
     * Only this wrapper carries text, and message defaults to empty when omitted.
     */
    data class BookingSuccess(
        val run: Boolean,
        val message: String = ""
    ) : ScreenState()

    /**
     * These wrappers extend the base ScreenState, not this sealed class.
     */
    data class OnEsewaPaymentOpen(
        val run: Boolean
    ) : ScreenState()

    data class OnMelderelPaymentOpen(
        val run: Boolean
    ) : ScreenState()


    data class OnNabilCardPaymentOpen(
        val run: Boolean
    ) : ScreenState()

    data class OnHblCardPaymentOpen(
        val run: Boolean
    ) : ScreenState()

    data class OnCurrencySelectionHBL(
        val run: Boolean
    ) : ScreenState()

    data class ViewTAndC(
        val run: Boolean
    ) : ScreenState()

    data class SelectPaymentOptions(
        val run: Boolean
    ) : ScreenState()
}
