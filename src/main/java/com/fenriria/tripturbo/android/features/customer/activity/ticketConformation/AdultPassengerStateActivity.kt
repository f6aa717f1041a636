/*
 * Holds one adult passenger's form fields as observable state flows, starting with blank names,
 * title Mr, gender M and nationality NP.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import kotlinx.coroutines.flow.MutableStateFlow

class AdultPassengerStateActivity {
    var firstName = MutableStateFlow("")
    val lastName = MutableStateFlow("")
    val passengerTitle = MutableStateFlow("Mr")
    val passengerType = MutableStateFlow("ADULT")
    val gender = MutableStateFlow("M")
    val nationality = MutableStateFlow("NP")
}
