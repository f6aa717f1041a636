/*
 * Defines three plain constants, BOTH, DAY and NIGHT, with no data attached.
 */
package com.fenriria.tripturbo.android.common

enum class BusShift{
    BOTH,
    DAY,
    NIGHT,
}
