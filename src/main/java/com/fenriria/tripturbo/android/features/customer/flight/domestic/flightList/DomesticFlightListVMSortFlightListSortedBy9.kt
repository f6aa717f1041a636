/*
 * Orders FlightsData elements by arrivalTime, ascending; compareValues places null times first.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import java.util.Comparator
import kotlin.comparisons.compareValues

class DomesticFlightListVMSortFlightListSortedBy9<T> : Comparator<T> {
    /**
     * Elements of any other type fail the cast with ClassCastException.
     */
    override fun compare(a: T, b: T) = compareValues(
        (a as DomesticFlightSearchResponse.FlightsData).arrivalTime,
        (b as DomesticFlightSearchResponse.FlightsData).arrivalTime
    )
}
