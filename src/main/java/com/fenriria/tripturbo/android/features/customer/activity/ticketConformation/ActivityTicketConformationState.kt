/*
 * Holds the form and response state for confirming an activity ticket booking as one
 * MutableStateFlow per value, alongside the payment event flows it inherits. Text fields start
 * empty, flags start false, and server responses start null until they are set.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.NabilPaymentResponse
import com.fenriria.tripturbo.shared.dto.customer.ActivityTicket
import com.fenriria.tripturbo.shared.dto.customer.BookingAvailabilityListResponse
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse
import com.fenriria.tripturbo.shared.dto.customer.CreateActivityBookingResponse
import com.fenriria.tripturbo.shared.dto.customer.HBlPrePaymentResponse
import com.fenriria.tripturbo.shared.dto.customer.Participant

import java.util.ArrayList

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implements ViewState with itself as the type argument, and is the concrete class of the sealed
 * screen state.
 */
class ActivityTicketConformationState: ActivityTicketConformationScreenState() , ViewState<ActivityTicketConformationState>{
    val range = MutableStateFlow<CheckAvailabilityResponse.AllRange?>(null)
    val timerText = MutableStateFlow("")
    val passengerNationality = MutableStateFlow("")
    val session = MutableStateFlow<Session?>(null)
    /**
     * Kept separate from the name, email and mobile text fields, with null meaning no id is held.
     */
    val contactId = MutableStateFlow<Int?>(null)
    val contactName = MutableStateFlow("")
    val contactEmail = MutableStateFlow("")
    val contactMobile = MutableStateFlow("")
    val isContactPersonAdded = MutableStateFlow(false)
    val isBookingSuccess = MutableStateFlow(false)
    val bookingError = MutableStateFlow(false)
    val availableDataResponse = MutableStateFlow<BookingAvailabilityListResponse?>(null)
    val createBookingResponse = MutableStateFlow<CreateActivityBookingResponse?>(null)
    val tickets = MutableStateFlow<List<ActivityTicket>?>(null)
    val bookingList = MutableStateFlow<CheckAvailabilityResponse?>(null)
    val participantsAddedComplete = MutableStateFlow(false)
    val isContactPersonAlsoPassenger = MutableStateFlow(false)
    val selectedCountry = MutableStateFlow("")

    /**
     * Declared var, so the flow object itself can be swapped, not only its value. The adult list
     * starts empty while the child list starts null, so readers must handle both.
     */
    var adultPassengerList = MutableStateFlow<ArrayList<AdultPassengerStateActivity>>(ArrayList())
    var childPassengerList = MutableStateFlow<ArrayList<ChildPassengerStateActivity>?>(null)

    /**
     * Starts null, unlike the adult passenger list.
     */
    var participantsList = MutableStateFlow<ArrayList<Participant>?>(null)
    var hblPrePaymentResponse = MutableStateFlow<HBlPrePaymentResponse?>(null)
    var nabilPrePaymentResponse = MutableStateFlow<NabilPaymentResponse?>(null)
}
