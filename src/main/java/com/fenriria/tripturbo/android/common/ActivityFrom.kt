/*
 * Enumerates the origins BOTTOM_NAVIGATION, FLIGHT, ACTIVITY, HOTEL and NOTHING as plain
 * constants.
 */
package com.fenriria.tripturbo.android.common

enum class ActivityFrom{
    BOTTOM_NAVIGATION,
    FLIGHT,
    ACTIVITY,
    HOTEL,
    NOTHING,
}
