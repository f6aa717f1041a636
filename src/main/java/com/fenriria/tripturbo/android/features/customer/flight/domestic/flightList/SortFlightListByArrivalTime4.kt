/*
 * Comparator ordering flights by ascending arrivalTime through compareValues, where a null time
 * sorts before any non-null one and equal times compare as zero.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse

import java.util.Comparator

import kotlin.comparisons.compareValues

class SortFlightListByArrivalTime4<T> : Comparator<DomesticFlightSearchResponse.FlightsData> {
    override fun compare(
        o1: DomesticFlightSearchResponse.FlightsData,
        o2: DomesticFlightSearchResponse.FlightsData
    ): Int {
        return compareValues(o1.arrivalTime, o2.arrivalTime)
    }

}
