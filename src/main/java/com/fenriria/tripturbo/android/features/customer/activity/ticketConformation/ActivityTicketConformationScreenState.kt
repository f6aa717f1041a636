/*
 * Declares a sealed screen-state base whose flows signal the one-off UI events of the payment
 * steps, plus the chosen gateway. Each event is a small ScreenState data class carrying a run
 * flag, and a null flow value means no such event is pending.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import com.fenriria.tripturbo.android.common.PaymentGateWay
import com.fenriria.tripturbo.android.framework.ScreenState

import kotlinx.coroutines.flow.MutableStateFlow

sealed class ActivityTicketConformationScreenState: ScreenState() {
    val isSelectPaymentOptions = MutableStateFlow<SelectPaymentOptions?>(null)
    val isEsewaPaymentOpen = MutableStateFlow<OnEsewaPaymentOpen?>(null)
    val isMelderelPaymentOpen = MutableStateFlow<OnMelderelPaymentOpen?>(null)
    val isHblCardPaymentOpen = MutableStateFlow<OnHblCardPaymentOpen?>(null)
    val isNabilCardPaymentOpen = MutableStateFlow<OnNabilCardPaymentOpen?>(null)
    val isCurrencySelectionHblDialogOpen = MutableStateFlow<OnCurrencySelectionHBL?>(null)
    /**
     * Unlike the event flows this starts at NOTHING rather than null, so readers always get a
     * gateway value.
     */
    val paymentGateWaySelected = MutableStateFlow<PaymentGateWay>(PaymentGateWay.NOTHING)
    val successBooking = MutableStateFlow<BookingSuccess?>(null)

    data class SelectPaymentOptions(val run: Boolean): ScreenState()
    data class OnEsewaPaymentOpen(val run : Boolean) : ScreenState()
    data class OnMelderelPaymentOpen(val run : Boolean) : ScreenState()
    data class OnHblCardPaymentOpen(val run : Boolean) : ScreenState()
    data class OnNabilCardPaymentOpen(val run:Boolean):ScreenState()

    data class OnCurrencySelectionHBL(val run : Boolean): ScreenState()
    /**
     * The message defaults to empty, so a success event can be emitted without any text.
     */
    data class BookingSuccess(val run : Boolean, val message: String = "") : ScreenState()
}
