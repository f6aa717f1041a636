/*
 * Holds passenger counts, nationality and title; every field has a default, so
 * kotlinx.serialization can decode input that omits any of them.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import kotlinx.serialization.Serializable

@Serializable
data class PassengerData(
    val noOfAdultPassenger: Int = 0,
    val noOfChildPassenger: Int = 0,
    val nationality: String = "",
    val passengerTitle: String = "",
)
