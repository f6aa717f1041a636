/*
 * Five orderings: suggestion, and rating or pricing, each ascending or descending.
 */
package com.fenriria.tripturbo.android.common

enum class HotelSorting {
    SUGGESTION,
    RATING_ASCENDING,
    RATING_DESCENDING,
    PRICING_ASCENDING,
    PRICING_DESCENDING
}
