/*
 * Holds the same field set as the adult holder but typed CHILD, with each field a separate flow
 * the UI can collect and update.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import kotlinx.coroutines.flow.MutableStateFlow

class ChildPassengerStateActivity {
    var firstName = MutableStateFlow("")
    val lastName = MutableStateFlow("")
    val passengerTitle = MutableStateFlow("Mr")
    val passengerType = MutableStateFlow("CHILD")
    val gender = MutableStateFlow("M")
    val nationality = MutableStateFlow("NP")
}
