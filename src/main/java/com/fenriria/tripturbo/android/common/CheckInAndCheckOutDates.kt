/*
 * Defines two plain constants that distinguish a check-in date from a check-out date.
 */
package com.fenriria.tripturbo.android.common

enum class CheckInAndCheckOutDates {
    CheckInDate,
    CheckOutDate,
}
