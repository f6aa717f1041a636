/*
 * Orders FlightsData elements by departureTime, descending: b is compared against a, so later
 * values come first and nulls last, and non-FlightsData elements throw ClassCastException.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import java.util.Comparator
import kotlin.comparisons.compareValues

class DomesticFlightListVMSortFlightListSortedByDescending3<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(
        (b as DomesticFlightSearchResponse.FlightsData).departureTime,
        (a as DomesticFlightSearchResponse.FlightsData).departureTime
    )
}
