/*
 * Declares an empty RangeSlider class with no state or members.
 */
package com.fenriria.tripturbo.android.component

class RangeSlider {
}
