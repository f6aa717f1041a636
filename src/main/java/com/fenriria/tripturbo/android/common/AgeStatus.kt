/*
 * Defines plain constants for adding or subtracting an age and for adding or removing an age item.
 */
package com.fenriria.tripturbo.android.common

enum class AgeStatus{
    ADD_AGE,
    SUBTRACT_AGE,
    ADD_AGE_ITEM,
    REMOVE_AGE_ITEM,
}
