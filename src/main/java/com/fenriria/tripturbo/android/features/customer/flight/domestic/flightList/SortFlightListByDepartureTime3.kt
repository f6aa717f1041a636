/*
 * Comparator ordering flights by ascending departureTime through compareValues; a null time sorts
 * before any non-null one, and equal times return zero.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse

import java.util.Comparator

import kotlin.comparisons.compareValues

class SortFlightListByDepartureTime3<T> : Comparator<DomesticFlightSearchResponse.FlightsData> {
    override fun compare(
        o1: DomesticFlightSearchResponse.FlightsData,
        o2: DomesticFlightSearchResponse.FlightsData
    ): Int {
        return compareValues(o1.departureTime, o2.departureTime)
    }

}
