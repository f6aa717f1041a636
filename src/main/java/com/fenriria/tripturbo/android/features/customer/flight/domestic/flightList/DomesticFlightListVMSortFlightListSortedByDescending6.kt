/*
 * Orders FlightsData elements by totalPrice, descending: b is compared against a, so larger values
 * come first and nulls last, and non-FlightsData elements throw ClassCastException.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import java.util.Comparator
import kotlin.comparisons.compareValues

class DomesticFlightListVMSortFlightListSortedByDescending6<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(
        (b as DomesticFlightSearchResponse.FlightsData).totalPrice,
        (a as DomesticFlightSearchResponse.FlightsData).totalPrice
    )
}
