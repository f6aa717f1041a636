/*
 * Holds one child passenger's booking form with the same fields and defaults as the adult form,
 * except that the type is CHILD; only firstName is a var.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import kotlinx.coroutines.flow.MutableStateFlow

class ChildPassengerState {

    var firstName = MutableStateFlow<String>("")

    val gender = MutableStateFlow<String>("M")

    val lastName = MutableStateFlow<String>("")

    val nationality = MutableStateFlow<String>("NP")

    val passengerTitle = MutableStateFlow<String>("Mr")
    val passengerType = MutableStateFlow<String>("CHILD")


}
