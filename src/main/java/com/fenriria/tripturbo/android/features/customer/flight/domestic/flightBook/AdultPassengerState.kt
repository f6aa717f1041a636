/*
 * Holds one adult passenger's booking form as flows, with defaults of gender M, title Mr,
 * nationality NP and type ADULT; only firstName is a var.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import kotlinx.coroutines.flow.MutableStateFlow

class AdultPassengerState {

    var firstName = MutableStateFlow<String>("")

    val gender = MutableStateFlow<String>("M")

    val lastName = MutableStateFlow<String>("")

    val nationality = MutableStateFlow<String>("NP")

    val passengerTitle = MutableStateFlow<String>("Mr")

    val passengerType = MutableStateFlow<String>("ADULT")



}
