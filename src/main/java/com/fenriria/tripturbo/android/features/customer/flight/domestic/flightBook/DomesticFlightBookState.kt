/*
 * Holds the observable UI state for booking a domestic flight: the chosen flight details, booking,
 * reservation and ticket-issue responses, passenger and contact data, billing addresses, and
 * payment gateway choice. Every field is a MutableStateFlow that collectors can observe and
 * writers can update. Nearly all start as false, zero, an empty string or null, so readers must
 * treat those as not yet loaded.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import com.fenriria.tripturbo.android.common.PaymentGateWay
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.DomesticFlightBookingResponse
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse
import com.fenriria.tripturbo.shared.dto.NabilPaymentResponse
import com.fenriria.tripturbo.shared.dto.TicketIssueResponse
import com.fenriria.tripturbo.shared.dto.customer.BillingAddress
import com.fenriria.tripturbo.shared.dto.customer.HBlPrePaymentResponse
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Carries no logic of its own; it only exposes flows and is typed as a ViewState of itself.
 */
class DomesticFlightBookState() : DomesticFlightBookScreenState(), ViewState<DomesticFlightBookState> {

    val passengerAddedComplete = MutableStateFlow(false)
    val addTravelerMenu = MutableStateFlow(false)
    val session = MutableStateFlow<Session?>(null)
    val passengerNationality = MutableStateFlow("")

    val onwayFlightDetail = MutableStateFlow<DomesticFlightSearchResponse.FlightsData?>(null)
    /**
     * Null means no response yet, which differs from an empty list, and each element may itself be
     * null.
     */
    val flightBooking = MutableStateFlow<List<DomesticFlightBookingResponse?>?>(null)

    val oneWayFlightReservationDetail = MutableStateFlow<FlightReserveResponse?>(null)
    val issueTicket = MutableStateFlow<List<TicketIssueResponse?>?>(null)

    /**
     * Return-leg counterparts of onwayFlightDetail and issueTicket, both null until set.
     */
    val roundTripFlightDetail = MutableStateFlow<DomesticFlightSearchResponse.FlightsData?>(null)
    val roundTripIssueTicket = MutableStateFlow<List<TicketIssueResponse?>?>(null)


    val isRoundTrip = MutableStateFlow(false)
    val isAcceptTermsAndCondition = MutableStateFlow(false)

    //flight attribute
    val flightId = MutableStateFlow("")
    val returnFlightId = MutableStateFlow("")
    val departureDate = MutableStateFlow("")
    val returnDate = MutableStateFlow("")
    /**
     * Prices and discount are kept as strings, so any arithmetic needs parsing first and must cope
     * with the initial empty value.
     */
    val totalPrice = MutableStateFlow("")
    val totalPriceAfterDiscount = MutableStateFlow("")
    val totalDiscount = MutableStateFlow("")

    //Contact Person
    val contactName = MutableStateFlow("")
    val contactEmail = MutableStateFlow("")
    val contactMobile = MutableStateFlow("")

    // Commission
    val agencyCommission = MutableStateFlow("")
    val returnAgencyCommission = MutableStateFlow("")

    val isContactPersonAlsoPassenger = MutableStateFlow(false)
    /**
     * This count is not derived from the passenger lists here, so it has to be kept in step with
     * them.
     */
    val numberOfPassengers = MutableStateFlow(0)
    /**
     * Adults start as an empty list (never null) but children start as null, so readers of the
     * children must handle both null and empty. This is a var, so assigning a new flow leaves existing collectors watching the
     * old one.
     */
    var adultPassengerList = MutableStateFlow<ArrayList<AdultPassengerState>>(arrayListOf())
    var childPassengerList = MutableStateFlow<ArrayList<ChildPassengerState>?>(null)

    //payment status
    val isPaymentSuccess = MutableStateFlow(false)
    val isIssueTicketSuccess = MutableStateFlow(false)

    //Billing address
    val billingName = MutableStateFlow("")
    val billingAddress = MutableStateFlow("")
    val panVat = MutableStateFlow("")
    val timerValue = MutableStateFlow("")

    /**
     * These are vars like the passenger lists, and the billing list stays null until it is
     * assigned.
     */
    var billingAddressList = MutableStateFlow<List<BillingAddress>?>(null)
    var selectedBillingAddress = MutableStateFlow<BillingAddress?>(null)

    //Pre Payment
    var hblPrePaymentResponse = MutableStateFlow<HBlPrePaymentResponse?>(null)
    /**
     * Each gateway has its own pre-payment response flow, and both start null.
     */
    var nabilPrePaymentResponse = MutableStateFlow<NabilPaymentResponse?>(null)

    var wantToAddedNewBillingAddress = MutableStateFlow(false)
    var noBillingAddressFound = MutableStateFlow(false)
    /**
     * Starts at the NOTHING enum value rather than null, so no gateway is selected by default.
     */
    val paymentGateWaySelected = MutableStateFlow(PaymentGateWay.NOTHING)


}
