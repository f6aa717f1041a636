package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a body missing any of these keys still decodes.
 */
@Serializable
data class DomesticFlightSearchResponse(

    @SerialName("flights_count")
    var flightsCount: Int? = null,

    @SerialName("flights_data")
    var flightsData: List<FlightsData>? = null

) {

    /**
     * Passenger counts and the per-person fares, tax and fuel surcharge come as strings; the
     * totals, discount and reward coins as numbers.
     */
    @Serializable
    data class FlightsData(

        @SerialName("flight_id")
        var flightId: String? = null,

        @SerialName("airline")
        var airline: String? = null,

        @SerialName("airline_name")
        var airlineName: String? = null,

        @SerialName("airline_logo")
        var airlineLogo: String? = null,

        @SerialName("flight_no")
        var flightNo: String? = null,

        @SerialName("flight_date")
        var flightDate: String? = null,

        @SerialName("departure")
        var departure: String? = null,

        @SerialName("arrival")
        var arrival: String? = null,

        @SerialName("departure_time")
        var departureTime: String? = null,

        @SerialName("arrival_time")
        var arrivalTime: String? = null,

        @SerialName("elpased_time")
        var elpasedTime: String? = null,

        @SerialName("time_unit")
        var timeUnit: String? = null,

        @SerialName("time")
        var time: String? = null,

        @SerialName("flight_class_code")
        var flightClassCode: String? = null,

        @SerialName("free_baggage")
        var freeBaggage: String? = null,

        @SerialName("refundable")
        var refundable: String? = null,

        @SerialName("seats")
        var seats: Int? = null,

        @SerialName("adult")
        var adult: String? = null,

        @SerialName("child")
        var child: String? = null,

        @SerialName("total_people")
        var totalPeople: Int? = null,

        @SerialName("currency")
        var currency: String? = null,

        @SerialName("adult_fare")
        var adultFare: String? = null,

        @SerialName("child_fare")
        var childFare: String? = null,

        @SerialName("tax")
        var tax: String? = null,

        @SerialName("fuel_surcharge")
        var fuelSurcharge: String? = null,

        @SerialName("total_fare")
        var totalFare: Double? = null,

        @SerialName("total_price")
        var totalPrice: Double? = null,

        @SerialName("total_commissioned_cost")
        var totalCommissionedCost: Double? = null,

        @SerialName("discount_amount")
        var discountAmount: Double? = null,

        @SerialName("reward_coins")
        var rewardCoins: Double? = null,

        @SerialName("agency_commission")
        var agencyCommission: String? = null

    )
}
